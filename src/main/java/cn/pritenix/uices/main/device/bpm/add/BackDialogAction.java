/*
 * Alert callback that finishes the given NamedSavedBpmActivity when the user confirms the dialog,
 * so an error message can close the screen.
 */
package cn.pritenix.uices.main.device.bpm.add;

import cn.pritenix.common.widget.Alert;

class BackDialogAction extends Alert.AlertCallback {
    private final NamedSavedBpmActivity activity;

    BackDialogAction(NamedSavedBpmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
