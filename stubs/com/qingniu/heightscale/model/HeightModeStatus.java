// Stand-in for the QN height-scale SDK (com.qingniu.heightscale.model.HeightModeStatus): the modes sent with a height reading.
package com.qingniu.heightscale.model;

import com.qingniu.heightscale.constant.StorageMeaMode;
import com.qingniu.heightscale.constant.UserMode;
import com.qingniu.heightscale.constant.WorkMode;

public class HeightModeStatus {
    private final UserMode userMode;
    private final WorkMode workMode;
    private final StorageMeaMode storageMeaMode;

    public HeightModeStatus(UserMode userMode, WorkMode workMode, StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMeaMode = storageMeaMode;
    }
}
