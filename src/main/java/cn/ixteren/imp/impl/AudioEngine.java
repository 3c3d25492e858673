/*
 * Wraps one MediaPlayer at a time. Starting a new track releases the previous player, so at most
 * one player exists. The paused flag is kept across preparation, so a pause made before the player
 * is ready still takes effect.
 */
package cn.ixteren.imp.impl;

import android.media.MediaPlayer;

/**
 * 伴奏播放引擎：通过 MediaPlayer 播放一个文件或网络地址。
 * 伴奏音量 0 到 2.0，1.0 为原音量的一半。
 */
public class AudioEngine {

    private MediaPlayer player;
    /**
     * The default of 0.6 gives a player volume of 0.3.
     */
    private float volume = 0.6f;
    private Runnable onCompletion;
    /** 暂停：准备中的播放在准备好后也不开始 */
    private boolean paused;

    /** 播放结束时在主线程调用 */
    public void setOnCompletion(Runnable onCompletion) {
        this.onCompletion = onCompletion;
    }

    public void setAccompyVolValue(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(playerVolume(), playerVolume());
        }
    }

    private float playerVolume() {
        // Halves the value and clamps it to 0..1. For example, 1.0 gives 0.5, 2.0 gives 1.0, 3.0
        // is capped at 1.0 and negative values give 0.
        return Math.max(0f, Math.min(1f, volume / 2));
    }

    public void startMusicmixing(String path) {
        stopMusicmixing();
        paused = false;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            stopMusicmixing();
            return;
        }
        mediaPlayer.setVolume(playerVolume(), playerVolume());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!paused) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The identity check ignores completions from a player that has since been
                // replaced.
                if (player == mediaPlayer && onCompletion != null) {
                    onCompletion.run();
                }
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void stopMusicmixing() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void pauseMusicmixing() {
        paused = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeMusicmixing() {
        paused = false;
        if (player != null) {
            player.start();
        }
    }
}
