// Stand-in for the QN scale SDK (com.qn.device.out.b_2): the SDK settings (weight unit, debug mode).
package com.qn.device.out;

import com.qn.device.constant.CheckStatus;

public class b_2 {
    private int unit;
    private boolean debug;

    /** Sets the weight unit shown on the scale (0 kg, 1 lb, 2 jin). */
    public void k(int unit) {
        this.unit = unit;
    }

    /** Turns the SDK's debug mode on or off. */
    public void i(boolean debug) {
        this.debug = debug;
    }

    /** Saves the settings and reports the result. */
    public void h(zb.d_2 callback) {
        if (callback != null) {
            callback.a(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        }
    }
}
