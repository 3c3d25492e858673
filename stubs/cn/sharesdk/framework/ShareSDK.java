package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the ShareSDK sign-in and sharing service (not rebuilt here): sharing goes nowhere,
 * and signing in with a platform answers, on the main thread, with that platform's one stand-in identity.
 */
public class ShareSDK {

    public interface AuthorizeListener {
        void onComplete(String openId, String accessToken, String nickName, String profilePath);

        void onError(String message);
    }

    public static void share(String platformName, String title, String text, String imageUrl, String webUrl) {
    }

    public static void authorize(final String platformName, final AuthorizeListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platformName.toLowerCase() + "-openid", platformName.toLowerCase() + "-token",
                        platformName + "用户", "");
            }
        });
    }
}
