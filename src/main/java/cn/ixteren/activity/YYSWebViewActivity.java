/*
 * Hosts a web page whose URL, title, share, zoom and back-navigation options come from intent
 * extras read in onCreate. onCreate configures the WebView and its clients and opens an optional
 * deep link. The page itself is first loaded in onResume, only once per activity instance, with
 * the login key appended when the URL ends in "loginKey=". shouldOverrideUrlLoading sorts links by
 * path: several app paths step the page back, video and apk links go to outside apps, other
 * non-http schemes never load in the WebView, and http(s) links load normally. File chooser
 * requests return through onActivityResult with request code 1.
 */
package cn.ixteren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.dialog.YYSPersonShareDialog;
import cn.ixteren.domain.SharedInfoDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.service.impl.IAccountServiceImpl;
import cn.ixteren.utils.DialogUtils;
import cn.ixteren.utils.StringUtils;
import cn.ixteren.widget.MyWebView;

import com.core.app.config.AppConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class YYSWebViewActivity extends YYSBaseActivity {
    private String loginKey;
    private MyWebView webView;
    /**
     * Set when any page finishes loading and never cleared. Together with downloadEnabled, it
     * makes a later resume, or a back press with no web history, go to the main tab.
     */
    private boolean pageFinished;
    private boolean downloadEnabled;

    private String title;
    private String url;
    private String deepLink;
    private boolean zoomEnabled;

    private ImageButton backButton;
    private ImageButton shareButton;
    private TextView titleView;
    private int shareType;
    private String shareImageUrl;
    /**
     * True until the first onResume loads the page. This way, coming back from the image picker,
     * the share dialog or another screen keeps the current page instead of reloading it.
     */
    private boolean firstResume;

    /**
     * When true, leaving with no web history opens the main tab as well as finishing.
     */
    private boolean isStart;
    /**
     * When true, back finishes at once and ignores web history.
     */
    private boolean isJustFinish;

    private UserDomain currentUser;

    private YYSPersonShareDialog shareDialog;

    private IWXAPI wxApi;

    /**
     * Pending file chooser answers. onActivityResult delivers each one once and then clears it, so
     * the WebView can ask again.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    private int userLogin;
    /**
     * These fragments are matched with contains() anywhere in a URL, in the order of the branches
     * in shouldOverrideUrlLoading.
     */
    private final String infoPath = "/info.html?yyId=";//个人信息
    private final String listenPath = "/listen.html?muId=";//首页歌曲试听路径
    private final String myInfoPath = "/myinfo.html";
    private final String familyPath = "/family.html?faId=";//家族详情
    private final String enterMatchPath = "/enterMatch.action?maId=";//报名
    private final String matchPath = "/match.html?maId=";
    private final String familyRedirectPath = "/family.html?faId=";//加入家族
    private final String albumPath = "/album.html?albumId=";//专辑详情
    private final String accompanyPath = "/accompany.html?spId=";//伴奏点歌
    private long singerPublishNum = 0;
    private long singerListenerNum = 0;
    private final String propsPath = "/props.html?propId=";//礼物详情
    private String singerIcon = "";

    private String singerSelectName = "";
    private boolean isSingerSelectPager = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Resize mode shrinks the page above the soft keyboard; the hidden state keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The wait dialog is dismissed in onPageFinished, and again in onDestroy in case no page
        // ever finished.
        DialogUtils.showWaitDialog(this, "加载中...");
        currentUser = Sheng.getInstance().getCurrentUser();

        title = getIntent().getStringExtra("webtitletag");
        url = getIntent().getStringExtra("weburltag");
        deepLink = getIntent().getStringExtra("webdeeplink");
        downloadEnabled = getIntent().getBooleanExtra("webdownloadtag", false);
        zoomEnabled = getIntent().getBooleanExtra("webzoomtag", false);
        shareType = getIntent().getIntExtra("websharetag", 0);
        shareImageUrl = getIntent().getStringExtra("webshare_imgurl");
        singerPublishNum = getIntent().getLongExtra("singerpublishnum", 0);
        singerListenerNum = getIntent().getLongExtra("singerlistenernum", 0);
        isStart = getIntent().getBooleanExtra("isstart", false);
        isJustFinish = getIntent().getBooleanExtra("isjustfinish", false);
        userLogin = getIntent().getIntExtra("user_login", 0);

        singerSelectName = getIntent().getStringExtra("singerselefname");
        isSingerSelectPager = getIntent().getBooleanExtra("issingerselefpager", false);
        singerIcon = getIntent().getStringExtra("singericon");

        backButton = findViewById(R.id.ibt_back);
        titleView = findViewById(R.id.tv_title);
        shareButton = findViewById(R.id.ibt_web_share);
        webView = findViewById(R.id.webView);

        // Any positive shareType shows the share button. INVISIBLE rather than GONE keeps its
        // space, so the title does not shift.
        if (shareType > 0) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(shareClickListener);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }

        firstResume = true;

        titleView.setText(title);
        // With history the button steps back a page. Without history it finishes, and when isStart
        // is set it opens the main tab first.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isJustFinish) {
                    finish();
                } else {

                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (isStart) {
                            returnToMainTab();
                        } else {
                            finish();
                        }
                    }
                }
            }
        });

        // The cache mode set near the end of this setup replaces this one, because the last
        // setting before loadUrl is the one that applies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Zoom mode lays text out in a single column with zoom controls. Otherwise the page is
        // scaled to fit the screen width through a wide viewport and overview mode.
        if (zoomEnabled) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
        } else {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }

        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Html5中的本地存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, http resources are allowed inside https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Below API 19, image loading stays off until onPageFinished turns it on, so text shows
        // before images.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // Replaces the default user agent entirely, so pages see this fixed string instead of the
        // browser's own.
        webView.getSettings().setUserAgentString("sampleapp/android");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setDisplayFinish(new MyWebView.DisplayFinish() {
            @Override
            public void onDisplayFinish() {

            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                Log.d("webview", "shouldOverrideUrlLoading");

                // Returning true stops the WebView from loading the URL itself. Only the non-http
                // scheme branch leaves this true.
                boolean isInteraction = true;
                // The link loads in the WebView whether or not the text after the first '=' parses
                // as a number; a parse failure is swallowed.
                if (urlString.contains(infoPath)) {
                    try {
                        Long.parseLong(urlString.split("=")[1]);
                    } catch (RuntimeException e) {// 链接里的 id 不全时照常由网页加载
                    }
                    isInteraction = false;
                } else if (urlString.contains(myInfoPath)) {
                    // For these app paths the page steps back one history entry, and the method
                    // returns false.
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(familyPath)) {
                    //家族详情,加入家族
                    String param = urlString.substring(urlString.lastIndexOf("=") + 1, urlString.length());
                    boolean pass = StringUtils.isNotEmpty(param);
                    if (pass) {
                        isInteraction = false;
                    }
                } else if (urlString.contains(enterMatchPath)) {
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(listenPath)) {
                    webView.goBack();
                    isInteraction = false;
                } else if (isVideoUrl(urlString)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String type = "";
                    if (urlString.toLowerCase().endsWith(".mp4")) {
                        type = "mp4";
                    } else if (urlString.toLowerCase().endsWith(".3gp")) {
                        type = "3gp";
                    } else if (urlString.toLowerCase().endsWith(".mov")) {
                        type = "mov";
                    } else if (urlString.toLowerCase().endsWith(".wmv")) {
                        type = "wmv";
                    }
                    intent.setDataAndType(Uri.parse(urlString), "video/" + type);
                    startActivity(intent);
                    isInteraction = false;
                } else if (urlString.contains(familyRedirectPath)) {
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(albumPath)) {
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(accompanyPath)) {
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(matchPath)) {
                    try {
                        Long.parseLong(urlString.split("=")[1]);
                    } catch (RuntimeException e) {// 链接里的 id 不全时照常返回
                    }
                    webView.goBack();
                    isInteraction = false;
                } else if (urlString.contains(propsPath)) {
                    isInteraction = false;
                } else if (urlString.endsWith("apk")) {
                    Uri uri = Uri.parse(urlString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    isInteraction = false;
                } else if (isNotHttpUrl(urlString)) {
                    // non-http schemes are always handled here, opened externally when possible
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(urlString));
                    // When no app resolves the scheme, the link is dropped, because isInteraction
                    // stays true.
                    boolean hasActivityToHandle = canHandleIntent(
                            getApplicationContext(), intent);
                    if (hasActivityToHandle) {
                        startActivity(intent);
                    }
                } else {
                    // Ordinary http(s) links that match no app path load inside the WebView.
                    isInteraction = false;
                }

                return isInteraction;
            }

            public void onPageFinished(WebView view, String url) {
                DialogUtils.dismissWaitDialog();
                //加载页面后，要还原图片自动加载功能
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // 标识页面是否加载完成
                pageFinished = true;
            }
        });

        // Creates the WeChat API handle with the app id read from AppConfig.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getConfiguration().getString("weixin.qq.appId"));
        // A resolvable deep link opens in a new task. This page still loads on the first resume.
        if (deepLink != null && !deepLink.equals("")) {
            Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            boolean hasActivityToHandle = canHandleIntent(context, deepLinkIntent);
            if (hasActivityToHandle) {
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(deepLinkIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pages that finish on back load once and do not clear history first.
        if (isJustFinish) {
            if (firstResume) {
                loadUrl();
                firstResume = false;
            }
        } else {
            // Once a page has finished loading with downloadEnabled set, coming back to this
            // screen goes to the main tab instead of showing the page again.
            if (downloadEnabled && pageFinished) {
                returnToMainTab();
            } else if (firstResume) {
                // 只在第一次显示时加载，从选图、分享或其他界面回来时保留页面
                webView.clearHistory();
                loadUrl();
                firstResume = false;
            }
        }
    }

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShareDialog();
        }
    };

    /**
     * The dialog is built once and reused. The share data is rebuilt on every show, using a fixed
     * title when none was passed and the page URL as the link.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new YYSPersonShareDialog(context, 0L);
        }
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
            SharedInfoDomain shareDomain = new SharedInfoDomain();
            if (TextUtils.isEmpty(title)) {
                shareDomain.setTitle("空耳");
            } else {
                shareDomain.setTitle(title);
            }
            shareDomain.setText(getString(R.string.share_webview_text));
            shareDomain.setImageUrl(shareImageUrl);
            shareDomain.setWebUrl(url);
            shareDomain.setSharedType(0);
            shareDialog.setShareDomain(shareDomain);
        }
    }

    /**
     * Because isHttpUrl is false for null, this returns true for null.
     */
    public boolean isNotHttpUrl(String urlString) {
        return (isHttpUrl(urlString) == false);
    }

    /**
     * True when at least one installed activity resolves the intent. A NullPointerException from
     * the lookup yields false.
     */
    public boolean canHandleIntent(Context context, Intent intent) {
        boolean canHandle = false;
        try {
            PackageManager pckManager = context.getPackageManager();
            List<ResolveInfo> activities = pckManager
                    .queryIntentActivities(intent, 0);
            canHandle = activities.isEmpty() == false;
        } catch (NullPointerException e) {
        }
        return canHandle;
    }

    public boolean isHttpUrl(String urlString) {
        return urlString != null
                && (urlString.startsWith("http:") || urlString
                .startsWith("https:"));
    }

    private void loadUrl() {
        try {
            loginKey = IAccountServiceImpl.getInstance().getLoginKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.endsWith("loginKey=")) {
            webView.loadUrl(url + loginKey);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Opens the main tab and finishes this activity, so back from there does not return here.
     */
    private void returnToMainTab() {
        if (userLogin != 0) {
            Intent intent = new Intent(this, YYSMainTabActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YYSMainTabActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * With web history, back steps one page and returns false without calling super, so the
     * activity stays. In the other cases super's default back handling still runs after any finish
     * or main-tab start.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isJustFinish) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                    return false;
                } else {
                    if (downloadEnabled && pageFinished) {
                        returnToMainTab();
                    } else {
                        if (isStart) {
                            returnToMainTab();
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissWaitDialog();

        // The WebView is hidden at once, but its destroy is delayed by the zoom controls timeout
        // and then posted through the handler.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        handler.postDelayed(destroyRunnable, timeout);
        webView.setVisibility(View.GONE);
    }

    /**
     * Created with the activity on the main thread, so destroy runs on the UI thread. Any
     * exception it throws is swallowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                webView.destroy();
            } catch (Exception e) {
            }
        }
    };

    Runnable destroyRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    private boolean isVideoUrl(String urlString) {
        return urlString.toLowerCase().endsWith(".mp4")
                || urlString.toLowerCase().endsWith(".3gp")
                || urlString.toLowerCase().endsWith(".mov")
                || urlString.toLowerCase().endsWith(".wmv");
    }

    /**
     * Supplies the page title when none was passed, shows JavaScript alerts in the app's own
     * dialog, and routes file inputs to an image picker.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 捕获并上报 JavaScript 错误
            CrashReport.setJavascriptMonitor(view, true);

            // Fills the title from the page on the first progress callback when the intent gave
            // none. After that, title is non-empty and stays fixed.
            if (TextUtils.isEmpty(title)) {
                title = view.getTitle();
                titleView.setText(view.getTitle());
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The alert is confirmed as soon as the dialog is shown, so the script continues without
         * waiting for the user.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            showAlert(message);
            result.confirm();
            return true;
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Keeps the callback for onActivityResult, and request code 1 ties the picker result
            // back to it. Returning true tells the WebView that the app will answer the callback.
            filePathCallbackLollipop = filePathCallback;
            startActivityForResult(createImageChooserIntent(), 1);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A successful pick delivers the one chosen Uri. A cancel or missing data delivers null
        // and clears both callbacks, so the page can open the chooser again.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 1) {
                Uri result = intent == null ? null : intent.getData();
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                } else {
                    filePathCallbackLollipop
                            .onReceiveValue(new Uri[]{result});
                    filePathCallbackLollipop = null;
                }
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            } else if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
            }
            filePathCallback = null;
            filePathCallbackLollipop = null;
        }
    }

    private Intent createImageChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        return i;
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it shows a dialog and then swaps in
     * the custom layout with the message and an OK button that dismisses it.
     */
    public void showAlert(String message) {

        if (isFinishing()) {
            return;
        }

        final AlertDialog docDialog = new AlertDialog.Builder(this).show();
        Window window = docDialog.getWindow();
        window.setContentView(R.layout.alter_dialog);

        TextView content = window.findViewById(R.id.content);
        content.setText(message);
        Button btnOk = window.findViewById(R.id.dialog_button);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docDialog.dismiss();
            }
        });
    }
}
