package cn.ixteren.activity.ipresenter;

import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.imp.impl.AudioEngine;

/**
 * 房间的分享歌曲：网络歌曲与本地歌曲一样通过 YYSBaseActivity.audioEngine 播放，音量 0 到 100
 */
public class ShareSongPresenter {

    private final AudioEngine shareSongEngine = YYSBaseActivity.audioEngine;

    public void setShareVolume(int volume) {
        shareSongEngine.setAccompyVolValue((float) (2 * volume) / 100);
    }

    public void playShareSong(String url) {
        shareSongEngine.startMusicmixing(url);
    }

    public void stopShareSong() {
        shareSongEngine.stopMusicmixing();
    }

    public void pauseShareSong() {
        shareSongEngine.pauseMusicmixing();
    }

    public void resumeShareSong() {
        shareSongEngine.remuseMusicmixing();
    }
}
