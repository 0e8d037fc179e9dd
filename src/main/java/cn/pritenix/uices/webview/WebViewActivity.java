/*
 * Shows a web page in an embedded WebView, with the title and URL passed as intent extras that
 * launch() writes and initWebView() reads back. onCreate must bind the views before initWebView
 * runs, since that method uses every bound field. The chrome client feeds load progress into the
 * top bar. The back key walks back through the WebView's history before closing the screen.
 * onDestroy destroys the WebView and clears the field, which onKeyDown checks for null.
 */
package cn.pritenix.uices.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.CustomTitleView;

import com.sydalio.android.SydalioHelper;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.custom_title)
    CustomTitleView customTitle;
    @BindView(R.id.webView1)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;


    /**
     * Applies the settings, installs both clients and only then loads the URL, so the first page
     * load already reports progress to the bar and has its links routed.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript here and DOM storage below are both switched on, so pages that rely on
        // scripts and on web storage can run.
        settings.setJavaScriptEnabled(true);

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        // A wide viewport together with overview mode lays the page out at its own viewport width,
        // then zooms out until it fits the screen width.
        settings.setLoadWithOverviewMode(true);

        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available, while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);


        //当HTTPS的网页里面包含HTTP请求的时候，WebView是拒绝加载HTTP的资源的,Android 5.0之后显式设置WebView不加载HTTP和HTTPS混合模式的内容

        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW keeps an HTTPS page from loading HTTP resources. The call
            // only exists from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded inside this same WebView, and returning true
                // marks the request as handled. Any other scheme, for example "tel:123", returns
                // false and is left to the WebView's default handling.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
                // The bar hides at 95% rather than waiting for 100, and shows again while a later
                // navigation is below that.
                if (newProgress >= 95) {
                    mProgress.setVisibility(View.INVISIBLE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

        });
        // "KEY_TITLE" and "KEY_URL" must match the keys that launch() writes.
        customTitle.setTitle(getIntent().getStringExtra("KEY_TITLE"));
        String url = getIntent().getStringExtra("KEY_URL");
        mWebView.loadUrl(url);

    }


    /**
     * Builds the intent that initWebView reads back. The title and url are stored unchanged.
     */
    public static void launch(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_URL", url);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Sydalio before the activity uses any resources.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Binding has to come before initWebView, which dereferences mWebView, mProgress and
        // customTitle.
        ButterKnife.bind(this);

        initWebView();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Passes each inflated view's name and attributes to SydalioHelper, then returns the
        // platform's default inflation.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(R.id.ibtn_left)
    public void onViewClicked() {
        // The title's left button calls onBackPressed, so unlike the back key it does not walk the
        // WebView's history first.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its resources. Clearing the field makes onKeyDown fall
        // through to finish() afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of BACK is handled, and it is consumed by returning true. With a
        // history of A→B, one press goes back to A, and the next press finishes the activity.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
