/*
 * Singleton that requests a page of recommended songs. It sends offset and size as body parameters
 * and reads each result as MusicModelForServiceDomain.
 */
package cn.ixteren.service.impl;

import cn.ixteren.domain.MusicModelForServiceDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;

import java.util.HashMap;
import java.util.Map;

public class ShareSongService {

    private static final ShareSongService instance = new ShareSongService();

    public static ShareSongService getInstance() {
        return instance;
    }

    /** 推荐歌曲，按 offset 与 size 分页 */
    public void requestRecommendSongs(int offset, int size, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("size", size);
        // Offset and size are passed through as given, so paging is left entirely to the caller.
        RequestUtil.post(HttpURL.recommendMusicListUrl, params, MusicModelForServiceDomain.class, listener);
    }
}
