/*
 * Asks a yes/no connection question for a scale, then either embeds AddScaleStandScanFragment to
 * take a measurement or hands the add model to ScaleConfigActivity. The answer lives only in the
 * buttons' enabled flags: the chosen button is disabled, and proceedToNext tests
 * btn_yes.isEnabled. A measurement from the fragment arrives in onScaleMeasured, is stored in
 * MemoryStore, and the colour screen opens. For types other than SENSORI and SENSORI_P1, init
 * answers "no" itself and goes straight to the scan.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.device.add.fragment.AddScaleStandScanFragment;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.sydalio.android.SydalioHelper;

import app.memory.MemoryStore;

public class AddScaleScanActivity extends BaseDialogPlusActivity implements AddScaleStandScanFragment.StandScanListener {

    private final String logTag = AddScaleScanActivity.class.getSimpleName();

    @BindView(R.id.vg_sel_conn)
    ViewGroup vgSelConn;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.btn_yes)
    TextView btn_yes;
    @BindView(R.id.btn_no)
    TextView btn_no;
    private AddScaleStandScanFragment scanFragment;

    private AddDeviceModel addDeviceModel;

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
        return R.layout.activity_add_device_scan;
    }

    /**
     * scanFragment is cleared only when it was added. commitAllowingStateLoss lets this run from
     * onDestroy, after state has been saved, without throwing.
     */
    private void removeScanFragment() {
        if (scanFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (scanFragment.isAdded()) {
                transaction.remove(scanFragment).commitAllowingStateLoss();
                scanFragment = null;
            }
        }
    }

    /**
     * The result travels through MemoryStore; AddDeviceColorActivity.startActivity receives only
     * this context.
     */
    private void finishWithResult(ScaleMeasureResult scaleMeasureResult) {
        MemoryStore.getInstance().setScaleResult(scaleMeasureResult);
        AddDeviceColorActivity.startActivity(this);
        finish();
    }

    @Override
    public void onDataReceived(Object data) {
    }

    @Override
    public void onScaleMeasured(ScaleMeasureResult scaleMeasureResult) {
        //跳入设备颜色界面
        finishWithResult(scaleMeasureResult);
    }

    @Override
    public void onBackPressed() {
        // Confirming only finishes; onDestroy then removes the scan fragment.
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

        handleIntent();
        init();
    }

    /**
     * The chosen button is disabled and the other enabled, so choosing "no" leaves btn_yes
     * enabled.
     */
    private void setNoSelected() {
        btn_no.setEnabled(false);
        btn_yes.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeScanFragment();
    }

    private void proceedToNext() {
        // An enabled btn_yes means "yes" was not chosen. In that case the question is hidden and
        // the scan fragment starts. Choosing "yes" opens ScaleConfigActivity and finishes this
        // screen instead.
        if (btn_yes.isEnabled()) {
            vgSelConn.setVisibility(View.GONE);
            showScanFragment();
        } else {
            ScaleConfigActivity.startWithAddDevice(this, addDeviceModel);
            finish();
        }
    }

    private void setYesSelected() {
        btn_yes.setEnabled(false);
        btn_no.setEnabled(true);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.btn_no, R.id.btn_yes, cn.pritenix.life.R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.btn_yes:
                setYesSelected();
                break;
            case R.id.btn_no:
                setNoSelected();
                break;
            case cn.pritenix.life.R.id.btn_next:
                proceedToNext();
                break;
        }
    }

    private void showScanFragment() {
        // A fresh instance, so isAdded is false and the add goes through.
        scanFragment = AddScaleStandScanFragment.newInstanceWithAddModel(addDeviceModel, 16);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!scanFragment.isAdded()) {
            transaction.add(R.id.fl_container, scanFragment).commitAllowingStateLoss();
        }
    }

    public static void start(Context context, AddDeviceModel model) {
        Intent intent = new Intent(context, AddScaleScanActivity.class);
        intent.putExtra("extra_key_add_device_model", model);
        context.startActivity(intent);
    }

    private void handleIntent() {
        addDeviceModel = (AddDeviceModel) getIntent().getSerializableExtra("extra_key_add_device_model");
    }

    private void init() {
        // SENSORI keeps the layout's question, and SENSORI_P1 swaps in the Wi-Fi question text.
        // Every other type skips the question: it selects "no" and proceeds, which starts the scan
        // fragment.
        if (DeviceTypeName.SCALE_SENSORI != addDeviceModel.getDeviceTypeName()) {
            if (DeviceTypeName.SCALE_SENSORI_P1 == addDeviceModel.getDeviceTypeName()) {
                SydalioHelper.setText(tv_query, R.string.device_connection_sensori_plus_wifi_question);
            } else {
                setNoSelected();
                proceedToNext();
            }
        }
    }
}
