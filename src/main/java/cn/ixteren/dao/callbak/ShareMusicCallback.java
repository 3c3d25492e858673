/*
 * Result of ShareMusicDaoImpl.queryAll: either onSuccess with the rows in query order, or
 * onFailure.
 */
package cn.ixteren.dao.callbak;

import cn.ixteren.domain.MusicModelDomain;

import java.util.List;

public interface ShareMusicCallback {
    void onSuccess(List<MusicModelDomain> songs);

    void onFailure();
}
