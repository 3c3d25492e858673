package cn.sharesdk.framework;

/**
 * Plain stand-in for the ShareSDK sharing service (a sign-in and sharing service that is not
 * rebuilt here): sharing goes nowhere.
 */
public class ShareSDK {

    public static void share(String platformName, String title, String text, String imageUrl, String webUrl) {
    }
}
