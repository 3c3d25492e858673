/*
 * Base for room screens that share one song-sharing dialog. The dialog is created lazily on first
 * use and then reused. Its creation also hooks the shared audioEngine completion callback into the
 * dialog. onDestroy stops playback and releases the dialog.
 */
package cn.ixteren.activity;

import cn.ixteren.activity.dialog.YYSShareSongDialog;
import cn.ixteren.activity.ipresenter.GroupKRoomPresenter;
import cn.ixteren.activity.ipresenter.RadioKRoomPresenter;
import cn.ixteren.activity.ipresenter.ShareSongPresenter;

/**
 * 房间界面共有的分享歌曲：打开分享歌曲列表，歌曲播完时通知列表，房间关闭时停止
 */
public abstract class KRoomBaseActivity extends YYSBaseActivity {

    /**
     * Stays null until the first showShareSongDialog call, and onDestroy checks for that.
     */
    private YYSShareSongDialog shareSongDialog;

    /** roomType 1 为 K 歌房，2 为电台房 */
    protected void showShareSongDialog(ShareSongPresenter presenter, int roomType) {
        if (shareSongDialog == null) {
            // The presenter is cast to the type that matches roomType and passed in that slot; the
            // other slot gets null. Any roomType other than 1 or 2 leaves both slots null.
            shareSongDialog = new YYSShareSongDialog(this, roomType == 1 ? (GroupKRoomPresenter) presenter : null,
                    roomType == 2 ? (RadioKRoomPresenter) presenter : null, roomType);
            // Registered only when the dialog is first built, so the completion callback always
            // targets this one dialog instance.
            audioEngine.setOnCompletion(new Runnable() {
                @Override
                public void run() {
                    shareSongDialog.onSongCompleted();
                }
            });
        }
        shareSongDialog.show();
    }

    /** 停止房间的伴奏 */
    public void stopMusic() {
        audioEngine.stopMusicmixing();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and the receiver unregistered before dismissing, and all of this
        // runs before super.onDestroy.
        if (shareSongDialog != null) {
            shareSongDialog.stopPlayback();
            shareSongDialog.unregisterSongReceiver();
            shareSongDialog.dismiss();
        }
        super.onDestroy();
    }
}
