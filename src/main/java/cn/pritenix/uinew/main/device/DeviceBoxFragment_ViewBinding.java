/*
 * ButterKnife binding for DeviceBoxFragment. The constructor finds five views in the inflated
 * layout, assigns them to the fragment's fields and routes add-button clicks to onViewClicked.
 * unbind reverses all of this.
 */
package cn.pritenix.uinew.main.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.recycleview.ShadowRecyclerView;
import cn.pritenix.uinew.main.device.view.AddExploreDeviceView;

public class DeviceBoxFragment_ViewBinding implements Unbinder {
    private DeviceBoxFragment target;

    private View addDeviceView;

    @UiThread
    public DeviceBoxFragment_ViewBinding(final DeviceBoxFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_icon, "field 'vAddDevice' and method 'onViewClicked'");
        target.vAddDevice = view;
        addDeviceView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noDeviceView = Utils.findRequiredViewAsType(source, R.id.no_device, "field 'noDeviceView'", AddExploreDeviceView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ShadowRecyclerView.class);
        target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadowTop'", CustomShadowView.class);
        target.shadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'shadowBottom'", CustomShadowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBoxFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vAddDevice = null;
        target.noDeviceView = null;
        target.recyclerView = null;
        target.shadowTop = null;
        target.shadowBottom = null;
        // The listener is removed so that the view no longer calls back into the fragment.
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}
