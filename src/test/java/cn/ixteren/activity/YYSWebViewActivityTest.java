/*
 * Robolectric tests of the web view activity. Each test builds the activity from an intent
 * carrying URL extras, runs it through its lifecycle, and then inspects the shadow WebView: the
 * last loaded URL, its WebViewClient and WebChromeClient, the dialogs it shows and the intents it
 * queues. setUp starts the test backend before every test. Only the first test logs in, so it is
 * the only one whose URL gets a login key.
 */
package cn.ixteren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.dialog.YYSPersonShareDialog;
import cn.ixteren.utils.CheckSumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YYSWebViewActivityTest {

    private static final String PAGE = "http://127.0.0.1:18080/files/page.html";

    @Before
    public void setUp() {
        TestUtil.startBackend();
    }

    /**
     * Every activity built here gets "websharetag" set to 1. setup() runs create through resume,
     * so the URL is already loaded when get() returns.
     */
    private YYSWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(YYSWebViewActivity.class, intent.putExtra("websharetag", 1)).setup().get();
    }

    private static WebView webView(YYSWebViewActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void loadsThePageWithTheLoginKeyAndSharesIt() {
        TestUtil.login(1001);
        YYSWebViewActivity activity = open(new Intent().putExtra("weburltag", PAGE + "?loginKey=")
                .putExtra("webshare_imgurl", "http://img"));
        // The expected key is the same checksum helper applied to the id-and-token string that the
        // test expects for user 1001 after login(1001).
        String key = CheckSumUtils.getCheckSumValue("1001&tk1001");
        // A URL ending in "?loginKey=" must come back with the computed key appended and nothing
        // else changed.
        assertEquals(PAGE + "?loginKey=" + key, shadowOf(webView(activity)).getLastLoadedUrl());
        activity.findViewById(R.id.ibt_web_share).performClick();
        // The share button is expected to open the share dialog as the newest dialog. Pressing its
        // WeChat button must dismiss it.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof YYSPersonShareDialog);
        assertEquals("空耳", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        share.findViewById(R.id.btn_share_wechat).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void linkRules() {
        YYSWebViewActivity activity = open(new Intent().putExtra("weburltag", PAGE));
        assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        WebView view = webView(activity);
        // All six links return false, so the WebView loads them itself. The single assertNull
        // after them proves that none of them queued an intent, because getNextStartedActivity
        // pops one intent at a time.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/info.html?yyId=12"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/info.html?yyId=12&from=room"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/match.html?maId="));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/family.html?faId=3"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/props.html?propId=3"));
        assertFalse(client.shouldOverrideUrlLoading(view, PAGE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The upper-case ".MP4" suffix is still matched. It returns false and also queues a VIEW
        // intent typed video/mp4.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/clip.MP4"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());
        // An .apk link queues an intent whose data string is the link itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h/app.apk"));
        assertEquals("http://h/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // other schemes are kept from the page, and nothing here can open them
        assertTrue(client.shouldOverrideUrlLoading(view, "sheng://room/1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void comingBackKeepsThePage() {
        ActivityController<YYSWebViewActivity> controller = Robolectric.buildActivity(YYSWebViewActivity.class,
                new Intent().putExtra("weburltag", PAGE)).setup();
        // The fragment URL is loaded straight on the WebView. After pause and resume the last
        // loaded URL must still be that one, so resuming must not reload the starting page.
        webView(controller.get()).loadUrl(PAGE + "#next");
        controller.pause().resume();
        assertEquals(PAGE + "#next", shadowOf(webView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void javascriptAlertShowsTheDialog() throws Exception {
        YYSWebViewActivity activity = open(new Intent().putExtra("weburltag", PAGE));
        // JsResult's constructor takes the nested ResultReceiver interface, which is looked up by
        // name. A dynamic proxy that answers every call with null serves as the receiver, so
        // completing the result does nothing outside the test.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object done = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsResult result = (JsResult) JsResult.class.getConstructor(receiver).newInstance(done);
        // progress reports hand the page to the crash reporter's JavaScript monitor
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 50);
        // Returning true means the chrome client handles the alert itself. It shows its own dialog
        // with the message in R.id.content, and the dialog's button must close it.
        assertTrue(shadowOf(webView(activity)).getWebChromeClient().onJsAlert(webView(activity), PAGE, "hi", result));
        Dialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hi", ((TextView) alert.getWindow().findViewById(R.id.content)).getText().toString());
        alert.getWindow().findViewById(R.id.dialog_button).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void backFinishesOrReturnsToTheMainTab() {
        // With "isstart" the back button opens the main tab activity and finishes. With
        // "isjustfinish" it only finishes and queues no intent.
        YYSWebViewActivity started = open(new Intent().putExtra("weburltag", PAGE).putExtra("isstart", true));
        started.findViewById(R.id.ibt_back).performClick();
        assertEquals(YYSMainTabActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
        assertTrue(started.isFinishing());
        YYSWebViewActivity plain = open(new Intent().putExtra("weburltag", PAGE).putExtra("isjustfinish", true));
        plain.findViewById(R.id.ibt_back).performClick();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
