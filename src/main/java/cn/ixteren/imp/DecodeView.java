/*
 * Receives DecodeImpl's loading, percent progress (0 to 100) and completion callbacks.
 */
package cn.ixteren.imp;

/**
 * 歌曲解码的进度，在主线程回调
 */
public interface DecodeView {
    void showLoading();

    void hideLoading();

    void onDecodeProgress(int percent);

    void onDecodeFinished();
}
