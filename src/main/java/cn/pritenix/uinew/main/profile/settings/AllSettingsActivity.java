/*
 * Drives the main settings screen. onCreate decides which entries are visible from device and
 * build-channel checks, and one click handler keyed on view id sends each entry to a screen, a web
 * page, a confirmation dialog or a request. Two flows go beyond navigation. A confirmed long press
 * on the feedback entry uploads zipped logs through the shared ZipLogUploadTask instance and
 * reports the result through a listener that onDestroy unregisters. A confirmed account deletion
 * sends a destroy request for the stored account id and, on success, resets local data and opens
 * the guide screen.
 */
package cn.pritenix.uinew.main.profile.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.storage.network.ZipLogUploadTask;
import cn.pritenix.uices.main.profile.setting.about.AboutActivity;
import cn.pritenix.uices.main.profile.setting.feedback.FeedbackActivity;
import cn.pritenix.uices.main.profile.setting.personaldata.GetPersonalDataActivity;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uices.welcome.GuideActivity;

import com.sydalio.android.SydalioHelper;

import app.util.DebugLog;

import app.prefs2.AccountPrefs;

import app.callback3.SyncListener;

import app.http.HttpCallback;

public class AllSettingsActivity extends BaseDialogPlusActivity {

    @BindView(R.ViewId.ll_ignoring_battery_optimizations)
    View vgIgnoringBatteryOptimizations;

    @BindView(R.ViewId.tv_version)
    TextView tvVersion;

    @BindView(R.ViewId.ll_feedback)
    View llFeedback;

    @BindView(R.ViewId.ll_update_app)
    View vgUpdateApp;

    @BindView(R.ViewId.ll_follow_IG)
    View vgFollowIG;



    /**
     * Created on the first upload and registered once with the shared task. Later uploads reuse
     * it, so repeated uploads add no further listeners. It stays null if no upload was started.
     */
    private SyncListener syncListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_settings;
    }

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, AllSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshSettingsViews();
    }

    private void refreshSettingsViews() {

        boolean hasUnsupportedCapacity = DeviceUtils.hasWatchOrUnsupportedFeature();

        // The entry shows only when both conditions hold. For example, a flagged device whose app
        // is not yet exempt shows it, while the same device after the exemption is granted, or any
        // unflagged device, hides it.
        if (hasUnsupportedCapacity && !AppUtils.isIgnoringBatteryOptimizations(this.mContext)) {
            vgIgnoringBatteryOptimizations.setVisibility(View.VISIBLE);
        } else {
            vgIgnoringBatteryOptimizations.setVisibility(View.GONE);
        }


        // There is no else branch, so on other channels this entry keeps the visibility set in the
        // layout.
        if (AppUtils.isGooglePlayChannel()) {
            vgUpdateApp.setVisibility(View.GONE);
        }

        tvVersion.setText("5.5.6");

        // Unlike the update entry, this one is set explicitly in both branches.
        if (AppUtils.isNonStandardChannel()) {
            vgFollowIG.setVisibility(View.GONE);
        } else {
            vgFollowIG.setVisibility(View.VISIBLE);
        }

        // A long press on the feedback entry offers uploading the log files
        llFeedback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmFeedbackUpload();
                // Returning true consumes the long press, so the normal click that opens the
                // feedback screen does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering keeps the shared upload task from calling back into this finished activity
        // to hide a dialog or show a toast.
        cancelLogUpload();
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.ViewId.ll_update_app, R.ViewId.ll_account_settings, R.ViewId.ll_personal_data, R.ViewId.ll_about
            , R.ViewId.ll_del_account, R.ViewId.ll_feedback, R.ViewId.ll_follow_IG, R.ViewId.ll_follow_LinkedIn
            , R.ViewId.ll_ignoring_battery_optimizations})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.ViewId.ll_account_settings:
                openAccountSettings();
                break;
            case R.ViewId.ll_about:
                openAbout();
                break;
            case R.ViewId.ll_del_account:
                confirmDeleteAccount();
                break;
            case R.ViewId.ll_feedback:
                openFeedback();
                break;

            case R.ViewId.ll_follow_IG:
                openInstagram();
                break;

            case R.ViewId.ll_follow_LinkedIn:
                openLinkedIn();
                break;

            case R.ViewId.ll_personal_data:
                openPersonalData();
                break;

            case R.ViewId.ll_ignoring_battery_optimizations:
                requestIgnoreBatteryOptimizations();
                break;
        }
    }

    private void requestIgnoreBatteryOptimizations() {
        // Nothing is requested until the user confirms the explanation dialog.
        showAlertMsgDialog(R.string.common_ignoring_battery_optimizations, new Alert.AlertCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onConfirm() {
                AppUtils.requestIgnoreBatteryOptimization(AllSettingsActivity.this);
            }
        });
    }

    private void openPersonalData() {
        GetPersonalDataActivity.startActivity(this);
    }

    private void openLinkedIn() {
        // Both the label and the link are read as string resources through SydalioHelper before
        // being passed to WebViewActivity.launch.
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.follow_LinkedIn), SydalioHelper.getString(this, R.string.linkedin_link));
    }

    private void openAccountSettings() {

        ActSettingsActivity.startActivity(this);
    }

    private void openInstagram() {
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.follow_IG), SydalioHelper.getString(this, R.string.instagram_link));
    }

    private void openFeedback() {
        FeedbackActivity.startActivity(this);
    }

    private void confirmFeedbackUpload() {
        // The upload starts only after the user confirms this dialog.
        showRedAlertQueryDialog(R.string.dialog_feedback_tip, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                uploadLogs();
            }
        });
    }

    private void uploadLogs() {
        // The wait dialog opens before the upload starts, and each of the four listener callbacks
        // closes it before showing its toast.
        showWaitDialog();
        if (syncListener == null) {
            syncListener = new SyncListener() {
                @Override
                public void onFailure() {
                    hideWaitDialog();
                    showToast("Failed");
                }

                @Override
                public void onInterrupt() {
                    hideWaitDialog();
                    showToast("Log files is not exists or failed");
                }

                @Override
                public void onNetError() {
                    hideWaitDialog();
                    showToast(R.string.error_network_mistake);
                }

                @Override
                public void onSuccess() {
                    hideWaitDialog();
                    showToast("Successfully");
                }

            };
            ZipLogUploadTask.getInstance().addListener(syncListener);
        }

        // Called on every confirmed long press, whether or not the listener was just created.
        ZipLogUploadTask.getInstance().upload();
    }

    private void cancelLogUpload() {
        ZipLogUploadTask.getInstance().removeListener(syncListener);
    }

    private void openAbout() {
        AboutActivity.startActivity(this);
    }

    private void confirmDeleteAccount() {
        // The deletion request is sent only after the user confirms this dialog.
        showRedAlertTitleMsgDialog(R.string.setting_item_del_account, R.string.setting_dialog_content_del_account, R.string.btn_yes, R.string.cancel, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                clickDelAccount();
            }
        });
    }

    private void clickDelAccount() {
        // The wait dialog is already showing here, so the empty-id branch must hide it; that
        // branch then returns without a message or a request.
        showWaitDialog();
        String accountId = AccountPrefs.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            hideWaitDialog();
            return;
        }
        AccountRequest.destroy(accountId, new HttpCallback() {
            @Override
            public void onFailure(int code, final String msg) {
                DebugLog.logInfo("clickDelAccount onFailure->" + msg);

                // The request callbacks wrap their dialog and toast work in runOnUiThread, because
                // those calls touch views and this code does not fix the thread the callback
                // arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        // BaseParse turns the raw failure message into display text before it is
                        // shown.
                        showToast(BaseParse.parseErrorInfo(msg));
                    }
                });
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("clickDelAccount onNetError");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        showToast(R.string.error_network_mistake);
                    }
                });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                DebugLog.logInfo("clickDelAccount onSuccess->" + json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();


                        // Order matters: local data is reset before the guide screen starts, and
                        // finish comes last, so this screen closes only after the guide has been
                        // launched.
                        UserDataCleaner.getInstance().resetAllData();


                        GuideActivity.startActivity(AllSettingsActivity.this);


                        finish();
                    }
                });
            }
        });
    }

}
