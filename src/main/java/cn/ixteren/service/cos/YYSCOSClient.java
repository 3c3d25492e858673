/*
 * Single shared instance. uploadImage checks the file on the calling thread, then runs the
 * blocking COS upload on a new thread. Progress, success and failure are relayed to the main
 * thread through one Handler. pullSizeImagePath is a static string helper that needs no instance.
 */
package cn.ixteren.service.cos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixteren.utils.DensityUtil;

import com.core.app.config.AppConfig;
import com.tencent.cos.COSClient;
import com.tencent.cos.model.COSRequest;

import java.io.File;

/**
 * 图片存储：上传图片，按显示尺寸取缩略图地址
 */
public class YYSCOSClient {

    private static final YYSCOSClient instance = new YYSCOSClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static YYSCOSClient getInstance() {
        return instance;
    }

    /** 宽高为 dp，换算成像素后附在地址后 */
    public static String pullSizeImagePath(Context context, String path, int width, int height) {
        // A null or empty address is returned unchanged, with no size suffix.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Uses & when the address already has a query. For example, "a.jpg" at 50×50 dp, if dip2px
        // gives 100, becomes "a.jpg?imageView2/1/w/100/h/100".
        return path + (path.contains("?") ? "&" : "?") + "imageView2/1/w/" + DensityUtil.dip2px(context, width)
                + "/h/" + DensityUtil.dip2px(context, height);
    }

    /** 在后台上传本地图片，结果在主线程回调 */
    public void uploadImage(final String localPath, final COSUploadListener listener) {
        // Reported synchronously on the calling thread, so this listener call may run off the main
        // thread.
        if (localPath == null || !new File(localPath).canRead()) {
            listener.fileCannotRead();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final COSRequest request = new COSRequest(localPath);
                try {
                    // Creates a client for each upload from the configured upload address.
                    // putObject blocks this worker thread until the upload ends.
                    final String url = new COSClient(AppConfig.getConfiguration().getString("cos.upload.url"))
                            .putObject(request, new COSClient.ProgressListener() {
                                @Override
                                public void onProgress(final COSRequest r, final long sent, final long total) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onProgress(r, sent, total);
                                        }
                                    });
                                }
                            });
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.upLoadSuccess(url);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into "null", so the listener
                            // never receives null.
                            listener.upLoadFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
