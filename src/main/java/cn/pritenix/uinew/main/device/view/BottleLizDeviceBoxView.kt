/*
 * Provides the device box for a Liz bottle on the device screen. It builds a DeviceTask presenter
 * on initialization, and handles a click on the third box by opening the hydration reminder
 * screen. It handles the know-more menu item by opening the Liz Plus tap screen. The base class
 * supplies the layout, name and icon.
 */
package cn.pritenix.uinew.main.device.view

import android.app.Activity

import cn.pritenix.app.R
import cn.pritenix.base.BaseView2
import cn.pritenix.common.widget.BottomMenuBoxAdapter
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.uices.main.profile.remind.HydrationReminderActivity
import cn.pritenix.uinew.main.device.DeviceBoxFragment
import cn.pritenix.uinew.main.device.view.base.BaseBottleDeviceBoxView
import cn.pritenix.uinew.main.home.LizPlusTapActivity

import com.sydalio.android.SydalioHelper

import app.device4.DeviceTask

class BottleLizDeviceBoxView(activity: Activity, fragment: DeviceBoxFragment?, val dataModel: DeviceModel?) : BaseBottleDeviceBoxView(activity, fragment, dataModel) {

    override fun onInitialize() {
        // The presenter is built from the box's device, so the device must already be set when
        // onInitialize runs.
        presenter = DeviceTask(device, this)

        // extra is cast unchecked, so anything other than a BaseView2 fails here with a
        // ClassCastException.
        presenter.attachView(extra as BaseView2<*>)
    }

    override fun onBoxClicked(type: Int) {
        super.onBoxClicked(type)

        // The superclass handles the click first; dataModel is dereferenced with !!, so a null
        // model throws when this box is clicked.
        if (type == box3Type) {
            HydrationReminderActivity.Launcher.start(getActivity(), dataModel!!.deviceEntity)
        }
    }

    override fun getUserManualLink(): String {
        // The manual link comes from a string resource.
        return SydalioHelper.getString(appContext.resources, R.string.user_manual_liz_link)
    }

    override fun getViewOrder(): Int {
        return 1
    }

    override fun getViewType(): Int {
        return 70
    }

    override fun onMenuAction(box: Int, result: BottomMenuBoxAdapter.BottomMenuItem) {
        super.onMenuAction(box, result)
        val type = result.type

        // Identity comparison works here because menu item types are compared by reference to a
        // single KNOW_MORE constant.
        if (BottomMenuBoxAdapter.BottomMenuItemType.KNOW_MORE === type) {
            LizPlusTapActivity.start(activity, device)
        }
    }

}
