/*
 * Wraps one ProgressBar as a dialog body, inflated into this RelativeLayout at construction, and
 * lets callers move it through setProgress.
 */
package cn.pritenix.dialog.custom.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.pritenix.app.R;

/**
 * simple content: progressbar
 */

public class DialogProgressContent extends RelativeLayout {
    private Context context;
    private ProgressBar progressBar;

    public DialogProgressContent(Context context) {
        this(context, null);
    }

    public DialogProgressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_content_progress, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_content_dlg_progress);
    }

    /**
     * ProgressBar keeps the value inside its own range, so with a max of 100 a call with 150 shows
     * a full bar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
