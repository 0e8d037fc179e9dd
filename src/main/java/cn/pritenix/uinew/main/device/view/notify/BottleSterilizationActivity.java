/*
 * Edits one sterilization time window. onCreate asks DataPresenter for the latest window, and
 * onReportLoaded stores it. Clicking the item opens a 24-hour picker set to the window's offset,
 * and the picker's listener rebuilds the window with the new value. Save sends the window to the
 * presenter; success closes the screen. Until a window has loaded, the item and save clicks do
 * nothing.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.ble.timesync.TimeWindowConfig;

import cn.pritenix.app.R;
import cn.pritenix.common.view.SmartItemView;
import cn.pritenix.common.widget.TimeInputBox;

import com.sydalio.android.SydalioHelper;

import java.util.Calendar;
import java.util.Date;

import presenter2.DataPresenter;
import presenter2.ReportView;

public class BottleSterilizationActivity extends BaseDialogMvpActivity<DataPresenter> implements ReportView{

    @BindView(R.id.bottle_sterilization_item_view)
    SmartItemView mSterilizationView;

    /**
     * Null until onReportLoaded. Each picker change replaces it with a new instance rather than
     * modifying it.
     */
    private TimeWindowConfig remindConfig;

    private void updateSterilizationTime(int h, int m, boolean am) {
        if (remindConfig == null) {
            return;
        }

        // The rebuilt window is always enabled, whatever the loaded flag was, and keeps the loaded
        // dates. For example, 2 h 5 m becomes offset 125.
        remindConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                .withEnabled(true)
                .withOffsetMillis(h * 60 + m)
                .withStartDate(remindConfig.getStartDate())
                .withEndDate(remindConfig.getEndDate())
                .build();
    }

    /**
     * Converts minutes to a time of day today, so 125 gives 02:05.
     */
    private Date minutesToDate(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minute / 60);
        calendar.set(Calendar.MINUTE, minute % 60);
        return calendar.getTime();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottle_steriliztion_layout;
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.bottle_sterilization_item_view, cn.pritenix.life.R.id.btn_right})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_right:
                if (remindConfig != null) {
                    // Without a loaded window, save does nothing and the screen stays open.
                    presenter.saveData(remindConfig);
                }
                break;

            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;

            case R.id.bottle_sterilization_item_view:
                if (remindConfig == null) {
                    // Using return here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                // The offset is cast to int and treated as minutes.
                getSterilizationTimePicker().setTime(minutesToDate((int) remindConfig.getOffsetMillis()));
                break;
        }
    }

    private TimeInputBox sterilizationTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.fetchLatest();
    }

    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter();
    }

    /**
     * Built on first use, with its listener bound once; later calls return the same picker.
     */
    public TimeInputBox getSterilizationTimePicker() {
        if (sterilizationTimePicker == null) {
            sterilizationTimePicker = new TimeInputBox(this, false);
            sterilizationTimePicker.setListener(this::updateSterilizationTime);
        }
        return sterilizationTimePicker;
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

    @Override
    public void onReportSaved() {
        showToast(SydalioHelper.getString(this, R.string.txt_save_success));
        onBackPressed();
    }

    @Override
    public void onReportError() {
        showToast(SydalioHelper.getString(this, R.string.txt_save_fail));
    }

    @Override
    public void onReportLoaded(TimeWindowConfig remindConfig) {
        this.remindConfig = remindConfig;
    }

    @Override
    public void onReportFailed() {
        // Closes the screen without a message, unlike onReportError.
        onBackPressed();
    }
}
