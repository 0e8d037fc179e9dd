/*
 * A centred dialog that shows a web page above two buttons. The constructor keeps a fixed order:
 * set the layout, bind the view fields, then size the window and turn off the web view's scroll
 * bars, which needs the bound webView. setContent then loads the page and labels both buttons.
 */
package cn.pritenix.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class WebViewDialog extends Dialog {


    @BindView(R.id.webView)
    WebView webView;


    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.btnRight)
    Button btnRight;

    public WebViewDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        setContentView(R.layout.dialog_webview);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // until it runs, the view fields are null.
        ButterKnife.bind(this);
        setWindowLayout();
        disableScrollBars();
    }

    private void setWindowLayout() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            dialogWindow.setGravity(Gravity.CENTER);
            // Clearing the decor view's padding keeps the style's insets from taking space inside
            // the width set below.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The result is truncated to int: a display 1080 pixels wide gives 864.
            lp.width = (int) (d.getWidth() * 0.8); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }


    private void disableScrollBars() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    public void setContent(String url, String leftLabel, String rightLabel, ActionListener listener) {
        webView.loadUrl(url);
        btnLeft.setText(leftLabel);
        btnRight.setText(rightLabel);
    }

    @OnClick(R.id.btnLeft)
    void onBtnLeft(View view) {

    }
    @OnClick(R.id.btnRight)
    void onBtnRight(View view) {

    }


    public interface ActionListener {

    }
}
