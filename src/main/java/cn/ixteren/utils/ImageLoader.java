/*
 * Loads network images into ImageViews through one shared instance. displayImage shows the
 * placeholder at once, tags the view with the url and hands off to loadBitmap. loadBitmap
 * downloads on a three-thread pool and posts the bitmap, or an error, back to the main thread.
 * Nothing is cached, so every call downloads again.
 */
package cn.ixteren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：先显示占位图，后台下载后在主线程显示
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();
    /**
     * At most three downloads run at once; further requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(Context context, final String url, int placeholderRes, final ImageView imageView) {
        imageView.setImageResource(placeholderRes);
        // The tag is set before the empty check, so an empty url also discards any pending result
        // from an earlier request for this view.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadBitmap(context, url, placeholderRes, new LoadBitmapListener() {
            @Override
            public void loadFinish(Bitmap bitmap) {
                // 列表复用时只显示最后一次请求的图片
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void loadStart() {
            }

            @Override
            public void loadError() {
            }
        });
    }

    /** 后台下载图片，结果在主线程回调 */
    public void loadBitmap(Context context, final String url, int placeholderRes, final LoadBitmapListener listener) {
        // loadStart runs on the caller's thread before the download is queued.
        listener.loadStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // download never throws; null signals any failure.
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Callbacks run on the main thread, so listeners can update views
                        // directly.
                        if (bitmap != null) {
                            listener.loadFinish(bitmap);
                        } else {
                            listener.loadError();
                        }
                    }
                });
            }
        });
    }

    public interface LoadBitmapListener {
        void loadFinish(Bitmap bitmap);

        void loadStart();

        void loadError();
    }

    /**
     * Returns null on network errors, on HTTP error statuses (getInputStream throws) and on data
     * BitmapFactory can't decode; the image is decoded at full size.
     */
    private static Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
