/*
 * Base class for scale measurement handlers that turn scale readings into BleScaleData and
 * ScaleMeasuredBean objects and report them to a ScaleEventListener. Subclasses supply the
 * GattCallback methods and use the helpers here. These helpers build data records, shrink readings
 * to at most 300 and combine byte pairs into resistance or impedance values. They also move
 * through states, and setState notifies the listener only on a real change.
 */
package scale.measure;

import android.os.Handler;
import android.os.Looper;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import util.ByteUtils;

import java.util.Date;

public abstract class ScaleMeasurer implements GattCallback {
    protected int counter;
    protected BleScale scale;
    protected BleUser user;
    protected int flag;
    protected ScaleEventListener listener;
    /**
     * Bound to the main Looper, so anything posted through it runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 1, so a first setState(1) sends no onStateChanged.
     */
    protected int state = 1;

    public ScaleMeasurer(BleScale scale, BleUser user, ScaleEventListener listener) {
        this.scale = scale;
        this.user = user;
        this.listener = listener;
    }

    // Wrap scale data and its user into a measured bean
    protected ScaleMeasuredBean buildMeasuredBean(BleScaleData data, BleUser userSnapshot) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.n(data);
        bean.r(userSnapshot);
        return bean;
    }
    // Build a scale data object with resistance info
    protected BleScaleData buildScaleData(double weight, Date time, int r50, int r500, boolean measured) {
        BleScaleData data = new BleScaleData();
        // The same r50 and r500 go into both the resistance and true-resistance fields; mac comes
        // from scale.h() and method from scale.a(), so scale must be set first.
        data.setHasMeasured(measured);
        data.setWeight(weight);
        data.setMeasureTime(time);
        data.setResistance50(r50);
        data.setResistance500(r500);
        data.setTrueResistance50(r50);
        data.setTrueResistance500(r500);
        data.setMac(this.scale.h());
        data.setMethod(this.scale.a());
        return data;
    }

    protected BleScaleData buildScaleDataFull(double weight, Date time, boolean measured, double rLH20, double rLH100, double rRH20,
                                              double rRH100, double rLF20, double rLF100, double rRF20, double rRF100, double rT20,
                                              double rT100, double originRLH20, double originRLH100, double originRRH20, double originRRH100,
                                              double originRLF20, double originRLF100, double originRRF20, double originRRF100, double originRT20, double originRT100) {
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(measured);
        data.setWeight(weight);
        data.setMeasureTime(time);
        data.setMac(this.scale.h());
        // Method is fixed at 7 here rather than read from the scale.
        data.setMethod(7);
        // The summary resistances add the LF and RF readings and truncate; LF20 210.7 plus RF20
        // 198.6 gives 409.
        int r50H = (int) (rLF20 + rRF20);
        int r500H = (int) (rLF100 + rRF100);
        data.setResistance50(r50H);
        data.setResistance500(r500H);
        data.setTrueResistance50(r50H);
        data.setTrueResistance500(r500H);
        data.setResistanceLH20(rLH20);
        data.setResistanceLH100(rLH100);
        data.setResistanceLF20(rLF20);
        data.setResistanceLF100(rLF100);
        data.setResistanceRH20(rRH20);
        data.setResistanceRH100(rRH100);
        data.setResistanceRF20(rRF20);
        data.setResistanceRF100(rRF100);
        data.setResistanceT20(rT20);
        data.setResistanceT100(rT100);
        // The origin string lists all five 20 readings, then all five 100 readings, each group in
        // the order LH, RH, LF, RF, T, matching formatResistances.
        data.setOriginResistances(formatResistances(originRLH20, originRRH20, originRLF20, originRRF20, originRT20, originRLH100, originRRH100, originRLF100, originRRF100, originRT100));
        return data;
    }

    public void setOriginResistanceString(BleScaleData scaleData) {
        // Rebuilds the origin string from the data's current resistances, in the same order
        // formatResistances uses.
        String resistances = scaleData.getResistanceLH20() + "," + scaleData.getResistanceRH20() + "," + scaleData.getResistanceLF20() + "," + scaleData.getResistanceRF20() + "," + scaleData.getResistanceT20() + "," + scaleData.getResistanceLH100()
                + "," + scaleData.getResistanceRH100() + "," + scaleData.getResistanceLF100() + "," + scaleData.getResistanceRF100() + "," + scaleData.getResistanceT100();
        scaleData.setOriginResistances(resistances);
    }

    protected void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (listener != null) listener.onStateChanged(newState);
    }
    public String formatResistances(double lh20, double rh20, double lf20, double rf20, double t20, double lh100, double rh100, double lf100, double rf100, double t100) {
        return lh20 + "," + rh20 + "," + lf20 + "," + rf20 + "," + t20 + "," + lh100 + ","
                + rh100 + "," + lf100 + "," + rf100 + "," + t100;
    }

    protected double normalizeByDivide(int value, double base) {
        double v = value / base;
        double result = v;
        // Divides by 10 until the value is 300 or less; 50000 with base 10 gives 5000, then 500,
        // then 50. Values at or below 300, negatives included, pass through unchanged.
        while (result > 300.0) {
            result /= 10.0;
        }
        return result;
    }

    protected double normalizeByMultiply(int value, double factor) {
        double v = value * factor;
        double result = v;
        // Same reduction after multiplying; 1234 times 0.5 gives 617, which is cut once to 61.7.
        while (result > 300.0) {
            result /= 10.0;
        }
        return result;
    }

    /**
     * Both bytes pass through adjustValue before ByteUtils combines them with the factor.
     */
    protected double computeImpedance(byte lower, byte upper, double factor) {
        return ByteUtils.bytesToDouble((byte) adjustValue(lower), (byte) adjustValue(upper), factor);
    }

    protected int computeResistance(byte lower, byte upper) {
        return ByteUtils.bytesToInt((byte) adjustValue(lower), (byte) adjustValue(upper));
    }

    protected int adjustValue(int value) {
        // When scale.H() is true the value goes through ByteUtils.swapBits(3, 5, ...) and then
        // swapBits(0, 4, ...); otherwise it is returned as is.
        return scale.H() ? ByteUtils.swapBits(0, 4, ByteUtils.swapBits(3, 5, value)) : value;
    }

    public void setScale(BleScale scale) {
        this.scale = scale;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }
}
