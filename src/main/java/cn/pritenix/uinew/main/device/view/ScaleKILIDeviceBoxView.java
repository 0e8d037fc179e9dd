/*
 * Scale box variant that inherits the Minimi box's click handling but uses a
 * BasicScaleDevicePresenter, plus its own manual link, view type, view order and fallback icon.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

import app.device4.BasicScaleDevicePresenter;

public class ScaleKILIDeviceBoxView extends ScaleMinimiDeviceBoxView {
    public ScaleKILIDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment viewGroup, DeviceModel device) {
        super(activity, viewGroup, device);
    }

    private BasicScaleDevicePresenter getPresenter() {
        return (BasicScaleDevicePresenter) this.presenter;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        // Neither super.onInitialize nor the Minimi version runs, so presenter holds only the
        // BasicScaleDevicePresenter created here.
        presenter = new BasicScaleDevicePresenter(device, this);
        presenter.attachView((BaseView2) this.extra);
    }

    @Override
    protected void onBoxClicked(int position) {
        // Passes every position to ScaleMinimiDeviceBoxView.onBoxClicked.
        super.onBoxClicked(position);
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_bimi_link);
    }

    @Override
    public int getViewType() {
        return 53;
    }

    @Override
    public int getViewOrder() {
        return 71;
    }

    @Override
    public void setIcon(int iconId) {
        // An id of -1 is replaced by ic_kili_white before it reaches the parent.
        super.setIcon(iconId == -1 ? R.drawable.ic_kili_white : iconId);
    }

}
