/*
 * Sends server deletions for bottle records that were marked as deleted locally. saveBottle only
 * marks a record. syncDrinkDeletes later runs on a TaskRunner task, queries the marked records of
 * the current account and issues one delete request per record, removing the local row once the
 * server accepts. It does not consult the idle flag, and listeners get one notification per record
 * rather than one per run.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.storage.BottleRepository;
import app.util.DebugLog;
import app.util.TaskRunner;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.BottleEntity;

import java.util.List;

public class DrinkDeleteTask extends BaseSyncTask {
    private static DrinkDeleteTask instance;

    private final String tag = this.getClass().getSimpleName();

    private void deleteDrink(final BottleEntity entity) {

        String uid = AccountPrefs.getAccountId();
        final String drinkDataId = entity.getDrink_data_id();

        // Records without a server-side id are skipped silently: no request is made and no
        // listener is told.
        if (TextUtils.isEmpty(drinkDataId)) return;

        DataRequest.deleteDrinkData(uid, drinkDataId, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The local row is removed only after the server confirms, so a record whose
                // delete fails stays marked and is sent again on the next sync.
                BottleRepository.INSTANCE.deleteByDataId(drinkDataId);
                notifySuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLog.logError(tag, "deleteData onFailure:" + msg);
                notifyFailure();
            }

            @Override
            public void onNetError() {
                // A network error is reported as onFailure, not onNetError.
                notifyFailure();
            }

            @Override
            public void onStart() {

            }
        });

    }

    public static DrinkDeleteTask getInstance() {
        if (instance == null) {
            synchronized (DrinkDeleteTask.class) {
                if (instance == null) {
                    instance = new DrinkDeleteTask();
                }
            }
        }
        return instance;
    }

    public void saveBottle(BottleEntity bottle) {
        // Nothing is sent here; the mark is picked up by the next syncDrinkDeletes.
        BottleRepository.INSTANCE.markDeleted(bottle);
    }

    public void syncDrinkDeletes() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                String uid = AccountPrefs.getAccountId();
                List<BottleEntity> list = BottleRepository.INSTANCE.queryDeletedByAccountId(uid);
                if (list != null && !list.isEmpty()) {
                    for (BottleEntity entity : list) {
                        deleteDrink(entity);
                    }
                }

            }
        });
    }
}
