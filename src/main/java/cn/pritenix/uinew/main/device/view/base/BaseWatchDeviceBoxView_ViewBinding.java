/*
 * Fills the watch card's ten view fields from the inflated source view by resource id once the
 * superclass binding has run, and clears them again in unbind. findRequiredView and
 * findRequiredViewAsType report a missing or wrongly typed view using the field description
 * strings passed here.
 */
package cn.pritenix.uinew.main.device.view.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.BatteryPowerView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout_ViewBinding;

public class BaseWatchDeviceBoxView_ViewBinding extends BaseDeviceBoxLayout_ViewBinding {
    /**
     * Held only so unbind can clear the fields, and set to null once it has.
     */
    private BaseWatchDeviceBoxView target;

    @UiThread
    public BaseWatchDeviceBoxView_ViewBinding(BaseWatchDeviceBoxView target, View source) {
        super(target, source);

        this.target = target;

        target.vMask1 = Utils.findRequiredView(source, R.id.v_mask1, "field 'vMask1'");
        target.vMask2 = Utils.findRequiredView(source, R.id.v_mask2, "field 'vMask2'");
        target.vMask3 = Utils.findRequiredView(source, R.id.v_mask3, "field 'vMask3'");
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvConn = Utils.findRequiredViewAsType(source, R.id.tv_conn, "field 'tvConn'", TextView.class);
        target.batteryPowerView = Utils.findRequiredViewAsType(source, R.id.v_battery, "field 'batteryPowerView'", BatteryPowerView.class);
        target.tbBox2 = Utils.findRequiredViewAsType(source, R.id.tb_box2, "field 'tbBox2'", ToggleButton.class);
        target.tvBox2 = Utils.findRequiredViewAsType(source, R.id.tv_box2, "field 'tvBox2'", TextView.class);
        target.iconBox3 = Utils.findRequiredViewAsType(source, R.id.icon_box3, "field 'iconBox3'", TextView.class);
        target.tvBox3 = Utils.findRequiredViewAsType(source, R.id.tv_box3, "field 'tvBox3'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseWatchDeviceBoxView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vMask1 = null;
        target.vMask2 = null;
        target.vMask3 = null;
        target.tvStatus = null;
        target.tvConn = null;
        target.batteryPowerView = null;
        target.tbBox2 = null;
        target.tvBox2 = null;
        target.iconBox3 = null;
        target.tvBox3 = null;

        // The superclass bindings are released after this class's own, the reverse of the order
        // used in the constructor.
        super.unbind();
    }
}
