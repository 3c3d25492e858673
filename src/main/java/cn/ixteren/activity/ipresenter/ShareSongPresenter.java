package cn.ixteren.activity.ipresenter;

import cn.ixteren.imp.impl.AudioEngine;

/**
 * 房间的分享歌曲：网络歌曲通过房间自己的播放引擎播放，音量 0 到 100
 */
public class ShareSongPresenter {

    private final AudioEngine shareSongEngine = new AudioEngine();

    public void setOnShareSongCompletion(Runnable onCompletion) {
        shareSongEngine.setOnCompletion(onCompletion);
    }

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
