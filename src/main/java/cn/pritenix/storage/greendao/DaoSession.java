/*
 * Builds one database session over a given SQLiteDatabase that owns 29 entity DAOs, each paired
 * with its own DaoConfig. The constructor runs three ordered passes: it copies each config from
 * the shared map and gives the copy an identity scope of the requested type, then builds each DAO
 * from its copy and this session, then registers each DAO under its entity class with the base
 * session. Callers reach a DAO through its getter. Every getter returns the same instance for the
 * session's life, so all users of one session share that DAO's identity scope, and clear() empties
 * all of those scopes at once.
 */
package cn.pritenix.storage.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession, whose class-to-DAO registry, filled by registerDao below, lets
 * session-level calls that take an entity object find the DAO for that object's class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, one per DAO, each carrying the identity scope that the matching
     * DAO uses and that clear() empties; each field must stay paired with the DAO built from it in
     * the constructor.
     */
    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig deviceBpmEntityDaoConfig;
    private final DaoConfig data5EntityDaoConfig;
    private final DaoConfig stepEntityDaoConfig;
    private final DaoConfig stepEntityLocalDaoConfig;
    private final DaoConfig stepHistoryEntityDaoConfig;
    private final DaoConfig sleepEntityDaoConfig;
    private final DaoConfig sleepEntityLocalDaoConfig;
    private final DaoConfig sleepEntityUploadDaoConfig;
    private final DaoConfig sleepHistoryEntityDaoConfig;
    private final DaoConfig heartEntityDaoConfig;
    private final DaoConfig uvEntityDaoConfig;
    private final DaoConfig scaleEntityDaoConfig;
    private final DaoConfig scaleEntityLocalDaoConfig;
    private final DaoConfig watchBeanDaoConfig;
    private final DaoConfig watchMixDataEntityDaoConfig;
    private final DaoConfig hiitRecordEntityLocalDaoConfig;
    private final DaoConfig hiitRecordEntityUploadDaoConfig;
    private final DaoConfig sportTraceEntityDaoConfig;
    private final DaoConfig sportTraceViewEntityDaoConfig;
    private final DaoConfig sportMapHiitRecordEntityDaoConfig;
    private final DaoConfig traceDataUploadRecordEntityDaoConfig;
    private final DaoConfig fitnessStepEntityDaoConfig;
    private final DaoConfig fitnessScaleEntityDaoConfig;
    private final DaoConfig fitnessDrinkEntityDaoConfig;
    private final DaoConfig bottleEntityDaoConfig;
    private final DaoConfig reminderEntityDaoConfig;
    private final DaoConfig appUserEntityDaoConfig;
    private final DaoConfig appUserGoalEntityDaoConfig;

    /**
     * Final fields set once in the constructor. Adding an entity needs a config field, a
     * clone-and-init step, a DAO construction, a registerDao call, a clear() line and a getter, or
     * the new DAO misses one of those paths.
     */
    private final DeviceEntityDao deviceEntityDao;
    private final DeviceBpmEntityDao deviceBpmEntityDao;
    private final Data5EntityDao data5EntityDao;
    private final StepEntityDao stepEntityDao;
    private final StepEntityLocalDao stepEntityLocalDao;
    private final StepHistoryEntityDao stepHistoryEntityDao;
    private final SleepEntityDao sleepEntityDao;
    private final SleepEntityLocalDao sleepEntityLocalDao;
    private final SleepEntityUploadDao sleepEntityUploadDao;
    private final SleepHistoryEntityDao sleepHistoryEntityDao;
    private final HeartEntityDao heartEntityDao;
    private final UvEntityDao uvEntityDao;
    private final ScaleEntityDao scaleEntityDao;
    private final ScaleEntityLocalDao scaleEntityLocalDao;
    private final WatchBeanDao watchBeanDao;
    private final WatchMixDataEntityDao watchMixDataEntityDao;
    private final HiitRecordEntityLocalDao hiitRecordEntityLocalDao;
    private final HiitRecordEntityUploadDao hiitRecordEntityUploadDao;
    private final SportTraceEntityDao sportTraceEntityDao;
    private final SportTraceViewEntityDao sportTraceViewEntityDao;
    private final SportMapHiitRecordEntityDao sportMapHiitRecordEntityDao;
    private final TraceDataUploadRecordEntityDao traceDataUploadRecordEntityDao;
    private final FitnessStepEntityDao fitnessStepEntityDao;
    private final FitnessScaleEntityDao fitnessScaleEntityDao;
    private final FitnessDrinkEntityDao fitnessDrinkEntityDao;
    private final BottleEntityDao bottleEntityDao;
    private final ReminderEntityDao reminderEntityDao;
    private final AppUserEntityDao appUserEntityDao;
    private final AppUserGoalEntityDao appUserGoalEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below; a missing key makes get
     * return null and the following clone call throw, so the session is never built. The single
     * type argument is applied to all 29 cloned configs, so every DAO in one session gets the same
     * kind of identity scope.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Must come first; the base class stores the database and sets up the registry that the
        // registerDao calls at the end of this constructor fill.
        super(db);

        // Clone before initIdentityScope: the configs in the map can be reused to build other
        // sessions, and initializing only the copy keeps this session's identity cache apart from
        // theirs. The same clone-then-init pair repeats for every DAO below.
        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);

        deviceBpmEntityDaoConfig = daoConfigMap.get(DeviceBpmEntityDao.class).clone();
        deviceBpmEntityDaoConfig.initIdentityScope(type);

        data5EntityDaoConfig = daoConfigMap.get(Data5EntityDao.class).clone();
        data5EntityDaoConfig.initIdentityScope(type);

        stepEntityDaoConfig = daoConfigMap.get(StepEntityDao.class).clone();
        stepEntityDaoConfig.initIdentityScope(type);

        stepEntityLocalDaoConfig = daoConfigMap.get(StepEntityLocalDao.class).clone();
        stepEntityLocalDaoConfig.initIdentityScope(type);

        stepHistoryEntityDaoConfig = daoConfigMap.get(StepHistoryEntityDao.class).clone();
        stepHistoryEntityDaoConfig.initIdentityScope(type);

        sleepEntityDaoConfig = daoConfigMap.get(SleepEntityDao.class).clone();
        sleepEntityDaoConfig.initIdentityScope(type);

        sleepEntityLocalDaoConfig = daoConfigMap.get(SleepEntityLocalDao.class).clone();
        sleepEntityLocalDaoConfig.initIdentityScope(type);

        sleepEntityUploadDaoConfig = daoConfigMap.get(SleepEntityUploadDao.class).clone();
        sleepEntityUploadDaoConfig.initIdentityScope(type);

        sleepHistoryEntityDaoConfig = daoConfigMap.get(SleepHistoryEntityDao.class).clone();
        sleepHistoryEntityDaoConfig.initIdentityScope(type);

        heartEntityDaoConfig = daoConfigMap.get(HeartEntityDao.class).clone();
        heartEntityDaoConfig.initIdentityScope(type);

        uvEntityDaoConfig = daoConfigMap.get(UvEntityDao.class).clone();
        uvEntityDaoConfig.initIdentityScope(type);

        scaleEntityDaoConfig = daoConfigMap.get(ScaleEntityDao.class).clone();
        scaleEntityDaoConfig.initIdentityScope(type);

        scaleEntityLocalDaoConfig = daoConfigMap.get(ScaleEntityLocalDao.class).clone();
        scaleEntityLocalDaoConfig.initIdentityScope(type);

        watchBeanDaoConfig = daoConfigMap.get(WatchBeanDao.class).clone();
        watchBeanDaoConfig.initIdentityScope(type);

        watchMixDataEntityDaoConfig = daoConfigMap.get(WatchMixDataEntityDao.class).clone();
        watchMixDataEntityDaoConfig.initIdentityScope(type);

        hiitRecordEntityLocalDaoConfig = daoConfigMap.get(HiitRecordEntityLocalDao.class).clone();
        hiitRecordEntityLocalDaoConfig.initIdentityScope(type);

        hiitRecordEntityUploadDaoConfig = daoConfigMap.get(HiitRecordEntityUploadDao.class).clone();
        hiitRecordEntityUploadDaoConfig.initIdentityScope(type);

        sportTraceEntityDaoConfig = daoConfigMap.get(SportTraceEntityDao.class).clone();
        sportTraceEntityDaoConfig.initIdentityScope(type);

        sportTraceViewEntityDaoConfig = daoConfigMap.get(SportTraceViewEntityDao.class).clone();
        sportTraceViewEntityDaoConfig.initIdentityScope(type);

        sportMapHiitRecordEntityDaoConfig = daoConfigMap.get(SportMapHiitRecordEntityDao.class).clone();
        sportMapHiitRecordEntityDaoConfig.initIdentityScope(type);

        traceDataUploadRecordEntityDaoConfig = daoConfigMap.get(TraceDataUploadRecordEntityDao.class).clone();
        traceDataUploadRecordEntityDaoConfig.initIdentityScope(type);

        fitnessStepEntityDaoConfig = daoConfigMap.get(FitnessStepEntityDao.class).clone();
        fitnessStepEntityDaoConfig.initIdentityScope(type);

        fitnessScaleEntityDaoConfig = daoConfigMap.get(FitnessScaleEntityDao.class).clone();
        fitnessScaleEntityDaoConfig.initIdentityScope(type);

        fitnessDrinkEntityDaoConfig = daoConfigMap.get(FitnessDrinkEntityDao.class).clone();
        fitnessDrinkEntityDaoConfig.initIdentityScope(type);

        bottleEntityDaoConfig = daoConfigMap.get(BottleEntityDao.class).clone();
        bottleEntityDaoConfig.initIdentityScope(type);

        reminderEntityDaoConfig = daoConfigMap.get(ReminderEntityDao.class).clone();
        reminderEntityDaoConfig.initIdentityScope(type);

        appUserEntityDaoConfig = daoConfigMap.get(AppUserEntityDao.class).clone();
        appUserEntityDaoConfig.initIdentityScope(type);

        // Last config of the first pass; a config added later needs its clone and init here,
        // before any DAO is constructed from it.
        appUserGoalEntityDaoConfig = daoConfigMap.get(AppUserGoalEntityDao.class).clone();
        appUserGoalEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction; passing this links each DAO back to this session.
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        deviceBpmEntityDao = new DeviceBpmEntityDao(deviceBpmEntityDaoConfig, this);
        data5EntityDao = new Data5EntityDao(data5EntityDaoConfig, this);
        stepEntityDao = new StepEntityDao(stepEntityDaoConfig, this);
        stepEntityLocalDao = new StepEntityLocalDao(stepEntityLocalDaoConfig, this);
        stepHistoryEntityDao = new StepHistoryEntityDao(stepHistoryEntityDaoConfig, this);
        sleepEntityDao = new SleepEntityDao(sleepEntityDaoConfig, this);
        sleepEntityLocalDao = new SleepEntityLocalDao(sleepEntityLocalDaoConfig, this);
        sleepEntityUploadDao = new SleepEntityUploadDao(sleepEntityUploadDaoConfig, this);
        sleepHistoryEntityDao = new SleepHistoryEntityDao(sleepHistoryEntityDaoConfig, this);
        heartEntityDao = new HeartEntityDao(heartEntityDaoConfig, this);
        uvEntityDao = new UvEntityDao(uvEntityDaoConfig, this);
        scaleEntityDao = new ScaleEntityDao(scaleEntityDaoConfig, this);
        scaleEntityLocalDao = new ScaleEntityLocalDao(scaleEntityLocalDaoConfig, this);
        watchBeanDao = new WatchBeanDao(watchBeanDaoConfig, this);
        watchMixDataEntityDao = new WatchMixDataEntityDao(watchMixDataEntityDaoConfig, this);
        hiitRecordEntityLocalDao = new HiitRecordEntityLocalDao(hiitRecordEntityLocalDaoConfig, this);
        hiitRecordEntityUploadDao = new HiitRecordEntityUploadDao(hiitRecordEntityUploadDaoConfig, this);
        sportTraceEntityDao = new SportTraceEntityDao(sportTraceEntityDaoConfig, this);
        sportTraceViewEntityDao = new SportTraceViewEntityDao(sportTraceViewEntityDaoConfig, this);
        sportMapHiitRecordEntityDao = new SportMapHiitRecordEntityDao(sportMapHiitRecordEntityDaoConfig, this);
        traceDataUploadRecordEntityDao = new TraceDataUploadRecordEntityDao(traceDataUploadRecordEntityDaoConfig, this);
        fitnessStepEntityDao = new FitnessStepEntityDao(fitnessStepEntityDaoConfig, this);
        fitnessScaleEntityDao = new FitnessScaleEntityDao(fitnessScaleEntityDaoConfig, this);
        fitnessDrinkEntityDao = new FitnessDrinkEntityDao(fitnessDrinkEntityDaoConfig, this);
        bottleEntityDao = new BottleEntityDao(bottleEntityDaoConfig, this);
        reminderEntityDao = new ReminderEntityDao(reminderEntityDaoConfig, this);
        appUserEntityDao = new AppUserEntityDao(appUserEntityDaoConfig, this);
        appUserGoalEntityDao = new AppUserGoalEntityDao(appUserGoalEntityDaoConfig, this);

        // Maps each entity class to its DAO in the base session so generic session calls route to
        // the right DAO. An entity class left out here would still work through its getter, but
        // session-level calls for it would find no DAO.
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(DeviceBpmEntity.class, deviceBpmEntityDao);
        registerDao(Data5Entity.class, data5EntityDao);
        registerDao(StepEntity.class, stepEntityDao);
        registerDao(StepEntityLocal.class, stepEntityLocalDao);
        registerDao(StepHistoryEntity.class, stepHistoryEntityDao);
        registerDao(SleepEntity.class, sleepEntityDao);
        registerDao(SleepEntityLocal.class, sleepEntityLocalDao);
        registerDao(SleepEntityUpload.class, sleepEntityUploadDao);
        registerDao(SleepHistoryEntity.class, sleepHistoryEntityDao);
        registerDao(HeartEntity.class, heartEntityDao);
        registerDao(UvEntity.class, uvEntityDao);
        registerDao(ScaleEntity.class, scaleEntityDao);
        registerDao(ScaleEntityLocal.class, scaleEntityLocalDao);
        registerDao(WatchBean.class, watchBeanDao);
        registerDao(WatchMixDataEntity.class, watchMixDataEntityDao);
        registerDao(HiitRecordEntityLocal.class, hiitRecordEntityLocalDao);
        registerDao(HiitRecordEntityUpload.class, hiitRecordEntityUploadDao);
        registerDao(SportTraceEntity.class, sportTraceEntityDao);
        registerDao(SportTraceViewEntity.class, sportTraceViewEntityDao);
        registerDao(SportMapHiitRecordEntity.class, sportMapHiitRecordEntityDao);
        registerDao(TraceDataUploadRecordEntity.class, traceDataUploadRecordEntityDao);
        registerDao(FitnessStepEntity.class, fitnessStepEntityDao);
        registerDao(FitnessScaleEntity.class, fitnessScaleEntityDao);
        registerDao(FitnessDrinkEntity.class, fitnessDrinkEntityDao);
        registerDao(BottleEntity.class, bottleEntityDao);
        registerDao(ReminderEntity.class, reminderEntityDao);
        registerDao(AppUserEntity.class, appUserEntityDao);
        // Registration runs last, so every DAO in the registry is already fully built when the
        // constructor returns.
        registerDao(AppUserGoalEntity.class, appUserGoalEntityDao); 
    }
    
    /**
     * Empties the identity scope of each DAO, dropping cached entity objects so later loads build
     * fresh objects from the database; no rows are changed. Call it after data is changed outside
     * these DAOs so stale cached objects are not handed back.
     */
    public void clear() {
        deviceEntityDaoConfig.getIdentityScope().clear();
        deviceBpmEntityDaoConfig.getIdentityScope().clear();
        data5EntityDaoConfig.getIdentityScope().clear();
        stepEntityDaoConfig.getIdentityScope().clear();
        stepEntityLocalDaoConfig.getIdentityScope().clear();
        stepHistoryEntityDaoConfig.getIdentityScope().clear();
        sleepEntityDaoConfig.getIdentityScope().clear();
        sleepEntityLocalDaoConfig.getIdentityScope().clear();
        sleepEntityUploadDaoConfig.getIdentityScope().clear();
        sleepHistoryEntityDaoConfig.getIdentityScope().clear();
        heartEntityDaoConfig.getIdentityScope().clear();
        uvEntityDaoConfig.getIdentityScope().clear();
        scaleEntityDaoConfig.getIdentityScope().clear();
        scaleEntityLocalDaoConfig.getIdentityScope().clear();
        watchBeanDaoConfig.getIdentityScope().clear();
        watchMixDataEntityDaoConfig.getIdentityScope().clear();
        hiitRecordEntityLocalDaoConfig.getIdentityScope().clear();
        hiitRecordEntityUploadDaoConfig.getIdentityScope().clear();
        sportTraceEntityDaoConfig.getIdentityScope().clear();
        sportTraceViewEntityDaoConfig.getIdentityScope().clear();
        sportMapHiitRecordEntityDaoConfig.getIdentityScope().clear();
        traceDataUploadRecordEntityDaoConfig.getIdentityScope().clear();
        fitnessStepEntityDaoConfig.getIdentityScope().clear();
        fitnessScaleEntityDaoConfig.getIdentityScope().clear();
        fitnessDrinkEntityDaoConfig.getIdentityScope().clear();
        bottleEntityDaoConfig.getIdentityScope().clear();
        reminderEntityDaoConfig.getIdentityScope().clear();
        appUserEntityDaoConfig.getIdentityScope().clear();
        // Only caches are cleared; the DAO instances and their configs stay in place, so every
        // getter keeps working after clear().
        appUserGoalEntityDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the instance made in the constructor, never a new one, so every caller of this
     * session shares its identity cache.
     */
    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public DeviceBpmEntityDao getDeviceBpmEntityDao() {
        return deviceBpmEntityDao;
    }

    public Data5EntityDao getData5EntityDao() {
        return data5EntityDao;
    }

    /**
     * Step data has three DAOs (this one, Local and History), each with its own config and
     * identity cache, so an object cached by one is not returned by another.
     */
    public StepEntityDao getStepEntityDao() {
        return stepEntityDao;
    }

    public StepEntityLocalDao getStepEntityLocalDao() {
        return stepEntityLocalDao;
    }

    public StepHistoryEntityDao getStepHistoryEntityDao() {
        return stepHistoryEntityDao;
    }

    public SleepEntityDao getSleepEntityDao() {
        return sleepEntityDao;
    }

    public SleepEntityLocalDao getSleepEntityLocalDao() {
        return sleepEntityLocalDao;
    }

    /**
     * Sleep data is split the same way across four DAOs, each with a separate cache that clear()
     * empties along with the rest.
     */
    public SleepEntityUploadDao getSleepEntityUploadDao() {
        return sleepEntityUploadDao;
    }

    public SleepHistoryEntityDao getSleepHistoryEntityDao() {
        return sleepHistoryEntityDao;
    }

    public HeartEntityDao getHeartEntityDao() {
        return heartEntityDao;
    }

    public UvEntityDao getUvEntityDao() {
        return uvEntityDao;
    }

    public ScaleEntityDao getScaleEntityDao() {
        return scaleEntityDao;
    }

    /**
     * Scale data has a plain and a Local DAO with separate configs and caches.
     */
    public ScaleEntityLocalDao getScaleEntityLocalDao() {
        return scaleEntityLocalDao;
    }

    public WatchBeanDao getWatchBeanDao() {
        return watchBeanDao;
    }

    public WatchMixDataEntityDao getWatchMixDataEntityDao() {
        return watchMixDataEntityDao;
    }

    /**
     * Local and Upload HIIT records use separate DAOs, so objects loaded through one are not
     * cached in the other.
     */
    public HiitRecordEntityLocalDao getHiitRecordEntityLocalDao() {
        return hiitRecordEntityLocalDao;
    }

    public HiitRecordEntityUploadDao getHiitRecordEntityUploadDao() {
        return hiitRecordEntityUploadDao;
    }

    public SportTraceEntityDao getSportTraceEntityDao() {
        return sportTraceEntityDao;
    }

    public SportTraceViewEntityDao getSportTraceViewEntityDao() {
        return sportTraceViewEntityDao;
    }

    public SportMapHiitRecordEntityDao getSportMapHiitRecordEntityDao() {
        return sportMapHiitRecordEntityDao;
    }

    public TraceDataUploadRecordEntityDao getTraceDataUploadRecordEntityDao() {
        return traceDataUploadRecordEntityDao;
    }

    public FitnessStepEntityDao getFitnessStepEntityDao() {
        return fitnessStepEntityDao;
    }

    public FitnessScaleEntityDao getFitnessScaleEntityDao() {
        return fitnessScaleEntityDao;
    }

    public FitnessDrinkEntityDao getFitnessDrinkEntityDao() {
        return fitnessDrinkEntityDao;
    }

    public BottleEntityDao getBottleEntityDao() {
        return bottleEntityDao;
    }

    public ReminderEntityDao getReminderEntityDao() {
        return reminderEntityDao;
    }

    public AppUserEntityDao getAppUserEntityDao() {
        return appUserEntityDao;
    }

    /**
     * Like every getter here it is valid as soon as the constructor returns, since all DAO fields
     * are final and assigned there.
     */
    public AppUserGoalEntityDao getAppUserGoalEntityDao() {
        return appUserGoalEntityDao;
    }

}
