/*
 * Shows a non-cancelable sync dialog with progress, parsing, success and error states. Each view
 * change and dismissal is posted to a main-looper Handler, so callers may report from any thread.
 * show() starts a one-minute timeout, and showProgress records the reported total in the shared
 * remaining field so that the timeout can tell whether progress came in. showSuccess and showError
 * close the dialog 1.5 seconds after their view appears. The dismiss override clears everything
 * still queued on the handler and then closes the dialog only while the owning activity is alive.
 */
package cn.pritenix.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import app.util.DebugLog;

public class SyncDataDialog extends Dialog {
    private Activity activity;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.skv_progress)
    SpinKitView skvProgress;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Written by showProgress on the caller's thread and read by the timeout runnable on the main
     * thread, hence volatile; -1 means no progress has been reported since the last show().
     */
    private volatile long remaining = -1;

    public SyncDataDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        // The cast requires an Activity context; any other Context fails here with
        // ClassCastException.
        activity = (Activity) context;
        setContentView(R.layout.dialog_sync_data);
        // Binding must follow setContentView, because SyncDataDialog_ViewBinding looks the views
        // up in the content that was just set.
        ButterKnife.bind(this);
        // Back presses and outside touches cannot close the dialog, so only the timeout, the
        // delayed dismissals and explicit calls end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every runnable in this class goes through this handler, which is why dismiss() can cancel
     * all of them in one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void dismissDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    // Closes the dialog after a minute unless progress has been reported meanwhile.
    private void startDismissTimeout() {
        DebugLog.logVerbose("SyncDataDialog", "start dismissTimeout");
        // Reset so that progress reported during an earlier show() does not suppress this timeout.
        remaining = -1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, after showProgress(5, 20) remaining is 20 and the timeout does
                // nothing, but after showProgress(0, 0) remaining is 0 and the dialog still closes
                // at 60 s.
                if (remaining <= 0) {
                    DebugLog.logVerbose("SyncDataDialog", "dismissTimeout");
                    dismiss();
                }
            }
        }, 60 * 1000);
    }


    @Override
    public void dismiss() {
        // Drops the pending timeout, any delayed dismissal and any queued show* updates, so none
        // of them touches the dialog after it closes.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing a dialog whose activity window is finishing or gone can throw, so
                // this step is skipped in that case.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    dismissIfShowing();
                }
            }
        });
    }

    public void showError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                llProgress.setVisibility(View.INVISIBLE);
                tvSuccess.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.VISIBLE);
                // Scheduled inside the posted runnable, so the 1500 ms count starts once the error
                // view is visible.
                dismissDelayed(1500);
            }
        });

    }

    /**
     * Leaves remaining unchanged, so the one-minute timeout still applies while parsing is shown.
     */
    public void showParsing() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvSuccess.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.INVISIBLE);
                llProgress.setVisibility(View.VISIBLE);
                SydalioHelper.setText(tvProgress, R.string.dialog_sync_data_parse);
            }
        });
    }

    public void showProgress(final long count, final long total) {
        // Set before posting, so the timeout check sees the total even if the UI update has not
        // run yet.
        remaining = total;
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvSuccess.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.INVISIBLE);
                llProgress.setVisibility(View.VISIBLE);
                String txt = SydalioHelper.getString(getContext(), R.string.dialog_sync_data_progress);
                // The format string receives count then total as longs, e.g. (3, 10) fills in 3
                // and 10 in that order.
                tvProgress.setText(String.format(txt, count, total));
            }
        });
    }

    public void showSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                llProgress.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.INVISIBLE);
                tvSuccess.setVisibility(View.VISIBLE);
                dismissDelayed(1500);
            }
        });
    }

    /**
     * Calls Dialog.dismiss directly and skips the override's callback clearing and activity check;
     * the isShowing guard makes repeat calls do nothing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show(), so the 60 s runs from when the dialog appears.
        startDismissTimeout();
    }

    public enum SyncStatus {
        Start,
        Progress,
        Parse,
        Success,
        Error,
        Disconnected,
    }
}
