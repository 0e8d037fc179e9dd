/*
 * Screen where the user names a device whose serial arrived in the launch bundle and then
 * registers it through the presenter. onCreate reads the serial, creates the presenter with this
 * activity as its BpmAddView, and pre-fills a default name. The confirm button sends the trimmed
 * name, or "ZERO" if the name is empty. Presenter callbacks return early once the activity is
 * finishing, and they switch to the UI thread before showing anything. After success or a name
 * conflict, the device's time zone is also sent to the server. Success then opens the
 * configuration screen and closes this one.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.BpmRequest;
import cn.pritenix.uices.main.device.bpm.config.BpmConfigActivity;

import java.util.TimeZone;

public class NamedSavedBpmActivity extends BaseDialogPlusActivity implements BpmAddView {
    /**
     * Serial read from the launch bundle. It stays empty if the key is missing.
     */
    private String serialNum = "";

    /**
     * The serial must be placed under KEY_SERIAL_NUM in the bundle, which is wrapped in the
     * "bundle" extra that handleIntent reads.
     */
    public static void start(Activity activity, @NonNull Bundle bundle) {
        Intent intent = new Intent(activity, NamedSavedBpmActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.et_name)
    EditText mEdtBpmName;
    @BindView(R.id.logoView)
    ImageView mLogoView;

    private void initPresenter() {
        presenter = new BpmAddPresenterImpl(this, this);
    }

    private BpmAddPresenter presenter;

    /**
     * Pre-fills the same default that onBtnConfirm uses for an empty name, and places the cursor
     * after its last character.
     */
    private void fillDefaultName() {
        String name = "ZERO";
        mEdtBpmName.setText(name);
        mEdtBpmName.setSelection(name.length());
        mLogoView.setImageResource(R.drawable.ic_zero);
    }

    /**
     * Hides the wait dialog in both outcomes. On success the config screen is started before this
     * activity finishes.
     */
    private void handleAddResult(boolean isSuccess, String msg) {
        hideWaitDialog();

        if (isSuccess) {

            BpmConfigActivity.start(this, new Bundle());
            finish();
        } else {
            ToastUtils.showShortToast(NamedSavedBpmActivity.this, msg);
        }
    }

    /**
     * Shows a message dialog whose confirmation finishes the activity through BackDialogAction.
     */
    private void showErrorAndExit(String msg) {
        showMsgDialog(msg, new BackDialogAction(this));
    }

    private void showErrorMessage(String msg) {
        hideWaitDialog();
        showMsgDialog(msg);
    }

    /**
     * Sends the account id, the serial and the default time zone id, for example "Europe/Paris".
     * Every callback ignores the result.
     */
    private void updateBpmZone(String serialNumber) {
        String timeZoneId = TimeZone.getDefault().getID();
        String account_id = AccountPrefs.getAccountId();
        BpmRequest.update_bpm_zone(account_id, serialNumber, timeZoneId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFailure(int err, String message) {

            }

            @Override
            public void onNetError() {

            }
        });

    }


    /**
     * An empty or missing serial brings up the leave-confirmation dialog. onCreate still goes on
     * to create the presenter and fill the name.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        serialNum = bundle.getString("KEY_SERIAL_NUM", "");
        if (TextUtils.isEmpty(serialNum)) {
            onBackPressed();
        }
    }


    @Override
    public void onAddStarted() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onError(final String msg) {
        if (isFinishing()) {
            return;
        }
        // Dialogs must be shown on the UI thread, so the call is posted there.
        runOnUiThread(() -> showErrorMessage(msg));
    }

    @Override
    public void onDuplicateSerial(String msg, String serialNum) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onAddSuccess(boolean isSuccess, final String msg) {
        if (isFinishing()) {
            return;
        }
        // Uses the serialNum field, which is the same serial passed to addDevice.
        updateBpmZone(serialNum);
        runOnUiThread(() -> handleAddResult(isSuccess, msg));
    }

    @Override
    public void onNameConflict(final String msg) {
        if (isFinishing()) {
            return;
        }
        updateBpmZone(serialNum);
        runOnUiThread(() -> showErrorAndExit(msg));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_device_name;
    }

    @OnClick(R.id.btn_right)
    void onBtnConfirm(View view) {
        String devicename = mEdtBpmName.getText().toString().trim();
        presenter.addDevice(serialNum, TextUtils.isEmpty(devicename) ? "ZERO" : devicename);
    }

    /**
     * Both the hardware back key and the left button ask for confirmation before finishing.
     */
    @Override
    public void onBackPressed() {
        showAlertBackDialog(new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs first so serialNum is set before the presenter can be used.
        handleIntent();
        initPresenter();
        fillDefaultName();

    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(R.id.btn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));

    }
}
