/*
 * Collects a contact and a feedback text, checks that neither is empty, and sends them with the
 * saved account id through SettingRequest.feedback. The request callback shows a wait dialog at
 * start. On the UI thread it then hides the dialog and either toasts an error, or toasts success
 * and closes the screen. ButterKnife.bind in onCreate fills the two text fields and wires the back
 * and submit buttons to onViewClicked.
 */
package cn.pritenix.uices.main.profile.setting.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.request.SettingRequest;
import cn.pritenix.request.parse.BaseParse;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.http.HttpCallback;

public class FeedbackActivity extends BaseDialogPlusActivity {
    @BindView(R.id.et_feedback_contact)
    EditText etFeedbackContact;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;


    /**
     * Only emptiness is checked, with no trimming, so a contact or text made only of spaces
     * passes. The contact is checked first, so when both are empty only the contact toast appears.
     */
    private void submitFeedback() {
        String mail = etFeedbackContact.getText().toString();
        if (TextUtils.isEmpty(mail)) {
            showToast(R.string.toast_feedback_contact_empty);
            return;
        }
        String content = etFeedbackContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.toast_feedback_content_empty);
            return;
        }

        SettingRequest.feedback(AccountPrefs.getAccountId(), mail, content, new HttpCallback() {
            @Override
            public void onStart() {
                // Unlike the other three callbacks, this one is not posted through runOnUiThread.
                showWaitDialog();
            }

            @Override
            public void onFailure(int statusCode, final String serverInfo) {
                // The status code is not used. The toast text is what BaseParse.parseErrorInfo
                // extracts from the server's reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        showToast(BaseParse.parseErrorInfo(serverInfo));
                    }
                });
            }

            @Override
            public void onNetError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        showToast(R.string.error_network_mistake);
                    }
                });
            }

            @Override
            public void onSuccess(String responseInfo) {
                // Only this path finishes the activity. On failure or network error the typed text
                // stays in place for another try.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        showToast(R.string.toast_feedback_success);
                        finish();
                    }
                });
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click listeners through FeedbackActivity_ViewBinding. The
        // fields stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitFeedback();
                break;
            case cn.pritenix.life.R.id.ibtn_left:/*back*/
                finish();
                break;
            default:
                break;
        }
    }
}
