/*
 * Tracks per-trace upload records through a TraceDataUploadRecordEntityDao. It saves records,
 * finds one by account and trace id, lists or counts an account's rows still marked not uploaded,
 * and deletes by trace id, by account or all at once.
 */
package app.storage;

import android.text.TextUtils;

import cn.pritenix.storage.greendao.TraceDataUploadRecordEntity;
import cn.pritenix.storage.greendao.TraceDataUploadRecordEntityDao;

import java.util.List;

public class TraceUploadRecordStore {

    private TraceDataUploadRecordEntityDao uploadDao;

    public TraceUploadRecordStore(TraceDataUploadRecordEntityDao dao) {
        this.uploadDao = dao;
    }

    /**
     * insertOrReplace overwrites a record with the same key instead of failing.
     */
    public void save(TraceDataUploadRecordEntity record) {
        uploadDao.insertOrReplace(record);
    }

    /**
     * limit(1) with no ordering returns one matching row, and which one is not fixed if several
     * exist. The method returns null when there is none.
     */
    public TraceDataUploadRecordEntity findRecord(String accountId, String traceSportId) {
        List<TraceDataUploadRecordEntity> list = uploadDao.queryBuilder()
                .where(TraceDataUploadRecordEntityDao.Properties.AccountId.eq(accountId),
                        TraceDataUploadRecordEntityDao.Properties.TraceSportId.eq(traceSportId))
                .limit(1)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Only rows whose IsUpload is false come back, so records already uploaded are excluded
     * whatever the method name suggests.
     */
    public List<TraceDataUploadRecordEntity> queryByAccountId(String accountId) {
        return uploadDao.queryBuilder()
                .where(TraceDataUploadRecordEntityDao.Properties.AccountId.eq(accountId),
                        TraceDataUploadRecordEntityDao.Properties.IsUpload.eq(false))
                .list();
    }

    public long countPendingUpload(String accountId) {
        // The filter is the same as in queryByAccountId, but only the number of rows is returned.
        return uploadDao.queryBuilder()
                .where(TraceDataUploadRecordEntityDao.Properties.AccountId.eq(accountId),
                        TraceDataUploadRecordEntityDao.Properties.IsUpload.eq(false))
                .count();
    }

    public void deleteByTraceSportId(String traceSportId) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so neither case reaches
        // the delete.
        if (TextUtils.isEmpty(traceSportId)) return;
        uploadDao.queryBuilder()
                .where(TraceDataUploadRecordEntityDao.Properties.TraceSportId.eq(traceSportId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        uploadDao.deleteAll();
    }

    /**
     * Deletes in one SQL statement without detaching cached entities.
     */
    public void deleteByAccountId(String accountId) {
        uploadDao.queryBuilder()
                .where(TraceDataUploadRecordEntityDao.Properties.AccountId.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
