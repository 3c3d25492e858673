/*
 * Add list for MusicModelDomain songs, filling BaseSongAddAdapter's hooks: the name to show,
 * whether the song is already added, and what its add button does.
 */
package cn.ixteren.adapter;

import android.widget.Button;

import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.domain.MusicModelDomain;

import java.util.List;

/**
 * 本机或 WiFi 传来的歌曲
 */
public class ShareSongAddAdapter extends BaseSongAddAdapter<MusicModelDomain> {

    private AddSongButtonClickListener addListener;

    public ShareSongAddAdapter(YYSBaseActivity activity, List<MusicModelDomain> songs) {
        super(activity, songs);
    }

    public void setAddListener(AddSongButtonClickListener addListener) {
        this.addListener = addListener;
    }

    @Override
    protected String getName(MusicModelDomain song) {
        return song.getMusicName();
    }

    @Override
    protected boolean isAdded(MusicModelDomain song) {
        return song.isAdded();
    }

    @Override
    protected void onAdd(MusicModelDomain song, int position, Button button) {
        if (addListener != null) {
            addListener.onAddClick(song, position, button);
        }
    }

    public interface AddSongButtonClickListener {
        void onAddClick(MusicModelDomain domain, int position, Button view);
    }
}
