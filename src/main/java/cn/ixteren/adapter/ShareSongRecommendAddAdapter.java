/*
 * Add list for server songs of type MusicModelForServiceDomain, filling the same
 * BaseSongAddAdapter hooks as the local list. Its listener method is named onAddRecommendClick.
 * Because the two listener method names differ, one class can implement both add-listener
 * interfaces.
 */
package cn.ixteren.adapter;

import android.widget.Button;

import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.domain.MusicModelForServiceDomain;

import java.util.List;

/**
 * 服务器推荐的歌曲
 */
public class ShareSongRecommendAddAdapter extends BaseSongAddAdapter<MusicModelForServiceDomain> {

    private AddSongButtonClickListener addListener;

    public ShareSongRecommendAddAdapter(YYSBaseActivity activity, List<MusicModelForServiceDomain> songs) {
        super(activity, songs);
    }

    public void setAddListener(AddSongButtonClickListener addListener) {
        this.addListener = addListener;
    }

    @Override
    protected String getName(MusicModelForServiceDomain song) {
        return song.getMusicName();
    }

    @Override
    protected boolean isAdded(MusicModelForServiceDomain song) {
        return song.isAdded();
    }

    @Override
    protected void onAdd(MusicModelForServiceDomain song, int position, Button button) {
        if (addListener != null) {
            addListener.onAddRecommendClick(song, position, button);
        }
    }

    public interface AddSongButtonClickListener {
        void onAddRecommendClick(MusicModelForServiceDomain domain, int position, Button view);
    }
}
