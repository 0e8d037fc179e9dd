/*
 * Wraps a HiitRecordEntityLocalDao supplied at construction with a bulk insert, deletes filtered
 * by account or start time, an account listing and a single-row update.
 */
package app.storage;

import cn.pritenix.storage.greendao.HiitRecordEntityLocal;
import cn.pritenix.storage.greendao.HiitRecordEntityLocalDao;

import java.util.List;

public class HiitRecordStore {

    private HiitRecordEntityLocalDao hiitDao;

    public HiitRecordStore(HiitRecordEntityLocalDao dao) {
        this.hiitDao = dao;
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction and replaces any rows that
     * share a key.
     */
    public void insertAll(List<HiitRecordEntityLocal> records) {
        hiitDao.insertOrReplaceInTx(records);
    }

    public void deleteAll() {
        hiitDao.deleteAll();
    }

    /**
     * Deletes in SQL without loading rows, and entity objects already cached in the session are
     * not detached.
     */
    public void deleteByAccountId(String accountId) {
        hiitDao.queryBuilder()
                .where(HiitRecordEntityLocalDao.Properties.Account_id.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByStartTime(String startTime) {
        hiitDao.queryBuilder()
                .where(HiitRecordEntityLocalDao.Properties.Start_time.eq(startTime))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Newest first by Start_time, ordered by the column's stored values.
     */
    public List<HiitRecordEntityLocal> listByAccount(String accountId) {
        return hiitDao.queryBuilder()
                .where(HiitRecordEntityLocalDao.Properties.Account_id.eq(accountId))
                .orderDesc(HiitRecordEntityLocalDao.Properties.Start_time)
                .list();
    }

    /**
     * update matches on the primary key, so the record must have its key set.
     */
    public void update(HiitRecordEntityLocal record) {
        hiitDao.update(record);
    }
}
