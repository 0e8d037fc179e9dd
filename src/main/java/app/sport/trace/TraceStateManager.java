/*
 * Process-wide singleton, created lazily by the holder class on the first getInstance call, that
 * holds one string state starting as the empty action.
 */
package app.sport.trace;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

public class TraceStateManager {

    public String savingAction = "ACTION_SAVING_DATA";
    public String emptyAction = "ACTION_EMPTY";

    private String state = emptyAction;

    private static class InstanceHolder {
        private static final TraceStateManager instance = new TraceStateManager();
    }

    public static TraceStateManager getInstance() {
        return InstanceHolder.instance;
    }

    private TraceStateManager() {
    }


    /**
     * Compares by content through TextUtils.equals. It returns Boolean true for the empty state
     * and a localized waiting message for the saving state. Any other string set through setState
     * throws IllegalArgumentException.
     */
    public Object getStateMessage(Context context) {
        if (TextUtils.equals(state, emptyAction)) {
            return true;
        } else if (TextUtils.equals(state, savingAction)) {
            return SydalioHelper.getString(context, R.string.tracesport_saving_data_and_wait);
        } else {
            throw new IllegalArgumentException("参数状态错误");
        }
    }

    public String getEmptyAction() {
        return emptyAction;
    }

    public void setState(String state) {
        this.state = state;
    }
}
