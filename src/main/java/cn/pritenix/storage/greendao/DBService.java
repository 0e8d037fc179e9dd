/*
 * Wraps one greenDAO session in a process-wide singleton that reads, writes and deletes the app's
 * device, step, sleep, scale, heart, UV, workout, watch and fitness tables. init must run first:
 * it copies each DAO out of the session into a field and hands the same session to five other
 * stores, and the instance methods work through those fields. Most methods are thin null or empty
 * guards around one DAO call. The rest build query-builder chains or raw SQL for date windows,
 * sums and soft-delete filters. Device rows are soft-deleted through an is_delete flag and marked
 * for upload through a sync_status flag, and most raw SQL updates clear the session cache
 * afterwards.
 */
package cn.pritenix.storage.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import app.prefs2.AccountPrefs;

import app.storage.BottleRepository;
import app.storage.ReminderRepository;
import app.storage.UserEntityStore;
import app.storage.UserGoalStore;
import app.storage.WatchMixDataStore;

import app.util.DateHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no data of its own beyond the DAO references that init copies out of the session;
 * instances come only from getInstance.
 */
public class DBService {
  /**
   * Flag values used by the device tables: is_delete 1 marks a soft-deleted row, sync_status 1 is
   * written by the rename and version updates, and 0 by the synced updates. The queries and
   * updates below write these as the literals 1 and 0 rather than through the constants, so a
   * change here has to be repeated there.
   */
  public static final int DEVICE_SYNC_IS_DELETE = 1;
  public static final int DEVICE_SYNC_STATUS_SUCCESS = 0;
  public static final int DEVICE_SYNC_STATUS_SYNCING = 1;
  private static final String TAG = "DBService:";
  /**
   * Created lazily by getInstance and stays null until its first call.
   */
  private static DBService instance;
  private Context mContext;
  /**
   * Kept so the raw-SQL updates can clear the session's identity cache after changing rows without
   * going through the DAOs.
   */
  private DaoSession mDaoSession;
  private Data5EntityDao mData5EntityDao;
  private DeviceBpmEntityDao mDeviceBpmEntityDao;
  private DeviceEntityDao mDeviceEntityDao;

  private FitnessDrinkEntityDao mFitnessDrinkEntityDao;
  private FitnessScaleEntityDao mFitnessScaleEntityDao;
  private FitnessStepEntityDao mFitnessStepEntityDao;
  private HeartEntityDao mHeartEntityDao;
  private HiitRecordEntityLocalDao mHiitRecordEntityLocalDao;
  private HiitRecordEntityUploadDao mHiitRecordEntityUploadDao;
  private ScaleEntityDao mScaleEntityDao;
  private ScaleEntityLocalDao mScaleEntityLocalDao;
  private SleepEntityDao mSleepEntityDao;
  private SleepEntityLocalDao mSleepEntityLocalDao;
  private SleepEntityUploadDao mSleepEntityUploadDao;
  private SleepHistoryEntityDao mSleepHistoryEntityDao;
  private StepEntityDao mStepEntityDao;
  private StepEntityLocalDao mStepEntityLocalDao;
  private StepHistoryEntityDao mStepHistoryEntityDao;
  private UvEntityDao mUvEntityDao;
  private WatchBeanDao mWatchBeanDao;
  /**
   * Built in init around the watch mix DAO and handed out unchanged by getWatchDataDaoImpl; null
   * before init.
   */
  private WatchMixDataStore mWatchDataDaoImpl;

  /**
   * Private, so the only way to get an instance is getInstance.
   */
  private DBService() {}

  // Records of the account's main user may have been stored without a user id.
  private static void fixedScaleLocalQueryByUserId(
      String userId, QueryBuilder<ScaleEntityLocal> queryBuilder) {
    // An empty or null user id adds no condition, so the query spans every user. For the account's
    // main user the condition becomes (user_id IS NULL OR user_id = ?), so rows with no user id
    // also match; any other user gets a plain equality. Whichever is added joins the builder's
    // earlier conditions with AND.
    if (!TextUtils.isEmpty(userId)) {
      String upId = getAccountMainUserId();
      // The comparison ignores case, so a main user id of U1 and a caller's u1 still take the
      // branch that also matches null user ids.
      if (upId.equalsIgnoreCase(userId)) {
        queryBuilder.whereOr(
            ScaleEntityLocalDao.Properties.User_id.isNull(),
            ScaleEntityLocalDao.Properties.User_id.eq(userId));
      } else {
        queryBuilder.where(ScaleEntityLocalDao.Properties.User_id.eq(userId));
      }
    }
  }

  // Records of the account's main user may have been stored without a user id.
  private static void fixedScaleQueryByUserId(
      String userId, QueryBuilder<ScaleEntity> queryBuilder) {
    // Same rule as the local-scale helper above, applied to the uploaded-scale table: an empty id
    // means no user filter, and the main user also matches rows whose user id is null.
    if (!TextUtils.isEmpty(userId)) {
      String upId = getAccountMainUserId();
      if (upId.equalsIgnoreCase(userId)) {
        queryBuilder.whereOr(
            ScaleEntityDao.Properties.User_id.isNull(),
            ScaleEntityDao.Properties.User_id.eq(userId));
      } else {
        queryBuilder.where(ScaleEntityDao.Properties.User_id.eq(userId));
      }
    }
  }

  /**
   * Read from the preferences on every call, so a change of main user affects the next query
   * without resetting anything here.
   */
  private static String getAccountMainUserId() {
    return AccountPrefs.getMainUserId();
  }

  /**
   * Creates the instance on the first call; the object it returns is unusable until init has run,
   * because each DAO field starts out null.
   */
  public static DBService getInstance() {
    if (instance == null) {
      instance = new DBService();
    }
    return instance;
  }

  /**
   * Empties both device tables, soft-deleted rows included.
   */
  public void clearAllDevice() {
    clearDevice();
    clearBpmDevice();
  }

  public void clearBpmDevice() {
    mDeviceBpmEntityDao.deleteAll();
  }

  public void clearData5() {
    this.mData5EntityDao.deleteAll();
  }

  public void clearDevice() {
    mDeviceEntityDao.deleteAll();
  }

  public void clearFitnessDrinkEntity() {
    mFitnessDrinkEntityDao.deleteAll();
  }

  public void clearFitnessScaleEntity() {
    mFitnessScaleEntityDao.deleteAll();
  }

  public void clearFitnessStepEntity() {
    mFitnessStepEntityDao.deleteAll();
  }

  public void clearHeart() {
    this.mHeartEntityDao.deleteAll();
  }

  public void clearHiitRecordLocal() {
    this.mHiitRecordEntityLocalDao.deleteAll();
  }

  public void clearHiitRecordUpload() {
    this.mHiitRecordEntityUploadDao.deleteAll();
  }

  /**
   * deleteAll runs before the list check, so a null or empty list leaves the table empty; a
   * non-empty list is inserted in one transaction.
   */
  public void clearInsertBpmDeviceList(List<DeviceBpmEntity> devices) {
    mDeviceBpmEntityDao.deleteAll();
    if (devices != null && devices.size() > 0) {
      mDeviceBpmEntityDao.insertInTx(devices);
    }
  }

  public void clearInsertDeviceList(List<DeviceEntity> devices) {
    mDeviceEntityDao.deleteAll();
    if (devices != null && devices.size() > 0) {
      mDeviceEntityDao.insertInTx(devices);
    }
  }

  /**
   * Empties the local step, step history, local sleep, local scale, local workout, UV, heart and
   * both device tables. The step, sleep, sleep history, upload, Data5, fitness and watch bean
   * tables are left as they are.
   */
  public void clearLocalData() {
    clearStepLocal();
    clearStepHistory();
    clearSleepLocal();
    clearScaleLocal();
    clearHiitRecordLocal();
    clearUv();
    clearHeart();
    clearAllDevice();
  }

  public void clearScale() {
    this.mScaleEntityDao.deleteAll();
  }

  public void clearScaleLocal() {
    this.mScaleEntityLocalDao.deleteAll();
  }

  public void clearSleep() {
    this.mSleepEntityDao.deleteAll();
  }

  public void clearSleepHistory() {
    mSleepHistoryEntityDao.deleteAll();
  }

  public void clearSleepLocal() {
    this.mSleepEntityLocalDao.deleteAll();
  }

  public void clearSleepUpload() {
    this.mSleepEntityUploadDao.deleteAll();
  }

  public void clearStep() {
    this.mStepEntityDao.deleteAll();
  }

  public void clearStepHistory() {
    mStepHistoryEntityDao.deleteAll();
  }

  public void clearStepLocal() {
    mStepEntityLocalDao.deleteAll();
  }

  public void clearUv() {
    this.mUvEntityDao.deleteAll();
  }

  public void clearWatchBean() {
    mWatchBeanDao.deleteAll();
  }

  /**
   * Deletes straight in SQL without loading rows. Entities already cached in the session are not
   * detached, so a later load by key may still return a cached object.
   */
  public void deleteBpmDeviceById(String deviceId) {
    mDeviceBpmEntityDao
        .queryBuilder()
        .where(DeviceBpmEntityDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * deleteInTx removes the given entities by primary key in one transaction and drops them from
   * the session cache, unlike the SQL delete by device id above.
   */
  public void deleteBpmDeviceList(List<DeviceBpmEntity> devices) {
    if (devices != null && !devices.isEmpty()) {
      mDeviceBpmEntityDao.deleteInTx(devices);
    }
  }

  /**
   * Loads the matching rows first and deletes them through deleteData5List, so an id with no rows
   * ends as a no-op.
   */
  public void deleteData5ByDeviceId(String deviceId) {
    deleteData5List(
        mData5EntityDao
            .queryBuilder()
            .where(Data5EntityDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  public void deleteData5List(List<Data5Entity> data5List) {
    if (data5List != null && data5List.size() != 0) {
      mData5EntityDao.deleteInTx(data5List);
    }
  }

  /**
   * The delete works by primary key, so the entity has to carry its key.
   */
  public void deleteDevice(DeviceEntity device) {
    if (device != null) {
      mDeviceEntityDao.delete(device);
    }
  }

  public void deleteDeviceById(String deviceId) {
    mDeviceEntityDao
        .queryBuilder()
        .where(DeviceEntityDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Matches on the MAC column, so every row sharing that MAC is removed, whether soft-deleted or
   * not.
   */
  public void deleteDeviceByMac(String mac) {
    mDeviceEntityDao
        .queryBuilder()
        .where(DeviceEntityDao.Properties.Mac.eq(mac))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteDeviceList(List<DeviceEntity> devices) {
    if (devices != null && !devices.isEmpty()) {
      mDeviceEntityDao.deleteInTx(devices);
    }
  }

  /**
   * Removes every drink row of the account in one SQL delete.
   */
  public void deleteFitnessDrinkEntity(String accountId) {
    mFitnessDrinkEntityDao
        .queryBuilder()
        .where(FitnessDrinkEntityDao.Properties.Account_id.eq(accountId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteFitnessDrinkEntityList(List<FitnessDrinkEntity> fitnessDrinkEntities) {
    if (fitnessDrinkEntities != null && fitnessDrinkEntities.size() != 0) {
      mFitnessDrinkEntityDao.deleteInTx(fitnessDrinkEntities);
    }
  }

  /**
   * Loads through queryFitnessScaleEntityByDeviceId and then deletes that list in one transaction;
   * no rows means nothing is deleted.
   */
  public void deleteFitnessScaleEntityByDeviceId(String deviceId) {
    deleteFitnessScaleEntityList(queryFitnessScaleEntityByDeviceId(deviceId));
  }

  public void deleteFitnessScaleEntityList(List<FitnessScaleEntity> fitnessScaleEntities) {
    if (fitnessScaleEntities != null && fitnessScaleEntities.size() != 0) {
      mFitnessScaleEntityDao.deleteInTx(fitnessScaleEntities);
    }
  }

  /**
   * Same load-then-delete path as the scale form, through queryFitnessStepEntityByDeviceId.
   */
  public void deleteFitnessStepEntityByDeviceId(String deviceId) {
    deleteFitnessStepEntityList(queryFitnessStepEntityByDeviceId(deviceId));
  }

  public void deleteFitnessStepEntityList(List<FitnessStepEntity> fitnessStepEntities) {
    if (fitnessStepEntities != null && fitnessStepEntities.size() != 0) {
      mFitnessStepEntityDao.deleteInTx(fitnessStepEntities);
    }
  }

  public void deleteHeart(HeartEntity entity) {
    if (entity != null) {
      mHeartEntityDao.delete(entity);
    }
  }

  public void deleteHiitRecordLocal(HiitRecordEntityLocal hiitRecordEntityLocal) {
    if (hiitRecordEntityLocal != null) {
      mHiitRecordEntityLocalDao.delete(hiitRecordEntityLocal);
    }
  }

  public void deleteHiitRecordLocalByDeviceId(String deviceId) {
    mHiitRecordEntityLocalDao
        .queryBuilder()
        .where(HiitRecordEntityLocalDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Matches the stored start-time text exactly; any difference in the text leaves the row in
   * place.
   */
  public void deleteHiitRecordLocalByStartTime(String startTime) {
    mHiitRecordEntityLocalDao
        .queryBuilder()
        .where(HiitRecordEntityLocalDao.Properties.Start_time.eq(startTime))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteHiitRecordLocalList(List<HiitRecordEntityLocal> hiitRecordEntityLocalList) {
    if (hiitRecordEntityLocalList != null && hiitRecordEntityLocalList.size() != 0) {
      mHiitRecordEntityLocalDao.deleteInTx(hiitRecordEntityLocalList);
    }
  }

  public void deleteHiitRecordUpload(HiitRecordEntityUpload hiitRecordEntityUpload) {
    if (hiitRecordEntityUpload != null) {
      mHiitRecordEntityUploadDao.delete(hiitRecordEntityUpload);
    }
  }

  public void deleteHiitRecordUploadByDeviceId(String deviceId) {
    mHiitRecordEntityUploadDao
        .queryBuilder()
        .where(HiitRecordEntityUploadDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Same exact-text match on start time as the local workout form, applied to the upload table.
   */
  public void deleteHiitRecordUploadByStartTime(String startTime) {
    mHiitRecordEntityUploadDao
        .queryBuilder()
        .where(HiitRecordEntityUploadDao.Properties.Start_time.eq(startTime))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteHiitRecordUploadList(List<HiitRecordEntityUpload> hiitRecordEntityUploadList) {
    if (hiitRecordEntityUploadList != null && hiitRecordEntityUploadList.size() != 0) {
      mHiitRecordEntityUploadDao.deleteInTx(hiitRecordEntityUploadList);
    }
  }

  public void deleteScale(ScaleEntity scaleEntity) {
    if (scaleEntity != null) {
      mScaleEntityDao.delete(scaleEntity);
    }
  }

  public void deleteScaleByDeviceId(String deviceId) {
    mScaleEntityDao
        .queryBuilder()
        .where(ScaleEntityDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteScaleByMeasureTime(String measureTime) {
    mScaleEntityDao
        .queryBuilder()
        .where(ScaleEntityDao.Properties.Measure_time.eq(measureTime))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Device id and the user rule of fixedScaleQueryByUserId are combined with AND. For the main
   * user this also removes that device's rows whose user id is null, and an empty user id removes
   * every row of the device.
   */
  public void deleteScaleByUserDeviceId(String userId, String deviceId) {
    QueryBuilder<ScaleEntity> qb =
        mScaleEntityDao.queryBuilder().where(ScaleEntityDao.Properties.Device_id.eq(deviceId));
    fixedScaleQueryByUserId(userId, qb);
    qb.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  /**
   * Delegates unchanged; both names remove every uploaded-scale row of the device.
   */
  public void deleteScaleDataByDeviceId(String deviceId) {
    deleteScaleByDeviceId(deviceId);
  }

  public void deleteScaleList(List<ScaleEntity> scaleEntities) {
    if (scaleEntities != null && scaleEntities.size() != 0) {
      mScaleEntityDao.deleteInTx(scaleEntities);
    }
  }

  public void deleteScaleLocal(ScaleEntityLocal scaleEntity) {
    if (scaleEntity != null) {
      mScaleEntityLocalDao.delete(scaleEntity);
    }
  }

  public void deleteScaleLocalByDeviceId(String deviceId) {
    mScaleEntityLocalDao
        .queryBuilder()
        .where(ScaleEntityLocalDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteScaleLocalByMeasureTime(String measureTime) {
    mScaleEntityLocalDao
        .queryBuilder()
        .where(ScaleEntityLocalDao.Properties.Measure_time.eq(measureTime))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * A row goes when either column matches, so a row with a different server id but the same
   * measure time is removed as well.
   */
  public void deleteScaleLocalByServerDataIdOrMeasureTime(
      String serverDataId, String measureTime) {
    mScaleEntityLocalDao
        .queryBuilder()
        .whereOr(
            ScaleEntityLocalDao.Properties.Scale_data_id.eq(serverDataId),
            ScaleEntityLocalDao.Properties.Measure_time.eq(measureTime))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteScaleLocalList(List<ScaleEntityLocal> scaleEntityLocalList) {
    if (scaleEntityLocalList != null && scaleEntityLocalList.size() != 0) {
      mScaleEntityLocalDao.deleteInTx(scaleEntityLocalList);
    }
  }

  public void deleteSleep(SleepEntity sleepEntity) {
    if (sleepEntity != null) {
      mSleepEntityDao.delete(sleepEntity);
    }
  }

  public void deleteSleepByDeviceId(String deviceId) {
    deleteSleepList(
        mSleepEntityDao
            .queryBuilder()
            .where(SleepEntityDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  public void deleteSleepHistory(SleepHistoryEntity sleepEntity) {
    if (sleepEntity != null) {
      mSleepHistoryEntityDao.delete(sleepEntity);
    }
  }

  /**
   * Both conditions join with AND: only rows of that account on that device are deleted.
   */
  public void deleteSleepHistoryByDeviceId(String accountId, String deviceId) {
    mSleepHistoryEntityDao
        .queryBuilder()
        .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .where(SleepHistoryEntityDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteSleepHistoryList(List<SleepHistoryEntity> sleepEntities) {
    if (sleepEntities != null && !sleepEntities.isEmpty()) {
      mSleepHistoryEntityDao.deleteInTx(sleepEntities);
    }
  }

  public void deleteSleepList(List<SleepEntity> sleepEntities) {
    if (sleepEntities != null && sleepEntities.size() != 0) {
      mSleepEntityDao.deleteInTx(sleepEntities);
    }
  }

  /**
   * Uses the window of querySleepLocalByDate; records crossing either 18:00 boundary are not
   * wholly inside it and survive.
   */
  public void deleteSleepLocalByDate(String deviceId, String startTime) {
    deleteSleepLocalList(querySleepLocalByDate(deviceId, startTime));
  }

  public void deleteSleepLocalByDeviceId(String deviceId) {
    deleteSleepLocalList(
        mSleepEntityLocalDao
            .queryBuilder()
            .where(SleepEntityLocalDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  /**
   * Removes only records lying wholly between startTime and endTime, by the bounds that
   * querySleepLocalByStartEnd applies.
   */
  public void deleteSleepLocalByStartEnd(String deviceId, String startTime, String endTime) {
    deleteSleepLocalList(querySleepLocalByStartEnd(deviceId, startTime, endTime));
  }

  public void deleteSleepLocalList(List<SleepEntityLocal> sleepEntityLocalList) {
    if (sleepEntityLocalList != null && sleepEntityLocalList.size() != 0) {
      mSleepEntityLocalDao.deleteInTx(sleepEntityLocalList);
    }
  }

  /**
   * Upload-table twin of deleteSleepLocalByDate, with the same containment rule.
   */
  public void deleteSleepUploadByDate(String deviceId, String startTime) {
    deleteSleepUploadList(querySleepUploadByDate(deviceId, startTime));
  }

  public void deleteSleepUploadByDeviceId(String deviceId) {
    deleteSleepUploadList(
        mSleepEntityUploadDao
            .queryBuilder()
            .where(SleepEntityUploadDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  public void deleteSleepUploadByStartEnd(String deviceId, String startTime, String endTime) {
    deleteSleepUploadList(querySleepUploadByStartEnd(deviceId, startTime, endTime));
  }

  public void deleteSleepUploadList(List<SleepEntityUpload> sleepEntityUploadList) {
    if (sleepEntityUploadList != null && sleepEntityUploadList.size() != 0) {
      mSleepEntityUploadDao.deleteInTx(sleepEntityUploadList);
    }
  }

  public void deleteStep(StepEntity stepEntity) {
    if (stepEntity != null) {
      mStepEntityDao.delete(stepEntity);
    }
  }

  public void deleteStepByDeviceId(String deviceId) {
    deleteStepList(
        mStepEntityDao
            .queryBuilder()
            .where(StepEntityDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  /**
   * Deletes rows whose step status equals the empty string; rows with a NULL status do not compare
   * equal in SQL and stay.
   */
  public void deleteStepEmptyData() {
    mStepEntityDao
        .queryBuilder()
        .where(StepEntityDao.Properties.Step_status.eq(""))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteStepHistory(StepHistoryEntity stepEntity) {
    if (stepEntity != null) {
      mStepHistoryEntityDao.delete(stepEntity);
    }
  }

  public void deleteStepHistoryByDeviceId(String accountId, String deviceId) {
    mStepHistoryEntityDao
        .queryBuilder()
        .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .where(StepHistoryEntityDao.Properties.Device_id.eq(deviceId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteStepHistoryList(List<StepHistoryEntity> stepEntities) {
    if (stepEntities != null && !stepEntities.isEmpty()) {
      mStepHistoryEntityDao.deleteInTx(stepEntities);
    }
  }

  public void deleteStepList(List<StepEntity> stepEntities) {
    if (stepEntities != null && stepEntities.size() != 0) {
      mStepEntityDao.deleteInTx(stepEntities);
    }
  }

  public void deleteStepLocal(StepEntityLocal stepEntity) {
    if (stepEntity != null) {
      mStepEntityLocalDao.delete(stepEntity);
    }
  }

  public void deleteStepLocalByDeviceId(String deviceId) {
    deleteStepLocalList(
        mStepEntityLocalDao
            .queryBuilder()
            .where(StepEntityLocalDao.Properties.Device_id.eq(deviceId))
            .list());
  }

  /**
   * Keeps only rows whose start-time text begins with today's date as DateHelper formats it and
   * deletes the rest. For a NULL start time NOT LIKE gives NULL rather than true, so such rows are
   * kept.
   */
  public void deleteStepLocalExcludeCurDate() {
    String year_month_day = DateHelper.getCurrentDate();
    mStepEntityLocalDao
        .queryBuilder()
        .where(
            new WhereCondition.StringCondition(
                StepEntityLocalDao.Properties.Start_time.columnName
                    + " NOT LIKE '"
                    + year_month_day
                    + "%'"))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Deletes rows whose start time sorts outside a 28-day window ending today, compared as text,
   * when start times begin with the same date text DateHelper produces. The upper bound is today's
   * date followed by 24:00:00, which sorts after every HH:mm:ss of that day because 24 is above
   * hours 00 to 23. Example: with today as day D, a row on D minus 28 is kept because BETWEEN is
   * inclusive, and a row on D minus 29 is deleted.
   */
  public void deleteStepLocalExcludeCurMonth() {
    String cur_day = DateHelper.getCurrentDate();
    String pre_day = DateHelper.getDateBefore(cur_day, 28);
    mStepEntityLocalDao
        .queryBuilder()
        .where(
            new WhereCondition.StringCondition(
                StepEntityLocalDao.Properties.Start_time.columnName
                    + " NOT BETWEEN '"
                    + pre_day
                    + "' AND '"
                    + cur_day
                    + " 24:00:00'"))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  public void deleteStepLocalList(List<StepEntityLocal> stepEntityLocalList) {
    if (stepEntityLocalList != null && stepEntityLocalList.size() != 0) {
      mStepEntityLocalDao.deleteInTx(stepEntityLocalList);
    }
  }

  public void deleteUv(UvEntity entity) {
    if (entity != null) {
      mUvEntityDao.delete(entity);
    }
  }

  public void deleteUvByDeviceId(String deviceId) {
    deleteUvList(
        mUvEntityDao.queryBuilder().where(UvEntityDao.Properties.Device_id.eq(deviceId)).list());
  }

  public void deleteUvList(List<UvEntity> uvList) {
    if (uvList != null && uvList.size() != 0) {
      mUvEntityDao.deleteInTx(uvList);
    }
  }

  public void deleteWatchBeanByDeviceId(String deviceId) {
    deleteWatchBeanList(
        mWatchBeanDao.queryBuilder().where(WatchBeanDao.Properties.Uuid.eq(deviceId)).list());
  }

  public void deleteWatchBeanList(List<WatchBean> watchBeanList) {
    if (watchBeanList != null && watchBeanList.size() != 0) {
      mWatchBeanDao.deleteInTx(watchBeanList);
    }
  }

  /**
   * Clears seven per-device tables; heart, history, workout, scale and watch bean rows of the
   * device are not touched. Each step loads and deletes in its own transaction, so a failure
   * partway leaves the earlier tables already emptied.
   */
  public void deleteWatchDataByDeviceId(String deviceId) {
    deleteStepByDeviceId(deviceId);
    deleteStepLocalByDeviceId(deviceId);
    deleteSleepByDeviceId(deviceId);
    deleteSleepLocalByDeviceId(deviceId);
    deleteSleepUploadByDeviceId(deviceId);
    deleteData5ByDeviceId(deviceId);
    deleteUvByDeviceId(deviceId);
  }

  /**
   * Returns null before init.
   */
  public WatchMixDataStore getWatchDataDaoImpl() {
    return this.mWatchDataDaoImpl;
  }

  /**
   * Loads every uploaded-scale row only to test for one; true when the table holds at least one
   * row, of any user or device.
   */
  public boolean hasScaleUpload() {
    int count = 0;
    List<ScaleEntity> uploadList = queryAllScale();
    if (uploadList != null && !uploadList.isEmpty()) {
      count = uploadList.size();
    }
    if (count > 0) {
      return true;
    }
    return false;
  }

  /**
   * True when at least one upload record lies wholly within the 18:00-to-18:00 window ending on
   * the given date.
   */
  public boolean hasSleepUploadByDate(String deviceId, String date) {
    List<SleepEntityUpload> uploadList = querySleepUploadByDate(deviceId, date);
    int count = 0;
    if (uploadList != null && !uploadList.isEmpty()) {
      count = uploadList.size();
    }
    if (count > 0) {
      return true;
    }
    return false;
  }

  /**
   * Must run once before any other instance method. Each DAO field comes from this one session,
   * and the same session goes to the sport, bottle, reminder, user and goal stores, so all of them
   * share one identity cache; the mDaoSession.clear calls in the update methods below empty their
   * caches too.
   */
  public void init(Context context, DaoSession daoSession) {
    this.mContext = context;
    this.mDaoSession = daoSession;
    this.mDeviceEntityDao = this.mDaoSession.getDeviceEntityDao();
    this.mDeviceBpmEntityDao = this.mDaoSession.getDeviceBpmEntityDao();
    this.mStepEntityDao = this.mDaoSession.getStepEntityDao();
    this.mStepEntityLocalDao = this.mDaoSession.getStepEntityLocalDao();
    this.mStepHistoryEntityDao = this.mDaoSession.getStepHistoryEntityDao();
    this.mSleepEntityDao = this.mDaoSession.getSleepEntityDao();
    this.mSleepEntityLocalDao = this.mDaoSession.getSleepEntityLocalDao();
    this.mSleepEntityUploadDao = this.mDaoSession.getSleepEntityUploadDao();
    this.mSleepHistoryEntityDao = this.mDaoSession.getSleepHistoryEntityDao();
    this.mHeartEntityDao = this.mDaoSession.getHeartEntityDao();
    this.mUvEntityDao = this.mDaoSession.getUvEntityDao();
    this.mData5EntityDao = this.mDaoSession.getData5EntityDao();
    this.mScaleEntityDao = this.mDaoSession.getScaleEntityDao();
    this.mScaleEntityLocalDao = this.mDaoSession.getScaleEntityLocalDao();
    this.mHiitRecordEntityLocalDao = this.mDaoSession.getHiitRecordEntityLocalDao();
    this.mHiitRecordEntityUploadDao = this.mDaoSession.getHiitRecordEntityUploadDao();
    this.mWatchBeanDao = this.mDaoSession.getWatchBeanDao();
    // A new store wraps the mix DAO on each call, so running init again replaces the object that
    // getWatchDataDaoImpl returns.
    this.mWatchDataDaoImpl = new WatchMixDataStore(this.mDaoSession.getWatchMixDataEntityDao());
    this.mFitnessStepEntityDao = this.mDaoSession.getFitnessStepEntityDao();
    this.mFitnessScaleEntityDao = this.mDaoSession.getFitnessScaleEntityDao();
    this.mFitnessDrinkEntityDao = this.mDaoSession.getFitnessDrinkEntityDao();
    DbServiceTraceSport.getInstance().init(daoSession);
    BottleRepository.INSTANCE.initialize(daoSession.getBottleEntityDao());
    ReminderRepository.INSTANCE.initialize(daoSession.getReminderEntityDao());
    UserEntityStore.getInstance().init(daoSession);
    UserGoalStore.getInstance().init(daoSession);
  }

  /**
   * Plain insert with no check for an existing MAC or device id, the same as insertDevice.
   */
  public void insertBottleDevice(DeviceEntity deviceEntity) {
    if (deviceEntity != null) {
      mDeviceEntityDao.insert(deviceEntity);
    }
  }

  /**
   * Skips the insert when any row already has this MAC. That includes soft-deleted rows, because
   * the count applies no is_delete filter, so a soft-deleted device blocks a new one with the same
   * MAC.
   */
  public void insertBpmDevice(DeviceBpmEntity device) {
    if (device != null) {
      long count =
          mDeviceBpmEntityDao
              .queryBuilder()
              .where(DeviceBpmEntityDao.Properties.Mac.eq(device.getMac()))
              .count();
      if (count <= 0) {
        mDeviceBpmEntityDao.insert(device);
      }
    }
  }

  /**
   * Inserts without any MAC check, unlike insertBpmDevice; an empty or null list does nothing.
   */
  public void insertBpmDeviceList(List<DeviceBpmEntity> devices) {
    if (devices != null && devices.size() > 0) {
      mDeviceBpmEntityDao.insertInTx(devices);
    }
  }

  public void insertData5(Data5Entity data5Entity) {
    if (data5Entity != null) {
      mData5EntityDao.insert(data5Entity);
    }
  }

  public void insertData5List(List<Data5Entity> data5List) {
    if (data5List != null && data5List.size() != 0) {
      mData5EntityDao.insertInTx(data5List);
    }
  }

  public void insertDevice(DeviceEntity device) {
    if (device != null) {
      mDeviceEntityDao.insert(device);
    }
  }

  public void insertDeviceList(List<DeviceEntity> devices) {
    if (devices != null && devices.size() > 0) {
      mDeviceEntityDao.insertInTx(devices);
    }
  }

  public void insertFitnessDrinkEntity(FitnessDrinkEntity fitnessDrinkEntity) {
    if (fitnessDrinkEntity != null) {
      mFitnessDrinkEntityDao.insert(fitnessDrinkEntity);
    }
  }

  public void insertFitnessDrinkEntityList(List<FitnessDrinkEntity> fitnessDrinkEntities) {
    if (fitnessDrinkEntities != null && fitnessDrinkEntities.size() != 0) {
      mFitnessDrinkEntityDao.insertInTx(fitnessDrinkEntities);
    }
  }

  public void insertFitnessScaleEntity(FitnessScaleEntity fitnessScaleEntity) {
    if (fitnessScaleEntity != null) {
      mFitnessScaleEntityDao.insert(fitnessScaleEntity);
    }
  }

  public void insertFitnessScaleEntityList(List<FitnessScaleEntity> fitnessScaleEntities) {
    if (fitnessScaleEntities != null && fitnessScaleEntities.size() != 0) {
      mFitnessScaleEntityDao.insertInTx(fitnessScaleEntities);
    }
  }

  public void insertFitnessStepEntity(FitnessStepEntity fitnessStepEntity) {
    if (fitnessStepEntity != null) {
      mFitnessStepEntityDao.insert(fitnessStepEntity);
    }
  }

  public void insertFitnessStepEntityList(List<FitnessStepEntity> fitnessStepEntities) {
    if (fitnessStepEntities != null && fitnessStepEntities.size() != 0) {
      mFitnessStepEntityDao.insertInTx(fitnessStepEntities);
    }
  }

  /**
   * insertOrReplace overwrites a row with the same primary key instead of inserting a second one;
   * only insertUv among the other single inserts works the same way.
   */
  public void insertHeart(HeartEntity heartEntity) {
    if (heartEntity != null) {
      mHeartEntityDao.insertOrReplace(heartEntity);
    }
  }

  public void insertHiitRecordLocal(HiitRecordEntityLocal hiitRecordEntityLocal) {
    if (hiitRecordEntityLocal != null) {
      mHiitRecordEntityLocalDao.insert(hiitRecordEntityLocal);
    }
  }

  public void insertHiitRecordLocalList(List<HiitRecordEntityLocal> hiitRecordEntityLocalList) {
    if (hiitRecordEntityLocalList != null && hiitRecordEntityLocalList.size() != 0) {
      mHiitRecordEntityLocalDao.insertInTx(hiitRecordEntityLocalList);
    }
  }

  public void insertHiitRecordUpload(HiitRecordEntityUpload hiitRecordEntityUpload) {
    if (hiitRecordEntityUpload != null) {
      mHiitRecordEntityUploadDao.insert(hiitRecordEntityUpload);
    }
  }

  public void insertHiitRecordUploadList(List<HiitRecordEntityUpload> hiitRecordEntityUploadList) {
    if (hiitRecordEntityUploadList != null && hiitRecordEntityUploadList.size() != 0) {
      mHiitRecordEntityUploadDao.insertInTx(hiitRecordEntityUploadList);
    }
  }

  /**
   * Plain insert, the same in effect as insertDevice.
   */
  public void insertIntimateDevice(DeviceEntity device) {
    if (device != null) {
      mDeviceEntityDao.insert(device);
    }
  }

  /**
   * Replaces by device id rather than by primary key. Every row with that device id is removed in
   * SQL first and then the entity is inserted, so rows sharing the device id collapse to this one.
   */
  public void insertOrReplaceDevice(DeviceEntity device) {
    if (device != null) {
      deleteDeviceById(device.getDevice_id());
      mDeviceEntityDao.insert(device);
    }
  }

  public void insertScale(ScaleEntity scaleEntity) {
    if (scaleEntity != null) {
      mScaleEntityDao.insert(scaleEntity);
    }
  }

  public void insertScaleLocal(ScaleEntityLocal scaleEntity) {
    if (scaleEntity != null) {
      mScaleEntityLocalDao.insert(scaleEntity);
    }
  }

  public void insertScaleLocalList(List<ScaleEntityLocal> scaleEntityLocalList) {
    if (scaleEntityLocalList != null && scaleEntityLocalList.size() != 0) {
      mScaleEntityLocalDao.insertInTx(scaleEntityLocalList);
    }
  }

  public void insertSleep(SleepEntity sleepEntity) {
    if (sleepEntity != null) {
      mSleepEntityDao.insert(sleepEntity);
    }
  }

  public void insertSleepHistory(SleepHistoryEntity sleepEntity) {
    if (sleepEntity != null) {
      mSleepHistoryEntityDao.insert(sleepEntity);
    }
  }

  public void insertSleepHistoryList(List<SleepHistoryEntity> sleepEntities) {
    if (sleepEntities != null && sleepEntities.size() != 0) {
      mSleepHistoryEntityDao.insertInTx(sleepEntities);
    }
  }

  public void insertSleepList(List<SleepEntity> sleepEntities) {
    if (sleepEntities != null && sleepEntities.size() != 0) {
      mSleepEntityDao.insertInTx(sleepEntities);
    }
  }

  public void insertSleepLocal(SleepEntityLocal sleepEntity) {
    if (sleepEntity != null) {
      mSleepEntityLocalDao.insert(sleepEntity);
    }
  }

  public void insertSleepLocalList(List<SleepEntityLocal> sleepEntityLocalList) {
    if (sleepEntityLocalList != null && sleepEntityLocalList.size() != 0) {
      mSleepEntityLocalDao.insertInTx(sleepEntityLocalList);
    }
  }

  public void insertSleepUpload(SleepEntityUpload sleepEntityUpload) {
    if (sleepEntityUpload != null) {
      mSleepEntityUploadDao.insert(sleepEntityUpload);
    }
  }

  public void insertSleepUploadList(List<SleepEntityUpload> sleepEntityUploadList) {
    if (sleepEntityUploadList != null && sleepEntityUploadList.size() != 0) {
      mSleepEntityUploadDao.insertInTx(sleepEntityUploadList);
    }
  }

  public void insertStep(StepEntity stepEntity) {
    if (stepEntity != null) {
      mStepEntityDao.insert(stepEntity);
    }
  }

  public void insertStepHistory(StepHistoryEntity stepEntity) {
    if (stepEntity != null) {
      mStepHistoryEntityDao.insert(stepEntity);
    }
  }

  public void insertStepHistoryList(List<StepHistoryEntity> stepEntities) {
    if (stepEntities != null && stepEntities.size() != 0) {
      mStepHistoryEntityDao.insertInTx(stepEntities);
    }
  }

  public void insertStepList(List<StepEntity> stepEntities) {
    if (stepEntities != null && stepEntities.size() != 0) {
      mStepEntityDao.insertInTx(stepEntities);
    }
  }

  public void insertStepLocal(StepEntityLocal stepEntity) {
    if (stepEntity != null) {
      mStepEntityLocalDao.insert(stepEntity);
    }
  }

  public void insertStepLocalList(List<StepEntityLocal> stepEntityLocalList) {
    if (stepEntityLocalList != null && stepEntityLocalList.size() != 0) {
      mStepEntityLocalDao.insertInTx(stepEntityLocalList);
    }
  }

  /**
   * Overwrites a UV row with the same primary key, like insertHeart.
   */
  public void insertUv(UvEntity uvEntity) {
    if (uvEntity != null) {
      mUvEntityDao.insertOrReplace(uvEntity);
    }
  }

  public void insertWatchBean(WatchBean watchBean) {
    if (watchBean != null) {
      mWatchBeanDao.insert(watchBean);
    }
  }

  public void insertWatchBeanList(List<WatchBean> watchBeanList) {
    if (watchBeanList != null && watchBeanList.size() != 0) {
      mWatchBeanDao.insertInTx(watchBeanList);
    }
  }

  /**
   * Keeps rows whose is_delete is not 1 or is NULL. The IS NULL half is needed because SQL's != 1
   * is not true for a NULL flag, so rows never given a flag would otherwise drop out. Sorted by
   * device id, descending.
   */
  public List<DeviceBpmEntity> queryAllBpmDevice() {
    List<DeviceBpmEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceBpmEntityDao
                .queryBuilder()
                .whereOr(
                    DeviceBpmEntityDao.Properties.Is_delete.notEq(1),
                    DeviceBpmEntityDao.Properties.Is_delete.isNull())
                .orderDesc(DeviceBpmEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * Includes soft-deleted rows, unlike queryAllBpmDevice.
   */
  public List<DeviceBpmEntity> queryAllDbBpmDevice() {
    List<DeviceBpmEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceBpmEntityDao
                .queryBuilder()
                .orderDesc(DeviceBpmEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * Includes soft-deleted rows, unlike queryAllDevice, in the same descending device-id order.
   */
  public List<DeviceEntity> queryAllDbDevice() {
    List<DeviceEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceEntityDao
                .queryBuilder()
                .orderDesc(DeviceEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * Same live-row filter as queryAllBpmDevice, applied to the main device table.
   */
  public List<DeviceEntity> queryAllDevice() {
    List<DeviceEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceEntityDao
                .queryBuilder()
                .whereOr(
                    DeviceEntityDao.Properties.Is_delete.notEq(1),
                    DeviceEntityDao.Properties.Is_delete.isNull())
                .orderDesc(DeviceEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * The result goes into a new ArrayList, so callers may add or remove items freely.
   */
  public List<HeartEntity> queryAllHeart() {
    List<HeartEntity> heartlist = null;
    heartlist = new ArrayList<>(mHeartEntityDao.queryBuilder().list());
    return heartlist;
  }

  public List<HiitRecordEntityLocal> queryAllHiitRecordLocal() {
    List<HiitRecordEntityLocal> hiitRecordLocalList = null;
    hiitRecordLocalList = new ArrayList<>(mHiitRecordEntityLocalDao.queryBuilder().list());
    return hiitRecordLocalList;
  }

  public List<HiitRecordEntityUpload> queryAllHiitRecordUpload() {
    List<HiitRecordEntityUpload> hiitRecordUploadList = null;
    hiitRecordUploadList = new ArrayList<>(this.mHiitRecordEntityUploadDao.queryBuilder().list());
    return hiitRecordUploadList;
  }

  /**
   * Newest measure time first; the list is returned as the DAO gives it, not wrapped in a new
   * ArrayList as most list queries here are.
   */
  public List<ScaleEntity> queryAllScale() {
    List<ScaleEntity> scaleList = null;
    scaleList =
        mScaleEntityDao
            .queryBuilder()
            .orderDesc(ScaleEntityDao.Properties.Measure_time)
            .list();
    return scaleList;
  }

  /**
   * An empty user id returns rows of every user; otherwise the user rule of
   * fixedScaleQueryByUserId applies. Newest first.
   */
  public List<ScaleEntity> queryAllScaleByUserId(String userId) {
    QueryBuilder<ScaleEntity> qb = mScaleEntityDao.queryBuilder();
    fixedScaleQueryByUserId(userId, qb);
    qb.orderDesc(ScaleEntityDao.Properties.Measure_time);
    return qb.list();
  }

  public List<SleepEntity> queryAllSleep() {
    List<SleepEntity> sleepList = null;
    sleepList = new ArrayList<>(mSleepEntityDao.queryBuilder().list());
    return sleepList;
  }

  public List<SleepHistoryEntity> queryAllSleepHistory() {
    List<SleepHistoryEntity> sleepEntities = null;
    sleepEntities = new ArrayList<>(mSleepHistoryEntityDao.queryBuilder().list());
    return sleepEntities;
  }

  public List<SleepEntityLocal> queryAllSleepLocal() {
    List<SleepEntityLocal> sleepLocalList = null;
    sleepLocalList = new ArrayList<>(mSleepEntityLocalDao.queryBuilder().list());
    return sleepLocalList;
  }

  public List<SleepEntityUpload> queryAllSleepUpload() {
    List<SleepEntityUpload> sleepUploadList = null;
    sleepUploadList = new ArrayList<>(this.mSleepEntityUploadDao.queryBuilder().list());
    return sleepUploadList;
  }

  public List<StepEntity> queryAllStep() {
    List<StepEntity> stepList = null;
    stepList = new ArrayList<>(mStepEntityDao.queryBuilder().list());
    return stepList;
  }

  public List<StepHistoryEntity> queryAllStepHistory() {
    List<StepHistoryEntity> stepEntities = null;
    stepEntities = new ArrayList<>(mStepHistoryEntityDao.queryBuilder().list());
    return stepEntities;
  }

  public List<StepEntityLocal> queryAllStepLocal() {
    List<StepEntityLocal> stepLocalList = null;
    stepLocalList = new ArrayList<>(mStepEntityLocalDao.queryBuilder().list());
    return stepLocalList;
  }

  public List<UvEntity> queryAllUv() {
    List<UvEntity> uvlist = null;
    uvlist = new ArrayList<>(this.mUvEntityDao.queryBuilder().list());
    return uvlist;
  }

  public List<WatchBean> queryAllWatchBean() {
    return new ArrayList<>(mWatchBeanDao.queryBuilder().list());
  }

  /**
   * Builds device_id = ? AND (is_delete != 1 OR is_delete IS NULL). A count and then a list run as
   * two queries; with several matches the first listed row is returned, and with no ORDER BY which
   * row that is rests with SQLite. Null when nothing matches.
   */
  public DeviceBpmEntity queryBpmDeviceById(String deviceId) {
    QueryBuilder<DeviceBpmEntity> qb =
        mDeviceBpmEntityDao
            .queryBuilder()
            .where(DeviceBpmEntityDao.Properties.Device_id.eq(deviceId));
    qb.whereOr(
        DeviceBpmEntityDao.Properties.Is_delete.notEq(1),
        DeviceBpmEntityDao.Properties.Is_delete.isNull());
    if (qb.count() == 0) {
      return null;
    }
    return (DeviceBpmEntity) qb.list().get(0);
  }

  /**
   * Same two-query lookup and live-row filter as queryBpmDeviceById, keyed on MAC; null when
   * nothing matches.
   */
  public DeviceBpmEntity queryBpmDeviceByMac(String mac) {
    QueryBuilder<DeviceBpmEntity> qb =
        mDeviceBpmEntityDao.queryBuilder().where(DeviceBpmEntityDao.Properties.Mac.eq(mac));
    qb.whereOr(
        DeviceBpmEntityDao.Properties.Is_delete.notEq(1),
        DeviceBpmEntityDao.Properties.Is_delete.isNull());
    if (qb.count() == 0) {
      return null;
    }
    return (DeviceBpmEntity) qb.list().get(0);
  }

  /**
   * Returns an empty string when no live device has the MAC, otherwise that device's id.
   */
  public String queryBpmDeviceIdByMac(String mac) {
    DeviceBpmEntity deviceEntity = queryBpmDeviceByMac(mac);
    String device_id = "";
    if (deviceEntity == null) {
      return device_id;
    }
    return deviceEntity.getDevice_id();
  }

  /**
   * True when a non-deleted BPM device already uses the tag name, compared exactly.
   */
  public boolean queryBpmDeviceNameExist(String name) {
    QueryBuilder<DeviceBpmEntity> qb =
        mDeviceBpmEntityDao.queryBuilder().where(DeviceBpmEntityDao.Properties.Tag_name.eq(name));
    qb.whereOr(
        DeviceBpmEntityDao.Properties.Is_delete.notEq(1),
        DeviceBpmEntityDao.Properties.Is_delete.isNull());
    if (qb.count() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Unordered; every Data5 row of the device.
   */
  public List<Data5Entity> queryData5ByDeviceId(String deviceId) {
    return mData5EntityDao
        .queryBuilder()
        .where(Data5EntityDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * Newest end time first, at most limit rows.
   */
  public List<Data5Entity> queryData5LimitByDeviceId(String deviceId, int limit) {
    return mData5EntityDao
        .queryBuilder()
        .where(Data5EntityDao.Properties.Device_id.eq(deviceId))
        .orderDesc(Data5EntityDao.Properties.End_time)
        .limit(limit)
        .list();
  }

  /**
   * Device type AND the live-row filter, descending by device id.
   */
  public List<DeviceEntity> queryDeviceByType(String type) {
    List<DeviceEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceEntityDao
                .queryBuilder()
                .where(DeviceEntityDao.Properties.Device_type.eq(type))
                .whereOr(
                    DeviceEntityDao.Properties.Is_delete.notEq(1),
                    DeviceEntityDao.Properties.Is_delete.isNull())
                .orderDesc(DeviceEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * Same shape as queryDeviceByType, matching the type-name column instead.
   */
  public List<DeviceEntity> queryDeviceByTypeName(String type) {
    List<DeviceEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceEntityDao
                .queryBuilder()
                .where(DeviceEntityDao.Properties.Type_name.eq(type))
                .whereOr(
                    DeviceEntityDao.Properties.Is_delete.notEq(1),
                    DeviceEntityDao.Properties.Is_delete.isNull())
                .orderDesc(DeviceEntityDao.Properties.Device_id)
                .list());
    return devices;
  }

  /**
   * Raw SQL fetches only the id column. The type is bound as a parameter (String.valueOf turns a
   * null type into the text null), and ISNULL is SQLite's postfix form of IS NULL, keeping rows
   * with no delete flag.
   */
  public List<String> queryDeviceIdByType(String device_type) {
    String sql =
        "SELECT ("
            + DeviceEntityDao.Properties.Device_id.columnName
            + ") FROM DEVICE_ENTITY WHERE "
            + DeviceEntityDao.Properties.Device_type.columnName
            + " = ? AND ("
            + DeviceEntityDao.Properties.Is_delete.columnName
            + " != 1 OR "
            + DeviceEntityDao.Properties.Is_delete.columnName
            + " ISNULL)";
    List<String> deviceIdList = new ArrayList();
    Cursor cursor = null;
    try {
      cursor =
          mDeviceEntityDao
              .getDatabase()
              .rawQuery(sql, new String[] {String.valueOf(device_type)});
      while (cursor.moveToNext()) {
        String deviceId = cursor.getString(0);
        // Empty or null ids are dropped, so the list may be shorter than the number of matching
        // rows.
        if (!TextUtils.isEmpty(deviceId)) {
          deviceIdList.add(deviceId);
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return deviceIdList;
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
  }

  /**
   * Scoped by device type: the same tag on a different type does not count as taken.
   */
  public boolean queryDeviceNameExist(String device_type, String name) {
    QueryBuilder<DeviceEntity> qb =
        mDeviceEntityDao
            .queryBuilder()
            .where(DeviceEntityDao.Properties.Device_type.eq(device_type))
            .where(DeviceEntityDao.Properties.Tag_name.eq(name));
    qb.whereOr(
        DeviceEntityDao.Properties.Is_delete.notEq(1),
        DeviceEntityDao.Properties.Is_delete.isNull());
    if (qb.count() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Counts rows equal on account, quantity and measure time together; a count above zero means an
   * identical drink entry is already stored.
   */
  public long queryFitnessDrinkCount(String accountId, String quantity, String startTime) {
    return mFitnessDrinkEntityDao
        .queryBuilder()
        .where(FitnessDrinkEntityDao.Properties.Account_id.eq(accountId))
        .where(FitnessDrinkEntityDao.Properties.Quantity.eq(quantity))
        .where(FitnessDrinkEntityDao.Properties.Measure_time.eq(startTime))
        .count();
  }

  public List<FitnessDrinkEntity> queryFitnessDrinkEntity(String accountId) {
    QueryBuilder<FitnessDrinkEntity> qb =
        mFitnessDrinkEntityDao
            .queryBuilder()
            .where(FitnessDrinkEntityDao.Properties.Account_id.eq(accountId));
    return new ArrayList<>(qb.list());
  }

  public List<FitnessScaleEntity> queryFitnessScaleEntityByDeviceId(String deviceId) {
    QueryBuilder<FitnessScaleEntity> qb =
        mFitnessScaleEntityDao
            .queryBuilder()
            .where(FitnessScaleEntityDao.Properties.Device_id.eq(deviceId));
    return new ArrayList<>(qb.list());
  }

  /**
   * Newest start time first.
   */
  public List<FitnessStepEntity> queryFitnessStepEntityByDeviceId(String deviceId) {
    QueryBuilder<FitnessStepEntity> qb =
        mFitnessStepEntityDao
            .queryBuilder()
            .where(FitnessStepEntityDao.Properties.Device_id.eq(deviceId));
    qb.orderDesc(FitnessStepEntityDao.Properties.Start_time);
    return new ArrayList<>(qb.list());
  }

  /**
   * Newest start time first, every record of the account.
   */
  public List<HiitRecordEntityLocal> queryHiitRecordLocalByAccountId(String accountId) {
    return mHiitRecordEntityLocalDao
        .queryBuilder()
        .where(HiitRecordEntityLocalDao.Properties.Account_id.eq(accountId))
        .orderDesc(HiitRecordEntityLocalDao.Properties.Start_time)
        .list();
  }

  /**
   * The single newest record of the account by start time, or null.
   */
  public HiitRecordEntityLocal queryHiitRecordLocalByAccountIdLimit1(String accountId) {
    List<HiitRecordEntityLocal> localList = null;
    localList =
        mHiitRecordEntityLocalDao
            .queryBuilder()
            .where(HiitRecordEntityLocalDao.Properties.Account_id.eq(accountId))
            .orderDesc(HiitRecordEntityLocalDao.Properties.Start_time)
            .limit(1)
            .list();
    if (localList == null || localList.size() == 0) {
      return null;
    }
    return (HiitRecordEntityLocal) localList.get(0);
  }

  public List<HiitRecordEntityLocal> queryHiitRecordLocalByDeviceId(String deviceId) {
    return mHiitRecordEntityLocalDao
        .queryBuilder()
        .where(HiitRecordEntityLocalDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * The single newest record of the device by start time, or null.
   */
  public HiitRecordEntityLocal queryHiitRecordLocalByDeviceIdLimit1(String deviceId) {
    List<HiitRecordEntityLocal> localList = null;
    localList =
        mHiitRecordEntityLocalDao
            .queryBuilder()
            .where(HiitRecordEntityLocalDao.Properties.Device_id.eq(deviceId))
            .orderDesc(HiitRecordEntityLocalDao.Properties.Start_time)
            .limit(1)
            .list();
    if (localList == null || localList.size() == 0) {
      return null;
    }
    return (HiitRecordEntityLocal) localList.get(0);
  }

  public List<HiitRecordEntityUpload> queryHiitRecordUploadByDeviceId(String deviceId) {
    return mHiitRecordEntityUploadDao
        .queryBuilder()
        .where(HiitRecordEntityUploadDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * Mode is cast to an integer for an inclusive range check: with minMode 1 and maxMode 3, modes
   * 1, 2 and 3 match and 4 does not. Returns the start time of the newest match, or null. The
   * bounds are spliced into the SQL text directly, which works because they are ints.
   */
  public String queryLastHiitRecordUpdateTimeByAccountId(
      String accountId, int minMode, int maxMode) {
    String startTime = null;
    List<HiitRecordEntityLocal> localList =
        mHiitRecordEntityLocalDao
            .queryBuilder()
            .where(HiitRecordEntityLocalDao.Properties.Account_id.eq(accountId))
            .where(
                new WhereCondition.StringCondition(
                    " CAST ("
                        + HiitRecordEntityLocalDao.Properties.Mode.columnName
                        + " AS INT) BETWEEN "
                        + minMode
                        + " AND "
                        + maxMode))
            .orderDesc(HiitRecordEntityLocalDao.Properties.Start_time)
            .limit(1)
            .list();
    if (localList != null && localList.size() != 0) {
      startTime = ((HiitRecordEntityLocal) localList.get(0)).getStart_time();
    }
    return startTime;
  }

  /**
   * Every uploaded-scale row of the device, newest first, for all users.
   */
  public List<ScaleEntity> queryScaleByDeviceId(String deviceId) {
    return mScaleEntityDao
        .queryBuilder()
        .where(ScaleEntityDao.Properties.Device_id.eq(deviceId))
        .orderDesc(ScaleEntityDao.Properties.Measure_time)
        .list();
  }

  /**
   * Device filter plus the main-user rule of fixedScaleQueryByUserId, newest first.
   */
  public List<ScaleEntity> queryScaleByUserDeviceId(String userId, String deviceId) {
    QueryBuilder<ScaleEntity> qb =
        mScaleEntityDao.queryBuilder().where(ScaleEntityDao.Properties.Device_id.eq(deviceId));
    fixedScaleQueryByUserId(userId, qb);
    qb.orderDesc(ScaleEntityDao.Properties.Measure_time);
    return qb.list();
  }

  /**
   * The latest record of the account strictly before startTime, for all users, comparing measure
   * times as stored; null if none.
   */
  public ScaleEntityLocal queryScaleLocalBeforeTimeLimit1(String accountId, String startTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.lt(startTime));
    qb.orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    qb.limit(1);
    localList = qb.list();
    if (localList == null || localList.isEmpty()) {
      return null;
    }
    return (ScaleEntityLocal) localList.get(0);
  }

  public List<ScaleEntityLocal> queryScaleLocalByAccountId(String accountId) {
    return mScaleEntityLocalDao
        .queryBuilder()
        .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time)
        .list();
  }

  /**
   * The Limit1 and Limit2 wrappers below pass 1 and 2 here.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountIdLimit(String accountId, int limit) {
    List<ScaleEntityLocal> localList = null;
    localList =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId))
            .orderDesc(ScaleEntityLocalDao.Properties.Measure_time)
            .limit(limit)
            .list();
    return localList;
  }

  public ScaleEntityLocal queryScaleLocalByAccountIdLimit1(String accountId) {
    List<ScaleEntityLocal> localList = queryScaleLocalByAccountIdLimit(accountId, 1);
    if (localList == null || localList.isEmpty()) {
      return null;
    }
    return (ScaleEntityLocal) localList.get(0);
  }

  public List<ScaleEntityLocal> queryScaleLocalByAccountIdLimit2(String accountId) {
    return queryScaleLocalByAccountIdLimit(accountId, 2);
  }

  /**
   * User rule from fixedScaleLocalQueryByUserId, newest first, with no row limit.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountUserId(String accountId, String userId) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * The user rule is added before the time bound, but every condition ends up joined with AND, so
   * the order does not change the result.
   */
  public ScaleEntityLocal queryScaleLocalByAccountUserIdBeforeTimeLimit1(
      String accountId, String userId, String startTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.lt(startTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time)
        .limit(1);
    localList = qb.list();
    if (localList == null || localList.isEmpty()) {
      return null;
    }
    return (ScaleEntityLocal) localList.get(0);
  }

  /**
   * Lower bound exclusive (gt), upper bound inclusive (le): a row at exactly startTime is left out
   * and one at exactly endTime is kept. queryScaleLocalByAccountUserIdStartEnd includes both ends.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountUserIdGLStartEnd(
      String accountId, String userId, String startTime, String endTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.gt(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * Returns every row at or before lastTime, newest first; no row limit is applied, so callers
   * take what they need from the head.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountUserIdLastTimeLimit2(
      String accountId, String userId, String lastTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.le(lastTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * Shared by the Limit1 and Limit2 user variants, newest first.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountUserIdLimit(
      String accountId, String userId, int limit) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.orderDesc(ScaleEntityLocalDao.Properties.Measure_time).limit(limit);
    localList = qb.list();
    return localList;
  }

  public ScaleEntityLocal queryScaleLocalByAccountUserIdLimit1(String accountId, String userId) {
    List<ScaleEntityLocal> localList = queryScaleLocalByAccountUserIdLimit(accountId, userId, 1);
    if (localList == null || localList.isEmpty()) {
      return null;
    }
    return (ScaleEntityLocal) localList.get(0);
  }

  public List<ScaleEntityLocal> queryScaleLocalByAccountUserIdLimit2(
      String accountId, String userId) {
    return queryScaleLocalByAccountUserIdLimit(accountId, userId, 2);
  }

  /**
   * Both ends inclusive, newest first.
   */
  public List<ScaleEntityLocal> queryScaleLocalByAccountUserIdStartEnd(
      String accountId, String userId, String startTime, String endTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.ge(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * Same half-open window as the user variant, over every user of the account.
   */
  public List<ScaleEntityLocal> queryScaleLocalByGLStartEnd(
      String accountId, String startTime, String endTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.gt(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * Every row of the account at or before lastTime, newest first, with no limit.
   */
  public List<ScaleEntityLocal> queryScaleLocalByLastTimeLimit2(String accountId, String lastTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.le(lastTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  public List<ScaleEntityLocal> queryScaleLocalByStartEnd(
      String accountId, String startTime, String endTime) {
    List<ScaleEntityLocal> localList = null;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.ge(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime))
        .orderDesc(ScaleEntityLocalDao.Properties.Measure_time);
    localList = qb.list();
    return localList;
  }

  /**
   * Counts over the same inclusive window and user rule as queryScaleLocalByAccountUserIdStartEnd,
   * without loading rows.
   */
  public long queryScaleLocalCountByAccountUserIdStartEnd(
      String accountId, String userId, String startTime, String endTime) {
    long count = 0;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    fixedScaleLocalQueryByUserId(userId, qb);
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.ge(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime));
    count = qb.count();
    return count;
  }

  /**
   * Account-wide count over the inclusive window, no user filter.
   */
  public long queryScaleLocalCountByStartEnd(
      String accountId, String startTime, String endTime) {
    long count = 0;
    QueryBuilder<ScaleEntityLocal> qb =
        mScaleEntityLocalDao
            .queryBuilder()
            .where(ScaleEntityLocalDao.Properties.Account_id.eq(accountId));
    qb.where(ScaleEntityLocalDao.Properties.Measure_time.ge(startTime))
        .where(ScaleEntityLocalDao.Properties.Measure_time.le(endTime));
    count = qb.count();
    return count;
  }

  public List<SleepEntity> querySleepByDeviceId(String deviceId) {
    return mSleepEntityDao
        .queryBuilder()
        .where(SleepEntityDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  public List<SleepHistoryEntity> querySleepHistoryByAccountId(String accountId) {
    return this.mSleepHistoryEntityDao
        .queryBuilder()
        .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .list();
  }

  /**
   * An empty device id widens the query to every device of the account.
   */
  public List<SleepHistoryEntity> querySleepHistoryByDeviceId(String accountId, String deviceId) {
    QueryBuilder<SleepHistoryEntity> qb =
        mSleepHistoryEntityDao
            .queryBuilder()
            .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(SleepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    return qb.list();
  }

  /**
   * Inclusive day-time bounds, an optional device filter and the newest day first.
   */
  public List<SleepHistoryEntity> querySleepHistoryByStartEnd(
      String accountId, String deviceId, String startTime, String endTime) {
    QueryBuilder<SleepHistoryEntity> qb =
        mSleepHistoryEntityDao
            .queryBuilder()
            .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId));
    qb.where(SleepHistoryEntityDao.Properties.Day_time.ge(startTime))
        .where(SleepHistoryEntityDao.Properties.Day_time.le(endTime));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(SleepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    qb.orderDesc(SleepHistoryEntityDao.Properties.Day_time);
    return qb.list();
  }

  /**
   * Counts the same rows querySleepHistoryByStartEnd would return, without loading them.
   */
  public long querySleepHistoryCountByStartEnd(
      String accountId, String deviceId, String startTime, String endTime) {
    QueryBuilder<SleepHistoryEntity> qb =
        mSleepHistoryEntityDao
            .queryBuilder()
            .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId));
    qb.where(SleepHistoryEntityDao.Properties.Day_time.ge(startTime))
        .where(SleepHistoryEntityDao.Properties.Day_time.le(endTime));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(SleepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    return qb.count();
  }

  // True when the latest sleep record ends after 18:00 today.
  public boolean querySleepLastNeedAppendTomorrow(String deviceId) {
    // ORDER BY and LIMIT go into the condition text, since greenDAO appends it after WHERE, so
    // this builder must get no further where or order clauses. LIMIT 0,1 keeps the record with the
    // latest end time. A null device id is bound as the text null by String.valueOf.
    String sql =
        SleepEntityLocalDao.Properties.Device_id.columnName
            + " = ? ORDER BY "
            + SleepEntityLocalDao.Properties.End_time.columnName
            + " DESC LIMIT 0,1";
    List<SleepEntityLocal> sleepList =
        new ArrayList<>(
            mSleepEntityLocalDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition(sql, String.valueOf(deviceId)))
                .list());
    if (sleepList != null && sleepList.size() != 0) {
      String endTime = ((SleepEntityLocal) sleepList.get(0)).getEnd_time();
      Date endDate = null;
      // The end time has to parse as yyyy-MM-dd HH:mm:ss; otherwise the parse throws, the
      // exception is printed and the method returns false.
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        endDate = df.parse(endTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // Field 11 is Calendar.HOUR_OF_DAY and the test is 18 or greater. The end must
        // therefore be at 18:00 or later; an end at 17:45 gives false.
        if (endCalendar.get(11) >= 18) {
          Date now = new Date();
          Calendar nowCalendar = Calendar.getInstance();
          nowCalendar.setTime(now);
          // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, both read in the default time
          // zone, so the end has to fall on the current calendar date.
          int nowYear = nowCalendar.get(1);
          int nowMonth = nowCalendar.get(2);
          int nowDay = nowCalendar.get(5);
          int endYear = endCalendar.get(1);
          int endMonth = endCalendar.get(2);
          int endDay = endCalendar.get(5);
          if (nowYear == endYear) {
            if (nowMonth == endMonth) {
              if (nowDay == endDay) {
                return true;
              }
              return false;
            }
            return false;
          }
          return false;
        }
        return false;
      } catch (ParseException e) {
        e.printStackTrace();
        return false;
      }
    } else {
      return false;
    }
  }

  // A sleep day runs from 18:00 of the previous day to 18:00 of the given date.
  public List<SleepEntityLocal> querySleepLocalByDate(String deviceId, String date) {
    // The date text has to be something DateHelper.getDateBefore accepts. Records count only if
    // they start at or after the first bound and end at or before the second.
    return querySleepLocalByStartEnd(
        deviceId, DateHelper.getDateBefore(date, 1) + " 18:00:00", date + " 18:00:00");
  }

  public List<SleepEntityLocal> querySleepLocalByDeviceId(String deviceId) {
    return mSleepEntityLocalDao
        .queryBuilder()
        .where(SleepEntityLocalDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * Uses today's date, so the window runs from yesterday 18:00:00 to today 18:00:00.
   */
  public List<SleepEntityLocal> querySleepLocalByLast(String deviceId) {
    String last_time = DateHelper.getCurrentDate();
    return querySleepLocalByDate(deviceId, last_time);
  }

  /**
   * Builds a raw condition so that an optional device clause can come first. Placeholders and
   * arguments line up: with a device id the args are device, start, end; without one, just start
   * and end. The ORDER BY inside the text sorts by start time ascending, so nothing else may be
   * added to this builder. Start and end compare as text, and records only partly inside the
   * bounds are left out.
   */
  public List<SleepEntityLocal> querySleepLocalByStartEnd(
      String deviceId, String startTime, String endTime) {
    List<SleepEntityLocal> sleepLocalList = null;
    String sql = "";
    List<Object> args = new ArrayList<>();
    if (!TextUtils.isEmpty(deviceId)) {
      sql = SleepEntityLocalDao.Properties.Device_id.columnName + " = ? AND ";
      args.add(deviceId);
    }
    // String.valueOf turns a null bound into the text null rather than SQL NULL.
    args.add(String.valueOf(startTime));
    args.add(String.valueOf(endTime));
    sleepLocalList =
        new ArrayList<>(
            mSleepEntityLocalDao
                .queryBuilder()
                .where(
                    new WhereCondition.StringCondition(
                        sql
                            + SleepEntityLocalDao.Properties.Start_time.columnName
                            + " >= ? AND "
                            + SleepEntityLocalDao.Properties.End_time.columnName
                            + " <= ? ORDER BY "
                            + SleepEntityLocalDao.Properties.Start_time.columnName
                            + " ASC",
                        args.toArray()))
                .list());
    return sleepLocalList;
  }

  // A sleep day runs from 18:00 of the previous day to 18:00 of the given date.
  public List<SleepEntityUpload> querySleepUploadByDate(String deviceId, String date) {
    return querySleepUploadByStartEnd(
        deviceId, DateHelper.getDateBefore(date, 1) + " 18:00:00", date + " 18:00:00");
  }

  public List<SleepEntityUpload> querySleepUploadByDeviceId(String deviceId) {
    return mSleepEntityUploadDao
        .queryBuilder()
        .where(SleepEntityUploadDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * Mirrors querySleepLocalByStartEnd on the upload table, with the same argument order, ascending
   * sort and containment rule.
   */
  public List<SleepEntityUpload> querySleepUploadByStartEnd(
      String deviceId, String startTime, String endTime) {
    List<SleepEntityUpload> sleepUploadList = null;
    String sql = "";
    List<Object> args = new ArrayList<>();
    if (!TextUtils.isEmpty(deviceId)) {
      sql = SleepEntityUploadDao.Properties.Device_id.columnName + " = ? AND ";
      args.add(deviceId);
    }
    args.add(String.valueOf(startTime));
    args.add(String.valueOf(endTime));
    sleepUploadList =
        new ArrayList<>(
            mSleepEntityUploadDao
                .queryBuilder()
                .where(
                    new WhereCondition.StringCondition(
                        sql
                            + SleepEntityUploadDao.Properties.Start_time.columnName
                            + " >= ? AND "
                            + SleepEntityUploadDao.Properties.End_time.columnName
                            + " <= ? ORDER BY "
                            + SleepEntityUploadDao.Properties.Start_time.columnName
                            + " ASC",
                        args.toArray()))
                .list());
    return sleepUploadList;
  }

  public List<StepEntity> queryStepByDeviceId(String deviceId) {
    return mStepEntityDao
        .queryBuilder()
        .where(StepEntityDao.Properties.Device_id.eq(deviceId))
        .list();
  }

  /**
   * Sums distance per step status for rows of the device whose start time begins with date,
   * highest status first. Up to two sums fill slots 0 and 1; fewer groups leave the later slot
   * null. Example: rows of status 2 with distances 100 and 200 plus one row of status 1 with 50
   * yield 300 in slot 0 and 50 in slot 1.
   */
  public String[] queryStepDistanceByDate(String deviceId, String date) {
    String[] distance = new String[2];
    String sql =
        "SELECT SUM("
            + StepEntityDao.Properties.Distance.columnName
            + ") FROM "
            + "STEP_ENTITY"
            + " WHERE "
            + StepEntityDao.Properties.Device_id.columnName
            + " = ? AND "
            + StepEntityDao.Properties.Start_time.columnName
            + " LIKE ? GROUP BY "
            + StepEntityDao.Properties.Step_status.columnName
            + " ORDER BY "
            + StepEntityDao.Properties.Step_status.columnName
            + " DESC";
    Cursor cursor = null;
    try {
      cursor =
          mStepEntityDao
              .getDatabase()
              .rawQuery(sql, new String[] {String.valueOf(deviceId), date + "%"});
      int pos = 0;
      // moveToNext is tested first, so the cursor advances once past the second row before pos
      // ends the loop; any later groups are never read.
      while (cursor.moveToNext() && pos <= 1) {
        distance[pos] = cursor.getString(0);
        pos++;
      }
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
    return distance;
  }

  /**
   * Same grouping as queryStepDistanceByDate on the local table, except a NULL or empty sum
   * becomes 0; unfilled slots still stay null.
   */
  public String[] queryStepDistanceLocalByDate(String deviceId, String date) {
    String[] distance = new String[2];
    String sql =
        "SELECT SUM("
            + StepEntityLocalDao.Properties.Distance.columnName
            + ") FROM "
            + "STEP_ENTITY_LOCAL"
            + " WHERE "
            + StepEntityLocalDao.Properties.Device_id.columnName
            + " = ? AND "
            + StepEntityLocalDao.Properties.Start_time.columnName
            + " LIKE ? GROUP BY "
            + StepEntityLocalDao.Properties.Step_status.columnName
            + " ORDER BY "
            + StepEntityLocalDao.Properties.Step_status.columnName
            + " DESC";
    Cursor cursor = null;
    try {
      cursor =
          mStepEntityLocalDao
              .getDatabase()
              .rawQuery(sql, new String[] {String.valueOf(deviceId), date + "%"});
      int pos = 0;
      while (cursor.moveToNext() && pos <= 1) {
        String value = cursor.getString(0);
        if (TextUtils.isEmpty(value)) {
          value = "0";
        }
        distance[pos] = value;
        pos++;
      }
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
    return distance;
  }

  public List<StepHistoryEntity> queryStepHistoryByAccountId(String accountId) {
    return this.mStepHistoryEntityDao
        .queryBuilder()
        .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .list();
  }

  public List<StepHistoryEntity> queryStepHistoryByDeviceId(String accountId, String deviceId) {
    QueryBuilder<StepHistoryEntity> qb =
        mStepHistoryEntityDao
            .queryBuilder()
            .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(StepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    return qb.list();
  }

  public List<StepHistoryEntity> queryStepHistoryByStartEnd(
      String accountId, String deviceId, String startTime, String endTime) {
    QueryBuilder<StepHistoryEntity> qb =
        mStepHistoryEntityDao
            .queryBuilder()
            .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId));
    qb.where(StepHistoryEntityDao.Properties.Day_time.ge(startTime))
        .where(StepHistoryEntityDao.Properties.Day_time.le(endTime));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(StepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    qb.orderDesc(StepHistoryEntityDao.Properties.Day_time);
    return qb.list();
  }

  public long queryStepHistoryCountByStartEnd(
      String accountId, String deviceId, String startTime, String endTime) {
    QueryBuilder<StepHistoryEntity> qb =
        mStepHistoryEntityDao
            .queryBuilder()
            .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId));
    qb.where(StepHistoryEntityDao.Properties.Day_time.ge(startTime))
        .where(StepHistoryEntityDao.Properties.Day_time.le(endTime));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(StepHistoryEntityDao.Properties.Device_id.eq(deviceId));
    }
    return qb.count();
  }

  public List<StepEntityLocal> queryStepLocalByDate(String deviceId, String date) {
    QueryBuilder<StepEntityLocal> qb =
        mStepEntityLocalDao
            .queryBuilder()
            .where(StepEntityLocalDao.Properties.Start_time.like(date + "%"));
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(StepEntityLocalDao.Properties.Device_id.eq(deviceId));
    }
    qb.orderAsc(StepEntityLocalDao.Properties.Start_time);
    return qb.list();
  }

  public List<StepEntityLocal> queryStepLocalByDeviceId(String deviceId) {
    QueryBuilder<StepEntityLocal> qb = mStepEntityLocalDao.queryBuilder();
    if (!TextUtils.isEmpty(deviceId)) {
      qb.where(StepEntityLocalDao.Properties.Device_id.eq(deviceId));
    }
    return qb.list();
  }

  /**
   * An empty device id drops the device clause and sums every device, and the args array shrinks
   * to match the single placeholder.
   */
  public String queryStepNumberLocalByDate(String deviceId, String date) {
    Cursor cursor = null;
    int pos = 0;
    String value = "0";
    String sqlDevice = "";
    String[] args = new String[] {date + "%"};
    if (!TextUtils.isEmpty(deviceId)) {
      sqlDevice = StepEntityLocalDao.Properties.Device_id.columnName + " = ? AND ";
      args = new String[] {deviceId, date + "%"};
    }
    String sql =
        "SELECT SUM("
            + StepEntityLocalDao.Properties.Step_number.columnName
            + ") FROM STEP_ENTITY_LOCAL WHERE "
            + sqlDevice
            + StepEntityLocalDao.Properties.Start_time.columnName
            + " LIKE ?";
    try {
      cursor = mStepEntityLocalDao.getDatabase().rawQuery(sql, args);
      // An aggregate without GROUP BY yields one row, whose SUM is NULL when no rows match; that
      // reads back as null and becomes 0, so the result is never null.
      while (cursor.moveToNext() && pos <= 0) {
        value = cursor.getString(0);
        if (TextUtils.isEmpty(value)) {
          value = "0";
        }
        pos++;
      }
      if (cursor != null) {
        cursor.close();
      }
      return value;
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
  }

  /**
   * Sums step numbers of the account whose day-time text begins with date. A NULL or empty sum
   * leaves the default 0.
   */
  public String queryStepSumHistoryByDate(String accountId, String date) {
    Cursor cursor = null;
    int pos = 0;
    String value = "0";
    String sql =
        "SELECT SUM("
            + StepHistoryEntityDao.Properties.Step_number.columnName
            + ") FROM STEP_HISTORY_ENTITY WHERE "
            + StepHistoryEntityDao.Properties.Account_id.columnName
            + " = ? AND "
            + StepHistoryEntityDao.Properties.Day_time.columnName
            + " LIKE ?";
    try {
      cursor =
          mStepHistoryEntityDao
              .getDatabase()
              .rawQuery(sql, new String[] {String.valueOf(accountId), date + "%"});
      while (cursor.moveToNext() && pos <= 0) {
        String stepStr = cursor.getString(0);
        if (!TextUtils.isEmpty(stepStr)) {
          value = stepStr;
        }
        pos++;
      }
      if (cursor != null) {
        cursor.close();
      }
      return value;
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
  }

  /**
   * Inclusive day-time range; as in the by-date form, a NULL sum keeps the default 0.
   */
  public String queryStepSumHistoryByStartEnd(String accountId, String startTime, String endTime) {
    Cursor cursor = null;
    int pos = 0;
    String value = "0";
    String sql =
        "SELECT SUM("
            + StepHistoryEntityDao.Properties.Step_number.columnName
            + ") FROM STEP_HISTORY_ENTITY WHERE "
            + StepHistoryEntityDao.Properties.Account_id.columnName
            + " = ? AND "
            + StepHistoryEntityDao.Properties.Day_time.columnName
            + " >= ? AND "
            + StepHistoryEntityDao.Properties.Day_time.columnName
            + " <= ?";
    try {
      cursor =
          mStepHistoryEntityDao
              .getDatabase()
              .rawQuery(
                  sql,
                  new String[] {
                    String.valueOf(accountId), String.valueOf(startTime), String.valueOf(endTime)
                  });
      while (cursor.moveToNext() && pos <= 0) {
        String stepStr = cursor.getString(0);
        if (!TextUtils.isEmpty(stepStr)) {
          value = stepStr;
        }
        pos++;
      }
      if (cursor != null) {
        cursor.close();
      }
      return value;
    } catch (Throwable th) {
      if (cursor != null) {
        cursor.close();
      }
      throw th;
    }
  }

  /**
   * Rows that need uploading: soft-deleted (is_delete 1) or edited (sync_status 1). A row with
   * both flags appears once.
   */
  public List<DeviceBpmEntity> querySyncBpmDevice() {
    ArrayList<DeviceBpmEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceBpmEntityDao
                .queryBuilder()
                .whereOr(
                    DeviceBpmEntityDao.Properties.Is_delete.eq(Integer.valueOf(1)),
                    DeviceBpmEntityDao.Properties.Sync_status.eq(Integer.valueOf(1)))
                .list());
    return devices;
  }

  /**
   * Same pending-sync filter as querySyncBpmDevice, on the main device table.
   */
  public List<DeviceEntity> querySyncDevice() {
    ArrayList<DeviceEntity> devices = null;
    devices =
        new ArrayList<>(
            mDeviceEntityDao
                .queryBuilder()
                .whereOr(
                    DeviceEntityDao.Properties.Is_delete.eq(Integer.valueOf(1)),
                    DeviceEntityDao.Properties.Sync_status.eq(Integer.valueOf(1)))
                .list());
    return devices;
  }

  public List<UvEntity> queryUvByDeviceId(String deviceId) {
    return mUvEntityDao.queryBuilder().where(UvEntityDao.Properties.Device_id.eq(deviceId)).list();
  }

  /**
   * Defaults sync status to 1, so the renamed device shows up in querySyncBpmDevice.
   */
  public void updateBpmDeviceById(String deviceId, String name) {
    updateBpmDeviceById(deviceId, name, 1);
  }

  /**
   * Soft delete: the row stays but leaves the live-row queries and joins querySyncBpmDevice. The
   * session is cleared because the raw update bypasses the DAO, and cached entities would
   * otherwise keep the old flag.
   */
  public void updateBpmDeviceDeleteById(String deviceId) {
    ContentValues values = new ContentValues();
    values.put(DeviceBpmEntityDao.Properties.Is_delete.columnName, Integer.valueOf(1));
    mDeviceBpmEntityDao
        .getDatabase()
        .update(
            "DEVICE_BPM_ENTITY",
            values,
            DeviceBpmEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
    mDaoSession.clear();
  }

  /**
   * Sync status 0 takes the row out of querySyncBpmDevice unless it is also soft-deleted.
   */
  public void updateBpmDeviceSyncedById(String deviceId) {
    ContentValues values = new ContentValues();
    values.put(DeviceBpmEntityDao.Properties.Sync_status.columnName, Integer.valueOf(0));
    mDeviceBpmEntityDao
        .getDatabase()
        .update(
            "DEVICE_BPM_ENTITY",
            values,
            DeviceBpmEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
  }

  /**
   * Sync status 1 by default, as with the rename.
   */
  public void updateBpmDeviceUserById(
      String deviceId, String name, String phoneNumber, String headerImgUrl, boolean isA) {
    updateBpmDeviceUserById(deviceId, name, phoneNumber, headerImgUrl, isA, 1);
  }

  /**
   * Updates by primary key, so the entity needs its key set.
   */
  public void updateDevice(DeviceEntity device) {
    if (device != null) {
      mDeviceEntityDao.update(device);
    }
  }

  /**
   * Defaults sync status to 1, so the renamed device shows up in querySyncDevice.
   */
  public void updateDeviceById(String deviceId, String name) {
    updateDeviceById(deviceId, name, 1);
  }

  /**
   * Renames every row with that MAC and leaves sync status unchanged, unlike the rename by device
   * id.
   */
  public void updateDeviceByMac(String mac, String name) {
    ContentValues values = new ContentValues();
    values.put(DeviceEntityDao.Properties.Tag_name.columnName, name);
    mDeviceEntityDao
        .getDatabase()
        .update(
            "DEVICE_ENTITY",
            values,
            DeviceEntityDao.Properties.Mac.columnName + "=?",
            new String[] {mac});
    mDaoSession.clear();
  }

  /**
   * Soft delete on the main device table, followed by the same session clear as the BPM form.
   */
  public void updateDeviceDeleteById(String deviceId) {
    ContentValues values = new ContentValues();
    values.put(DeviceEntityDao.Properties.Is_delete.columnName, Integer.valueOf(1));
    mDeviceEntityDao
        .getDatabase()
        .update(
            "DEVICE_ENTITY",
            values,
            DeviceEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
    mDaoSession.clear();
  }

  /**
   * Sync status 0 takes the row out of querySyncDevice unless it is also soft-deleted.
   */
  public void updateDeviceSyncedById(String deviceId) {
    ContentValues values = new ContentValues();
    values.put(DeviceEntityDao.Properties.Sync_status.columnName, Integer.valueOf(0));
    mDeviceEntityDao
        .getDatabase()
        .update(
            "DEVICE_ENTITY",
            values,
            DeviceEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
  }

  /**
   * Moves every fitness scale row from the old device id to the new one in one statement; rows
   * already on the new id are unaffected.
   */
  public void updateFitnessScaleEntityByDeviceId(String oldDeviceId, String newDeviceId) {
    ContentValues values = new ContentValues();
    values.put(FitnessScaleEntityDao.Properties.Device_id.columnName, newDeviceId);
    mFitnessScaleEntityDao
        .getDatabase()
        .update(
            "FITNESS_SCALE_ENTITY",
            values,
            FitnessScaleEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {oldDeviceId});
  }

  /**
   * Same re-pointing of device id on the uploaded-scale table.
   */
  public void updateScaleByDeviceId(String oldDeviceId, String newDeviceId) {
    ContentValues values = new ContentValues();
    values.put(ScaleEntityDao.Properties.Device_id.columnName, newDeviceId);
    mScaleEntityDao
        .getDatabase()
        .update(
            "SCALE_ENTITY",
            values,
            ScaleEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {oldDeviceId});
  }

  /**
   * Writes every column of the entity by its primary key.
   */
  public void updateScaleLocal(ScaleEntityLocal scaleEntity) {
    mScaleEntityLocalDao.update(scaleEntity);
  }

  /**
   * Same re-pointing of device id on the local scale table.
   */
  public void updateScaleLocalByDeviceId(String oldDeviceId, String newDeviceId) {
    ContentValues values = new ContentValues();
    values.put(ScaleEntityLocalDao.Properties.Device_id.columnName, newDeviceId);
    mScaleEntityLocalDao
        .getDatabase()
        .update(
            "SCALE_ENTITY_LOCAL",
            values,
            ScaleEntityLocalDao.Properties.Device_id.columnName + "=?",
            new String[] {oldDeviceId});
  }

  /**
   * Overload of the entity form that removes every sleep history row of the account in one SQL
   * delete.
   */
  public void deleteSleepHistory(String accountId) {
    mSleepHistoryEntityDao
        .queryBuilder()
        .where(SleepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Removes every step history row of the account in one SQL delete.
   */
  public void deleteStepHistory(String accountId) {
    mStepHistoryEntityDao
        .queryBuilder()
        .where(StepHistoryEntityDao.Properties.Account_id.eq(accountId))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
  }

  /**
   * Writes the tag name and the given sync status for every row with the device id, then clears
   * the session cache.
   */
  public void updateBpmDeviceById(String deviceId, String name, int syncStatus) {
    ContentValues values = new ContentValues();
    values.put(DeviceBpmEntityDao.Properties.Tag_name.columnName, name);
    values.put(DeviceBpmEntityDao.Properties.Sync_status.columnName, Integer.valueOf(syncStatus));
    mDeviceBpmEntityDao
        .getDatabase()
        .update(
            "DEVICE_BPM_ENTITY",
            values,
            DeviceBpmEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
    mDaoSession.clear();
  }

  /**
   * isA picks which of the two user slots, A or B, receives the name, phone and image; the other
   * slot's columns are left as they are. Sync status is written in both cases.
   */
  public void updateBpmDeviceUserById(
      String deviceId,
      String name,
      String phoneNumber,
      String headerImgUrl,
      boolean isA,
      int syncStatus) {
    ContentValues values = new ContentValues();
    if (isA) {
      values.put(DeviceBpmEntityDao.Properties.User_a_name.columnName, name);
      values.put(
          DeviceBpmEntityDao.Properties.User_a_phone_number.columnName, phoneNumber);
      values.put(
          DeviceBpmEntityDao.Properties.User_a_header_img_url.columnName, headerImgUrl);
    } else {
      values.put(DeviceBpmEntityDao.Properties.User_b_name.columnName, name);
      values.put(
          DeviceBpmEntityDao.Properties.User_b_phone_number.columnName, phoneNumber);
      values.put(
          DeviceBpmEntityDao.Properties.User_b_header_img_url.columnName, headerImgUrl);
    }
    values.put(DeviceBpmEntityDao.Properties.Sync_status.columnName, Integer.valueOf(syncStatus));
    mDeviceBpmEntityDao
        .getDatabase()
        .update(
            "DEVICE_BPM_ENTITY",
            values,
            DeviceBpmEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
    mDaoSession.clear();
  }

  /**
   * Writes the version, MCU and BLE fields and marks the row for sync with status 1.
   */
  public void updateDeviceById(String deviceId, String version, String mcu, String ble) {
    ContentValues values = new ContentValues();
    values.put(DeviceEntityDao.Properties.Version.columnName, version);
    values.put(DeviceEntityDao.Properties.Mcu.columnName, mcu);
    values.put(DeviceEntityDao.Properties.Ble.columnName, ble);
    values.put(DeviceEntityDao.Properties.Sync_status.columnName, Integer.valueOf(1));
    mDeviceEntityDao
        .getDatabase()
        .update(
            "DEVICE_ENTITY",
            values,
            DeviceEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
  }

  /**
   * Deletes every device row, then inserts the local devices followed by the online ones in one
   * transaction. Either list may be null or empty, and both empty leave the table empty. A device
   * present in both lists is inserted twice.
   */
  public void clearInsertDeviceList(
      List<DeviceEntity> localDevices, List<DeviceEntity> onlineDevices) {
    mDeviceEntityDao.deleteAll();
    List<DeviceEntity> devices = new ArrayList();
    if (localDevices != null && localDevices.size() > 0) {
      devices.addAll(localDevices);
    }
    if (onlineDevices != null && onlineDevices.size() > 0) {
      devices.addAll(onlineDevices);
    }
    if (devices.size() > 0) {
      mDeviceEntityDao.insertInTx(devices);
    }
  }

  /**
   * Three-argument form behind the two-argument rename; syncStatus is written as given, then the
   * session is cleared.
   */
  public void updateDeviceById(String deviceId, String name, int syncStatus) {
    ContentValues values = new ContentValues();
    values.put(DeviceEntityDao.Properties.Tag_name.columnName, name);
    values.put(DeviceEntityDao.Properties.Sync_status.columnName, Integer.valueOf(syncStatus));
    mDeviceEntityDao
        .getDatabase()
        .update(
            "DEVICE_ENTITY",
            values,
            DeviceEntityDao.Properties.Device_id.columnName + "=?",
            new String[] {deviceId});
    mDaoSession.clear();
  }
}
