/*
 * Stateless share-song controls that all act on the single static YYSBaseActivity.audioEngine, so
 * any instance affects every room's playback.
 */
package cn.ixteren.activity.ipresenter;

import cn.ixteren.activity.YYSBaseActivity;

/**
 * 房间的分享歌曲：网络歌曲与本地歌曲一样通过 YYSBaseActivity.audioEngine 播放，音量 0 到 100
 */
public class ShareSongPresenter {

    public void setShareVolume(int volume) {
        // Maps 0 to 100 onto 0.0 to 2.0; for example, 50 gives 100f / 100 = 1.0, and 100 gives
        // 2.0.
        YYSBaseActivity.audioEngine.setAccompyVolValue((float) (2 * volume) / 100);
    }

    public void playShareSong(String url) {
        YYSBaseActivity.audioEngine.startMusicmixing(url);
    }

    public void stopShareSong() {
        YYSBaseActivity.audioEngine.stopMusicmixing();
    }

    public void pauseShareSong() {
        YYSBaseActivity.audioEngine.pauseMusicmixing();
    }

    public void resumeShareSong() {
        YYSBaseActivity.audioEngine.resumeMusicmixing();
    }
}
