/*
 * Demonstrates an upgrade flow with two dialogs: a button handler shows a non-cancelable progress
 * dialog driven by a five-second animator from 0 to 100. When the value reaches 99, the handler
 * dismisses that dialog and opens a result tip. The tip dialog is created on first use, kept in a
 * field and reused. A static counter alternates the outcome between success and failure on each
 * run. Views and the base context go through SydalioHelper before the platform defaults.
 */
package cn.pritenix.uices.main.test;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.example.noerdenlib.ui.dialog.NdDialogFactory;

import app.ui.dialog.MessageDialog;
import app.ui.dialog.ProgressDialog;

public class TestDialogActivity extends Activity {
    /**
     * Created the first time a tip is needed and reused afterwards; each call only replaces its
     * text and button label.
     */
    MessageDialog mOtaTipDialog;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Every view the inflater asks for is first handed to SydalioHelper.initView; the view
        // returned is whatever the default implementation creates.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with SydalioHelper before the Activity attaches it, so
        // everything that uses the base context sees the wrapped one.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_dialog);

    }

    /**
     * Takes a View so it can serve as a click handler; each call builds a fresh progress dialog
     * and animator, so repeated taps start independent runs.
     */
    public void onBtnFun1(View view) {
        final ProgressDialog dialog = (ProgressDialog) NdDialogFactory.create(this, NdDialogFactory.NdDialogType.PROGRESSBAR_B);
        // Back and outside touches are both disabled, so only the animator's dismiss closes this
        // dialog.
        dialog.createBuilder("正在升级中")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnCancelListener(null);
        dialog.show();

        // Emits integers from 0 to 100 over 5000 ms; each update pushes the current value into the
        // dialog.
        ValueAnimator animator = ValueAnimator.ofInt(0,100);
        animator.setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Per-run flag: both 99 and 100 can arrive as update values, and without it the tip
            // would open twice and the counter would advance twice.
            private boolean mTipShown = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                dialog.updateProgress(val);
                if(val >= 99 && !mTipShown) {
                    mTipShown = true;
                    dialog.dismiss();
                    // Post-increment reads the old count: the first run gives 0 % 2 == 0, so
                    // success; the second gives 1 % 2, so failure; after that they alternate.
                    dealOtaUpgradeTip(upgradeToggleCount++ %2 == 0);
                }
            }
        });
        animator.start();
    }

    /**
     * Static, so the alternation carries across instances of this activity within the same
     * process.
     */
    static int upgradeToggleCount = 0;
    private void dealOtaUpgradeTip(boolean isOK) {
        if(mOtaTipDialog == null) {
            mOtaTipDialog = (MessageDialog) NdDialogFactory.create(this, NdDialogFactory.NdDialogType.TIP_UPGRADE_OTA);
            // The failure text and confirm label given here are replaced by updateTip below before
            // every show.
            mOtaTipDialog.createBuilder(SydalioHelper.getString(this, R.string.acty_setting_ota_written_fail),
                    SydalioHelper.getString(this, R.string.btn_confirm))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is read when the button is tapped, not when the listener
                            // is built, hence the check there.
                            if(mOtaTipDialog != null) {
                                mOtaTipDialog.dismiss();
                            }
                        }
                    });
        }
        // Success pairs the complete label with the success tip; failure pairs the confirm label
        // with the fail text.
        String btnTxt = isOK ? SydalioHelper.getString(TestDialogActivity.this, R.string.btn_complete)
                : SydalioHelper.getString(this, R.string.btn_confirm);
        String tip = isOK ? SydalioHelper.getString(TestDialogActivity.this, R.string.acty_setting_ota_written_successed_tip)
                : SydalioHelper.getString(TestDialogActivity.this, R.string.acty_setting_ota_written_fail);
        mOtaTipDialog.updateTip(isOK, tip, btnTxt);
        mOtaTipDialog.show();
    }
}
