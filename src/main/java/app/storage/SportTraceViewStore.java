/*
 * Stores per-trace summary rows through a SportTraceViewEntityDao given at construction. It offers
 * account listings newest first, a latest-start lookup filtered by status, a single-trace lookup,
 * updates, and deletes by account, start time, trace id or motion id.
 */
package app.storage;

import cn.pritenix.storage.greendao.SportTraceViewEntity;
import cn.pritenix.storage.greendao.SportTraceViewEntityDao;

import java.util.List;

public class SportTraceViewStore {

    private SportTraceViewEntityDao traceViewDao;

    public SportTraceViewStore(SportTraceViewEntityDao dao) {
        this.traceViewDao = dao;
    }

    public void insertAll(List<SportTraceViewEntity> entities) {
        traceViewDao.insertOrReplaceInTx(entities);
    }

    public void deleteAll() {
        traceViewDao.deleteAll();
    }

    public void deleteByAccountId(String accountId) {
        traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.AccountId.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByStartTime(String startTimeMs) {
        traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.StartTimeMs.eq(startTimeMs))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Sorted descending on StartTimeMs, which this class handles as a String, so the order follows
     * the column's stored values.
     */
    public List<SportTraceViewEntity> queryByAccountId(String accountId) {
        return traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.AccountId.eq(accountId))
                .orderDesc(SportTraceViewEntityDao.Properties.StartTimeMs)
                .list();
    }

    /**
     * limit(1) after orderDesc fetches only the row with the greatest StartTimeMs for that account
     * and status, and the method returns null when nothing matches.
     */
    public String queryLastTraceTime(String accountId, String traceStatus) {
        List<SportTraceViewEntity> list = traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.AccountId.eq(accountId),
                        SportTraceViewEntityDao.Properties.TraceStatus.eq(traceStatus))
                .orderDesc(SportTraceViewEntityDao.Properties.StartTimeMs)
                .limit(1)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getStartTimeMs();
        }
        return null;
    }

    /**
     * unique() returns null when no row matches and throws if the account and trace id match more
     * than one row.
     */
    public SportTraceViewEntity queryByTraceId(String accountId, String traceSportId) {
        return traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.AccountId.eq(accountId),
                        SportTraceViewEntityDao.Properties.TraceSportId.eq(traceSportId))
                .unique();
    }

    /**
     * update matches the row by its primary key and writes every column of the entity.
     */
    public void update(SportTraceViewEntity entity) {
        traceViewDao.update(entity);
    }

    public void deleteByTraceSportId(String traceSportId) {
        traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.TraceSportId.eq(traceSportId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void insertTrace(SportTraceViewEntity trace) {
        traceViewDao.insertOrReplace(trace);
    }

    /**
     * Same call as insertTrace: both insert the row or overwrite the one with the same key.
     */
    public void replaceTrace(SportTraceViewEntity trace) {
        traceViewDao.insertOrReplace(trace);
    }

    /**
     * Like the other deletes, this runs as SQL and leaves cached entities attached.
     */
    public void deleteByMotionId(String motionId) {
        traceViewDao.queryBuilder()
                .where(SportTraceViewEntityDao.Properties.MotionId.eq(motionId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
