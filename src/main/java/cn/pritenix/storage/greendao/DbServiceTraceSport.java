/*
 * Keeps one process-wide set of store objects (SportTraceStore, SportTraceViewStore,
 * TraceUploadRecordStore and HiitRecordStore), each wrapping a DAO taken from a single greenDAO
 * DaoSession. init must be called with a session before any getter is used; until then every
 * getter returns null. A second init call builds new stores from the new session and replaces the
 * fields, while references fetched earlier keep pointing at the old stores.
 */
package cn.pritenix.storage.greendao;

import app.storage.HiitRecordStore;
import app.storage.SportTraceStore;
import app.storage.TraceUploadRecordStore;
import app.storage.SportTraceViewStore;

public class DbServiceTraceSport {

    private DaoSession daoSession;
    private SportTraceStore sportTraceDaoImpl;
    private SportTraceViewStore sportTraceViewDaoImpl;
    private TraceUploadRecordStore sportUploadDaoImpl;

    private HiitRecordStore sportHiitLocalRecordImpl;

    /**
     * The holder class is loaded on the first call, and the JVM runs its static initializer once,
     * so every caller gets the same instance.
     */
    public static DbServiceTraceSport getInstance(){
        return DbServiceTraceSportSingleton.INSTANCE;
    }

    public HiitRecordStore getSportHiitDAO() {
        return sportHiitLocalRecordImpl;
    }

    /**
     * 运动轨迹数据
     */
    public SportTraceStore getSportTraceDAO() {
        return sportTraceDaoImpl;
    }

    /**
     * 运动轨迹上传纪录
     */
    public TraceUploadRecordStore getSportTraceUploadDAO() {
        return sportUploadDaoImpl;
    }

    /**
     * 运动轨迹view
     */
    public SportTraceViewStore getSportTraceViewDAO() {
        return sportTraceViewDaoImpl;
    }

    /**
     * Each store is built around one DAO fetched from the given session, so all four stores share
     * that session's database.
     */
    public void init(DaoSession daoSession) {
        this.daoSession = daoSession;
        sportTraceDaoImpl = new SportTraceStore(this.daoSession.getSportTraceEntityDao());
        sportTraceViewDaoImpl = new SportTraceViewStore(this.daoSession.getSportTraceViewEntityDao());
        sportUploadDaoImpl = new TraceUploadRecordStore(this.daoSession.getTraceDataUploadRecordEntityDao());
        sportHiitLocalRecordImpl = new HiitRecordStore(this.daoSession.getHiitRecordEntityLocalDao());
    }

    /**
     * Private so that the only instance is the one the holder class creates.
     */
    private DbServiceTraceSport() {

    }

    private static class DbServiceTraceSportSingleton {
        private static final DbServiceTraceSport INSTANCE = new DbServiceTraceSport();
    }
}
