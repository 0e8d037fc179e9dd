/*
 * Recomputes eight-electrode results on a ScaleMeasuredBean from a string obtained for the given
 * MAC. adjustVisitorData uses the weakly held receiver to find the device, user and data listener,
 * then asks the listener for that string. applyEightData passes the string through YLPacker.b,
 * reads eleven numbers from the JSON result and hands them to the bean's calculations, which
 * change the bean in place.
 */
package scale.adjust;

import android.text.TextUtils;

import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.b_2;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.fi;
import com.yl.pack.YLPacker;

import logger.BleLogger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import visitor.VisitorAdjustor;

import decoder.DataListener;
import decoder.ScaleTypeB;
import decoder.ScaleTypeC;

// 修正八电极
public class DefaultEightVisitorAdjustor implements VisitorAdjustor {

    private static final String TAG = "DefaultEightVisitorAdjustor";
    /**
     * Weak reference, so this adjustor does not keep the receiver alive; once the receiver has
     * been collected, hmac stays empty.
     */
    WeakReference<fi> deviceRef;
    public DefaultEightVisitorAdjustor(fi dataEventReceiver) { // 这里需要弱引用
        deviceRef = new WeakReference<fi>(dataEventReceiver);
    }

    @Override
    public ScaleMeasuredBean adjustVisitorData(String mac, ScaleMeasuredBean bean, boolean isLost) {
        String hmac = "";
        if (deviceRef != null && deviceRef.get() != null) {
            BleLogger.info(TAG, "目前存在DataEventReceiver引用");
            QNBleDevice device = (QNBleDevice) deviceRef.get().d().get(mac);
            QNUser user = deviceRef.get().a();
            DataListener dataListener = deviceRef.get().b();
            // Only ScaleTypeC and ScaleTypeB listeners supply a string, through getHmac and
            // getLastHmac; any other listener leaves hmac empty.
            if (dataListener instanceof ScaleTypeC) {
                hmac = ((ScaleTypeC) dataListener).getHmac(device, user);
            } else if (dataListener instanceof ScaleTypeB) {
                hmac = ((ScaleTypeB) dataListener).getLastHmac(device, user);
            }
            BleLogger.info(TAG, "lastHamc: " + hmac);
        }
        return applyEightData(hmac, bean, isLost);
    }

    private ScaleMeasuredBean applyEightData(String hmac, ScaleMeasuredBean bean, boolean isLost) {
        double weight = 0;
        double res20RightArm = 0;
        double res20LeftArm = 0;
        double res20Trunk = 0;
        double res20RightLeg = 0;
        double res20LeftLeg = 0;
        double res100RightArm = 0;
        double res100LeftArm = 0;
        double res100Trunk = 0;
        double res100RightLeg = 0;
        double res100LeftLeg = 0;

        // Keys are read in order, and every value from the first failure onward stays 0. For
        // example, if res20_trunk is missing, weight and both res20 arm values keep what was
        // parsed and the other eight stay 0; if the JSON itself cannot be built, all eleven stay
        // 0.
        try {
            JSONObject jsonStr = new JSONObject(YLPacker.b(hmac));
            weight = jsonStr.getDouble("weight");
            res20RightArm = jsonStr.getDouble("res20_right_arm");
            res20LeftArm = jsonStr.getDouble("res20_left_arm");
            res20Trunk = jsonStr.getDouble("res20_trunk");
            res20RightLeg = jsonStr.getDouble("res20_right_leg");
            res20LeftLeg = jsonStr.getDouble("res20_left_leg");
            res100RightArm = jsonStr.getDouble("res100_right_arm");
            res100LeftArm = jsonStr.getDouble("res100_left_arm");
            res100Trunk = jsonStr.getDouble("res100_trunk");
            res100RightLeg = jsonStr.getDouble("res100_right_leg");
            res100LeftLeg = jsonStr.getDouble("res100_left_leg");
        } catch (Exception e) {
            // The log tells apart a null or empty input from a non-empty one that could not be
            // turned into the expected JSON.
            if (TextUtils.isEmpty(hmac)) {
                BleLogger.error(TAG, "adjustVisitorData,hmac 传入为空");
            } else {
                BleLogger.error(TAG, "adjustVisitorData, hmac 传入的加密字符串有错误\nhamc: " + hmac);
            }
        }

        // All eleven values, whether parsed or left at 0, are copied into a b_2 instance.
        b_2 eightData = new b_2();
        eightData.w(weight);
        eightData.t(res20RightArm);
        eightData.p(res20LeftArm);
        eightData.v(res20Trunk);
        eightData.r(res20RightLeg);
        eightData.n(res20LeftLeg);
        eightData.s(res100RightArm);
        eightData.o(res100LeftArm);
        eightData.u(res100Trunk);
        eightData.q(res100RightLeg);
        eightData.m(res100LeftLeg);

        // Both calculations run on the same bean with the same isLost flag, and only the second
        // one receives the eleven values; the bean passed in is the one returned.
        bean.h().calcEightData(bean.k(), isLost);
        bean.h().calcEightDataNotChangeRes(bean.k(), eightData, isLost);

        return bean;
    }

}
