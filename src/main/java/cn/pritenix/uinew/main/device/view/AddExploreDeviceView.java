/*
 * Shows a panel with two tappable entries: one opens the device type screen to add a device, the
 * other opens the browser at the shop link string. The click handlers are attached by
 * AddExploreDeviceView_ViewBinding.
 */
package cn.pritenix.uinew.main.device.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.uices.main.device.add.DeviceTypeActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

public class AddExploreDeviceView extends BaseViewLayout {

    public AddExploreDeviceView(Context context) {
        this(context, null);
    }

    public AddExploreDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_device_add_explore;
    }

    @OnClick(R.id.tv_add)
    public void onTvAddClicked() {
        DeviceTypeActivity.startActivity(context);
    }

    @OnClick(R.id.tv_export)
    public void onTvExportClicked() {
        String tv_export_url = SydalioHelper.getString(context, R.string.noerden_shop_link);
        ActivityUtils.skipToBrowser(context, tv_export_url);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding the add entry also frees its space; the view
     * lookup runs on every call.
     */
    public void setAddVisibility(boolean visibility) {
        findViewById(R.id.tv_add).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
