/*
 * Middle step of the device time-setting flow. It shows three tip texts parsed as HTML and, on the
 * next button, opens TimingC06EndActivity with a new, empty DeviceModel; the back button only
 * finishes this page. No device commands are sent here.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.request.model.DeviceModel;

import com.sydalio.android.SydalioHelper;

public class TimingC06SecActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_2h)
    TextView tv2h;
    @BindView(R.id.tv_4h)
    TextView tv4h;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    public static void launch(Context context, DeviceModel model) {
        Intent intent = new Intent(context, TimingC06SecActivity.class);
        intent.putExtra("extra_key_device_model", model);
        context.startActivity(intent);

    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_next:
                openEndPage();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
        }
    }

    /**
     * The end page does not read this model; it takes its time from MemoryStore.
     */
    private void openEndPage() {
        DeviceModel deviceModel = new DeviceModel();
        TimingC06EndActivity.launch(this, deviceModel);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs); //place it preceding the super method
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_c06_sec;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have bound tvTip, tv2h and tv4h, or
        // setTipTexts fails on a null view.
        setTipTexts();
    }

    private void setTipTexts() {
        // Each string passes through Html.fromHtml, so markup in the resource is rendered as
        // styling rather than shown as text.
        tvTip.setText(Html.fromHtml(SydalioHelper.getString(getResources(), R.string.txt_watch_c06_time_sec_tip)));
        tv2h.setText(Html.fromHtml(SydalioHelper.getString(getResources(), R.string.txt_watch_c06_time_2h_tip)));
        tv4h.setText(Html.fromHtml(SydalioHelper.getString(getResources(), R.string.txt_watch_c06_time_4h_tip)));
    }
}
