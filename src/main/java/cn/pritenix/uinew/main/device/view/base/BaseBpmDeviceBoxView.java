/*
 * Abstract list box for a blood pressure monitor that shows the device name, a colour icon, and
 * the nicknames and portraits of its two users, A and B. onViewReady reads all of these from the
 * device model once the base layout is ready. The user setters write each new value back into the
 * same model, so the model matches what is on screen. showError puts the error text in place of
 * the name.
 */
package cn.pritenix.uinew.main.device.view.base;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import app.device4.DeviceBpmBinder;

/**
 * 血压计的BOX控件
 */
public abstract class BaseBpmDeviceBoxView extends BaseDeviceBoxLayout<DeviceBoxFragment, DeviceBpmModel> implements DeviceBpmBinder {

    @BindView(R.id.tv_nick_a)
    TextView tvNickA;
    @BindView(R.id.iv_portrait_a)
    RoundImageView imageA;

    @BindView(R.id.tv_nick_b)
    TextView tvNickB;
    @BindView(R.id.iv_portrait_b)
    RoundImageView imageB;

    public BaseBpmDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment fragment, DeviceBpmModel device) {
        super(activity, fragment, device);
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        setName(device.getTag_name());
        // The device's colour code is mapped to a drawable id through DeviceUtils, and that
        // drawable becomes the box icon.
        int resId = DeviceUtils.getInstance().getColorResIdForCode(device.getColor());
        setIcon(resId);

        setUserA(device.getUser_a_name(), device.getUser_a_header_img_url());
        setUserB(device.getUser_b_name(), device.getUser_b_header_img_url());

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_bpm;
    }

    @Override
    public String getViewId() {
        return device.getDevice_id();
    }

    @Override
    public void showError(String err) {
        // Writing the error into tag_name means a later onViewReady shows the error as the name
        // too.
        device.setTag_name(err);
        setName(err);
    }

    public void setUserA(String name, String url) {
        tvNickA.setText(name);
        // An empty or null url skips the load, so the portrait keeps whatever image it already
        // had.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrlOrPlaceholder(url, imageA, R.drawable.icon_home_bpm_portrait_holder);
        }
        // The values are stored back on the model so a later onViewReady redraws the same user.
        device.setUser_a_name(name);
        device.setUser_a_header_img_url(url);
    }

    public void setUserB(String name, String url) {
        tvNickB.setText(name);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrlOrPlaceholder(url, imageB, R.drawable.icon_home_bpm_portrait_holder);
        }
        device.setUser_b_name(name);
        device.setUser_b_header_img_url(url);
    }
}
