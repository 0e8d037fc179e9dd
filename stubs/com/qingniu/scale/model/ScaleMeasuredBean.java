// Stand-in for the QN scale SDK (com.qingniu.scale.model.ScaleMeasuredBean): one reading with the user it belongs to.
package com.qingniu.scale.model;

import com.qingniu.heightscale.model.HeightModeStatus;

public class ScaleMeasuredBean {
    private BleScaleData data;
    private BleUser user;
    private HeightModeStatus heightModeStatus;

    public BleScaleData h() {
        return data;
    }

    public void n(BleScaleData data) {
        this.data = data;
    }

    public BleUser k() {
        return user;
    }

    public void r(BleUser user) {
        this.user = user;
    }

    public HeightModeStatus g() {
        return heightModeStatus;
    }

    public void o(HeightModeStatus heightModeStatus) {
        this.heightModeStatus = heightModeStatus;
    }
}
