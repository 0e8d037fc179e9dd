/*
 * Wraps a SportTraceEntityDao given at construction with single and batch insert-or-replace,
 * deletes by account, start time or trace id, and a query for one trace's rows.
 */
package app.storage;

import cn.pritenix.storage.greendao.SportTraceEntity;
import cn.pritenix.storage.greendao.SportTraceEntityDao;

import java.util.List;

public class SportTraceStore {

    private SportTraceEntityDao traceDao;

    public SportTraceStore(SportTraceEntityDao dao) {
        this.traceDao = dao;
    }

    public void save(SportTraceEntity entity) {
        // Overwrites any row with the same primary key instead of failing.
        traceDao.insertOrReplace(entity);
    }

    public void insertList(List<SportTraceEntity> entities) {
        traceDao.insertOrReplaceInTx(entities);
    }

    public void deleteAll() {
        traceDao.deleteAll();
    }

    /**
     * Query-built deletes run as one SQL DELETE and leave already-loaded entities attached to the
     * session cache.
     */
    public void deleteByAccountId(String accountId) {
        traceDao.queryBuilder()
                .where(SportTraceEntityDao.Properties.AccountId.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByStartTime(String startTime) {
        traceDao.queryBuilder()
                .where(SportTraceEntityDao.Properties.StartTime.eq(startTime))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByTraceSportId(String traceSportId) {
        traceDao.queryBuilder()
                .where(SportTraceEntityDao.Properties.TraceSportId.eq(traceSportId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Both conditions are ANDed, so rows must match the account and the trace id. The list is
     * unordered and is empty when nothing matches.
     */
    public List<SportTraceEntity> queryAllByTraceId(String accountId, String traceSportId) {
        return traceDao.queryBuilder()
                .where(SportTraceEntityDao.Properties.AccountId.eq(accountId),
                        SportTraceEntityDao.Properties.TraceSportId.eq(traceSportId))
                .list();
    }
}
