/*
 * Shows the FAQ as a web page. onCreate binds the WebView and progress bar, sets up the WebView,
 * then asks the server for the FAQ address with SettingRequest.getFaqUrl. A non-empty address
 * parsed from the reply is loaded on the UI thread. A failure or network error loads a bundled
 * HTML file chosen by the app_language string instead. The WebChromeClient set in initWebView
 * drives the progress bar for every load.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.request.SettingRequest;
import cn.pritenix.request.parse.SettingParse;

import com.sydalio.android.SydalioHelper;

import app.util.DebugLog;

import app.http.HttpCallback;

public class QuestionActivity extends BaseActivity {

  @BindView(R.id.wv_question)
  WebView _wv_question;
  @BindView(R.id.progress)
  ContentLoadingProgressBar mProgress;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_question;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // initWebView runs before loadFaqUrl, so JavaScript and the progress callback are set before
    // any page can start loading.
    initWebView();
    loadFaqUrl();
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(SydalioHelper.createHelper(base));
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  @OnClick(cn.pritenix.life.R.id.ibtn_left)
  public void onViewClicked(View view) {
    // Only the back button is bound to this method, and it closes the screen with finish.
    switch (view.getId()) {
      case cn.pritenix.life.R.id.ibtn_left:
        finish();
        break;
    }
  }

  private void initWebView() {
    WebView webView = _wv_question;
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
    settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mProgress.setProgress(newProgress);
        // The bar is hidden from 95 upward; for example, 96 hides it. Below 95 it is shown again,
        // so later page loads get a bar too.
        if (newProgress >= 95) {
          mProgress.setVisibility(View.INVISIBLE);
        } else {
          mProgress.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void loadFaqUrl() {
    SettingRequest.getFaqUrl(new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String response) {
        String faq = SettingParse.parseFaqUrlResponse(response);
        // A reply that parses to an empty address stops here, so nothing is loaded. Only onFailure
        // and onNetError fall back to the local file.
        if (TextUtils.isEmpty(faq))
          return;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadWebUrl(faq);
          }
        });
      }

      @Override
      public void onFailure(int errorNo, String strMsg) {
        DebugLog.logInfo("onFailure");
        // These two callbacks do not post to the UI thread themselves; loadLocalFaq does that.
        loadLocalFaq();
      }

      @Override
      public void onNetError() {
        DebugLog.logInfo("onNetError");
        loadLocalFaq();
      }
    });
  }

  private void loadWebUrl(String url) {
    _wv_question.loadUrl(url);
    // Each call installs a new WebViewClient, so the one set by the latest load decides how
    // followed links are handled.
    _wv_question.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        // 使用WebView加载显示url
        view.loadUrl(url);
        return true;
      }
    });
  }

  private void loadLocalFaq() {
    // WebView calls belong on the UI thread, so the language lookup and the load are posted
    // together with runOnUiThread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String url ;
        String language = SydalioHelper.getString(mContext, R.string.app_language).trim();
        String urlhead =
            String.format("FAQ_%1$s.html", ("zh-Hans".equals(language) ? "hans" : "en"));
        url = "file:///android_asset/" + urlhead;
        loadWebUrl(url);
      }
    });
  }
}
