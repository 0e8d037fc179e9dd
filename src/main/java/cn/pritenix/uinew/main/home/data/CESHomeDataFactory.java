/*
 * Builds and holds the home screen's summaries (today's steps and sleep, body composition, workout
 * trace times, UV, unassigned weight) and saves new scale and drink readings. Each public load
 * method stores its callback, builds a snapshot from local data on a background runner, and posts
 * it to the main thread. It then starts a network or device sync, whose listener rebuilds the same
 * snapshot and posts it again. Snapshots live in fields of one lazily created instance, so each
 * rebuild overwrites the last, and a posted notification reads the field when it runs. Save
 * methods write database rows, post EventBus messages and schedule one debounced bottle upload;
 * startMeasure and resetMeasure drive a scale measurement through one of two helpers.
 */
package cn.pritenix.uinew.main.home.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppReviewHelper;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.utils.Config;
import cn.pritenix.common.utils.ScaleMeasureManager;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.protocol.watch.task.TaskErrorCode;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.TabRequest;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.request.model.PhoneEntity;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.HomeTabResponse;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DbServiceTraceSport;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.FitnessDrinkEntity;
import cn.pritenix.storage.greendao.FitnessScaleEntity;
import cn.pritenix.storage.greendao.ScaleEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.storage.greendao.StepEntityLocal;
import cn.pritenix.storage.greendao.UvEntity;
import cn.pritenix.storage.network.BottleUploadTask;
import cn.pritenix.storage.network.LogFileUploadTask;
import cn.pritenix.storage.network.ScaleUploadTask;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydalio.android.SydalioHelper;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.smart.dataComponent.WatchBean;

import app.util.HandlerDispatcher;
import app.util.DebugLog;
import app.util.DateHelper;
import app.util.EnvConfig;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.FitnessPrefs;
import app.prefs2.UserInfoPrefs;

import app.cache.HomeTabCache;
import app.storage.BottleRepository;
import app.biometrics.MeasureTypeRegistry;
import app.format.AppDateFormat;
import app.format.UnitConverter;
import app.storage2.SleepDataRepository;
import app.storage2.StepDataRepository;
import app.bottle.ScaleDataProvider;
import app.bottle.SleepDataProvider;
import app.bottle.SportDataProvider;
import app.bottle.TrainDataProvider;
import app.bottle.UvDataProvider;
import app.repository.PhoneRepository;
import app.http.HttpCallback;
import app.callback3.DeviceSearchListener;

import homedata.HomeData;
import homedata.SleepSummary;
import homedata.SportDayData;
import model.UnassignedWeightData;
import model.UvData;
import homedata.WeightRecord;
import model.WorkoutData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * There is one process-wide instance, so every screen shares the snapshot fields below. A build by
 * one caller replaces what another caller sees.
 */
public class CESHomeDataFactory {
    private static CESHomeDataFactory instance;
    /**
     * Replaced by a new object on every buildHomeData, and holds the sportData and sleepData
     * references from that same build.
     */
    private HomeData homeDataBundle;
    private SportDayData sportData;
    private SleepSummary sleepData;
    /**
     * Created once and then reused, so buildBodyComp can compare a new measure time with the
     * update time kept from the previous build.
     */
    private WeightRecord bodyCompData;
    private WorkoutData sportTraceData;
    private UvData uvData;
    private UnassignedWeightData weightData;

    private HandlerDispatcher taskRunner;

    private StepDataRepository stepDataHelper;
    private SportDataProvider sportDataLoader;
    private SleepDataRepository sleepDataLoader;

    private ScaleDataProvider scaleLoader;

    private TrainDataProvider trackingLoader;
    private UvDataProvider uvLoader;

    private SleepDataProvider sleepDayLoader;

    private ScaleMeasureManager deviceMeasureTask;
    private Config scaleSensorTask;
    private PhoneRepository phoneSyncTask;

    private ScaleMeasureListener listener;

    /**
     * The day string of the last server step request. It limits getServerSportData to one request
     * per day, and it is cleared on failure and in release so that a later load can try again.
     */
    private String lastSportDate;

    /**
     * Resolved once, when the singleton is built. It is shown as the weight or UV value when no
     * record exists.
     */
    private String defaultValue = SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.txt_default_value);

    public static CESHomeDataFactory getInstance() {
        // The check and the creation both run under the class lock, so two first calls made at the
        // same time still create only one instance.
        synchronized (CESHomeDataFactory.class) {
            if (instance == null) {
                instance = new CESHomeDataFactory();
            }
        }
        return instance;
    }

    /**
     * Created on first use. Every load and notify method goes through this getter, so the runner
     * exists before anything is posted to it.
     */
    public HandlerDispatcher getTaskRunner() {
        if (taskRunner == null) {
            taskRunner = new HandlerDispatcher("CESHomeDataFactory");
        }
        return taskRunner;
    }

    public SportDayData getSportData() {
        return sportData;
    }

    public SleepSummary getSleepData() {
        return sleepData;
    }

    public WeightRecord getWeightData() {
        return bodyCompData;
    }

    private void notifyHomeData() {
        // The callback runs on the main thread. Both homeCallback and homeDataBundle are read when
        // the runnable executes, not when it is posted, so a newer loadHomeData call redirects
        // notifications that are still pending.
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (homeCallback != null)
                    homeCallback.onHomeData(homeDataBundle);
            }
        });
    }
    private HomeDataCallback homeCallback;

    /**
     * Every method has an empty body, so a screen overrides only the events it asks for. Each load
     * method keeps the callback in its own field, so one instance can be registered for several
     * kinds of data.
     */
    public static abstract class HomeDataCallback {
        public void onHomeData(HomeData bundle) {

        }

        public void onBodyCompData(WeightRecord data) {

        }

        public void onSportTraceData(WorkoutData data) {

        }

        public void onWeightData(UnassignedWeightData data) {

        }

        public void onUvData(UvData data) {

        }
    }

    public enum DateType {
        ACTIVITY, SPORT, SLEEP, SCALE, HIIT, UV, BPM
    }

    /**
     * Bound to the main looper. The save methods remove any pending message 99 before sending a
     * new one with a one-second delay, so several saves close together lead to a single
     * BottleUploadTask upload, one second after the last save.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    BottleUploadTask.INSTANCE.startUpload();
                    break;
                default:
                    break;
            }

        }
    };

    public interface HomeTabListener {
        void onTabLoaded(HomeTabResponse response, boolean fromAPI);
        void onTabError();
    }

    /**
     * Requests today's home tab using the current watch, bottle and BPM device ids. A parsed
     * response is cached under the account id before the listener hears of it. buildUvData later
     * reads this cache through loadHomeTabCache.
     */
    public void fetchHomeTab(final HomeTabListener tabListener) {
        String deviceId = DeviceUtils.getCurrentDeviceId();
        String bottleId = DeviceUtils.getCurrentBottleId();
        String hbpDeviceId = DeviceUtils.getCurrentBpmDeviceId();

        String today = DateHelper.getToday();

        TabRequest.getHomeTabData(AccountPrefs.getAccountId(), deviceId, bottleId, hbpDeviceId, today, new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logVerbose("CESHomeDataFactory", "getHomeTabData onStart");
            }

            @Override
            public void onSuccess(String content) {
                DebugLog.logVerbose("CESHomeDataFactory", "getHomeTabData onSuccess=" + content);
                HomeTabResponse response = TabParse.parseHomeTabResponse(content);
                // When parsing returns null, neither onTabLoaded nor onTabError is called.
                if (response != null) {
                    HomeTabCache cacheManager = new HomeTabCache(NoerdenApp.getContext());
                    cacheManager.save(AccountPrefs.getAccountId(), response);
                    if (tabListener != null) {
                        // A response that arrived from this request is still reported with fromAPI
                        // set to false.
                        tabListener.onTabLoaded(response, false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                DebugLog.logVerbose("CESHomeDataFactory", "getHomeTabData onFailure");
                if (tabListener != null) {
                    tabListener.onTabError();
                }
            }

            @Override
            public void onNetError() {
                DebugLog.logVerbose("CESHomeDataFactory", "getHomeTabData onNetError");
                if (tabListener != null) {
                    tabListener.onTabError();
                }
            }
        });
    }

    /**
     * The stored callback receives every later rebuild of the home snapshot, including the ones
     * that the sleep and step sync listeners trigger.
     */
    public void loadHomeData(HomeDataCallback listener, DateType dateTyp) {
        this.homeCallback = listener;
        // The first callback uses only local provider data. The server step request and the sleep
        // fetch start afterwards on the same background task.
        getTaskRunner().postToBackground(new Runnable() {
            @Override
            public void run() {
                buildHomeData();
                notifyHomeData();

                getServerSportData();
                syncSleepToday();

            }
        });

        // Both syncAll calls run on the calling thread right after the post. They can therefore
        // start before, or at the same time as, the background build.
        getSportDataLoader().syncAll();

        getSleepDayLoader().syncAll();
    }

    /**
     * Reads today's step and sleep responses from the two providers, stamps both summaries with
     * the sync expiry time of the current device, and puts them into a new bundle. It runs from
     * the background task, after a step merge, and from the sleep loader's callback.
     */
    private void buildHomeData() {

        String today = DateHelper.getToday();

        SportDayResponse dataResponse = getSportDataLoader().getDayData(today);

        SleepDayResponse sleepDayResponse = getSleepDayLoader().getDayData(today);

        // A single expiry time is stamped on both summaries, so steps and sleep show the same
        // update time.
        long expireTime = DataPrefs.getSyncExpireTime(DeviceUtils.getCurrentDeviceId());

        sportData = new SportDayData(dataResponse);
        sportData.setUpdateTime(expireTime);

        sleepData = new SleepSummary(sleepDayResponse);
        sleepData.setUpdateTime(expireTime);

        homeDataBundle = new HomeData();

        homeDataBundle.setSportData(sportData);
        homeDataBundle.setSleepData(sleepData);

    }

    /**
     * Reuses one UnassignedWeightData object. Clearing both texts first means a null entity blanks
     * the display instead of leaving the previous reading on screen.
     */
    private UnassignedWeightData updateWeightData(ScaleUnassignedEntity weight) {

        if (weightData == null) {
            weightData = new UnassignedWeightData();
        }
        weightData.setWeightText("");
        weightData.setTimeText("");

        if (weight != null) {
            // The weight string is parsed, formatted by UnitConverter for the weight category, and
            // then followed by that category's unit label. The measure time is reformatted with
            // the app's date-time pattern.
            String nonassignedStr = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, ParseUtils.parseFloatSafe(weight.getWeight()));
            String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
            weightData.setWeightText(nonassignedStr + unitLabel);
            String dateFormat = AppDateFormat.getInstance().getDateTimePattern();
            weightData.setTimeText(DateHelper.reformatDateTime(weight.getMeasure_time(), dateFormat));
        }

        return weightData;
    }

    private ScaleCalcHelper calcHelper;

    /**
     * Lazily created and shared. calcScaleDetail stores the latest record's entity in it, and
     * buildBodyComp then reads chart data for each measure type from it.
     */
    private ScaleCalcHelper getCalcHelper() {
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(NoerdenApp.getContext());
        }
        return calcHelper;
    }

    /**
     * Fetches today's step detail rows from the server and merges them into the local table. It
     * skips the request when no device is selected, or when a request was already made for today.
     */
    private void getServerSportData() {

        if (TextUtils.isEmpty(DeviceUtils.getCurrentDeviceId()))
            return;

        String dateStr = DateHelper.getToday();

        // equalsIgnoreCase returns false for a null lastSportDate, so the first call after startup
        // or release goes ahead.
        if (dateStr.equalsIgnoreCase(lastSportDate)) {
            // already requested for today
            return;
        }
        DebugLog.logVerbose("CESHomeDataFactory", "getServerSportData");

        // The date is set before the request, so repeated loads while it is in flight do not send
        // a second one. A successful reply keeps the date even when the body is empty or fails to
        // parse, so no retry happens that day.
        lastSportDate = dateStr;
        DataRequest.getWatchDetailDataByDay(AccountPrefs.getAccountId(), "",
                dateStr, new HttpCallback() {
                    @Override
                    public void onSuccess(String returnData) {
                        if (!TextUtils.isEmpty(returnData)) {
                            List<StepEntityLocal> entityList = null;
                            DebugLog.logVerbose("CESHomeDataFactory", "getWatchDetailDataByDay onSuccess");
                            try {
                                JSONObject jsonObject = JSON.parseObject(returnData);
                                // A parse error is only printed. entityList stays null and is
                                // still passed through removeDuplicates.
                                entityList = JSON.parseArray(jsonObject.getString("data_list"), StepEntityLocal.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<StepEntityLocal> list = StepDataRepository.removeDuplicates(entityList);
                            // The merge runs with an empty string as account_id, and
                            // mergerServerData writes that value into each server row's device_id.
                            mergerServerData("", dateStr, list);
                        }
                    }


                    @Override
                    public void onFailure(int errorCode, String error) {
                        lastSportDate = "";
                    }

                    @Override
                    public void onNetError() {
                        lastSportDate = "";
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Adds server step rows that are missing from the local table for the given date, then
     * rebuilds and notifies. If the table has no rows for that date, every server row is inserted.
     * Otherwise, a server row counts as present when a local row has the same start time and step
     * number, compared ignoring case. Example: 3 local rows and 5 server rows, 2 of them
     * unmatched, inserts those 2.
     */
    private void mergerServerData(final String account_id, final String dateTime, final List<StepEntityLocal> listServer) {
        if (listServer != null && listServer.size() != 0) {

            List<StepEntityLocal> listLocalNeed = new ArrayList<>();

            List<StepEntityLocal> listLocalDb = DBService.getInstance().queryStepLocalByDate(account_id, dateTime);
            if (listLocalDb != null && listLocalDb.size() != 0) {

                // This check looks only at counts. With 5 local rows and 5 differing server rows,
                // nothing is inserted.
                if (listLocalDb.size() >= listServer.size()) {
                    // local data is already complete
                    return;
                }

                for (StepEntityLocal itemA : listServer) {
                    itemA.setDevice_id(account_id);
                    boolean itemStatus = false;
                    for (StepEntityLocal itemB : listLocalDb) {

                        if (itemA.getStart_time().equalsIgnoreCase(itemB.getStart_time())
                                && itemA.getStep_number().equalsIgnoreCase(itemB.getStep_number())) {
                            itemStatus = true;
                            break;
                        }
                    }
                    if (!itemStatus) {
                        listLocalNeed.add(itemA);
                    }
                }

            } else {

                for (StepEntityLocal itemA : listServer) {
                    itemA.setDevice_id(account_id);
                    listLocalNeed.add(itemA);
                }

            }

            // The snapshot is rebuilt and sent only when something was inserted, so an unchanged
            // merge causes no extra UI update.
            if (listLocalNeed.size() > 0) {
                DebugLog.logVerbose("CESHomeDataFactory", "mergerServerData listLocalNeed.size()>0");
                DBService.getInstance().insertStepLocalList(listLocalNeed);
                listLocalNeed.clear();
                buildHomeData();
                notifyHomeData();
            }

        }
    }

    /**
     * onStart, onSearchStart and onError come from DeviceSearchListener and are forwarded by
     * startMeasure. onMeasured receives the first record together with the rebuilt
     * body-composition snapshot, and onMeasureReset is called by resetMeasure.
     */
    public abstract static class ScaleMeasureListener implements DeviceSearchListener<List<Records>> {

        public abstract void onMeasured(Records firstRecord, WeightRecord data);

        public abstract void onMeasureReset();

    }

    private SportDataProvider getSportDataLoader() {
        if (sportDataLoader == null) {
            sportDataLoader = new SportDataProvider();
        }
        return sportDataLoader;
    }

    private SleepDataRepository getSleepLoader() {
        if (sleepDataLoader == null) {
            // The result rebuilds the whole home snapshot. The response and date arguments are not
            // used, because buildHomeData reads sleep from getSleepDayLoader. Errors are ignored.
            sleepDataLoader = new SleepDataRepository(new SleepDataRepository.Callback2() {
                @Override
                public void onResult(SleepDayResponse response, String date) {
                    buildHomeData();
                    notifyHomeData();
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
        return sleepDataLoader;
    }

    private SleepDataProvider getSleepDayLoader() {
        if (sleepDayLoader == null) {
            sleepDayLoader = new SleepDataProvider();
        }
        return sleepDayLoader;
    }

    /**
     * Replaces the sportData field only. homeDataBundle keeps its earlier sport object until the
     * next buildHomeData.
     */
    public SportDayData refreshSportData() {

        String today = DateHelper.getToday();

        return sportData = buildSportData(today);
    }

    /**
     * Skipped when no device is selected. The fetched day reaches the UI through the
     * getSleepLoader callback, which rebuilds and notifies.
     */
    public void syncSleepToday() {
        if (TextUtils.isEmpty(DeviceUtils.getCurrentDeviceId())) {
            return;
        }

        String today = DateHelper.getToday();

        getSleepLoader().fetchDay("", today);
    }

    /**
     * Builds a summary for any date string the provider accepts. It stamps the current device's
     * sync expiry time and stores nothing.
     */
    public SportDayData buildSportData(String dateFilter) {


        SportDayResponse dataResponse = getSportDataLoader().getDayData(dateFilter);

        long expireTime = DataPrefs.getSyncExpireTime(DeviceUtils.getCurrentDeviceId());

        SportDayData data = new SportDayData(dataResponse);
        data.setUpdateTime(expireTime);

        return data;
    }

    /**
     * Sums every drink quantity logged for the account from midnight until now and compares the
     * total with a threshold. Water and non-water amounts are counted separately but added
     * together, so the drink type does not change the result. A day with no entries returns false.
     */
    public boolean isWaterGoalReached(boolean setDefault) {

        Date date=new Date();
        long startTime= DateHelper.getStartOfDayMillis(date);
        long endTime=date.getTime();

        String account_id=AccountPrefs.getAccountId();
        String startTimeStr=DateHelper.formatDateTimeValue(new Date(startTime));
        String endTimeStr=DateHelper.formatDateTimeValue(new Date(endTime));

        DebugLog.logVerbose("CESHomeDataFactory", String.format("startTimeStr=%1s,endTimeStr=%2s",startTimeStr,endTimeStr));

        List<BottleEntity> listLocal=BottleRepository.INSTANCE.queryByAccountAndTimeRange(account_id,startTimeStr,endTimeStr);
        if(listLocal==null || listLocal.size()==0) {
            return false;
        }
        int number_qtyHydration=0;
        int number_qtyNonhydration=0;

        for (BottleEntity entity : listLocal) {
            // Quantities are parsed with Integer.parseInt, so a stored quantity that is not an
            // integer string throws NumberFormatException out of this method.
            int qty=Integer.parseInt(entity.getQuantity());
            if (entity.getDrink_type().equals(BeveragesType.Water.getType())) {
                number_qtyHydration+=qty;
            } else {
                number_qtyNonhydration+=qty;
            }
        }

        // Holds the stored drink goal. It is parsed only when setDefault is false.
        String today=UserInfoPrefs.getDrinkGoal();

        int total=number_qtyHydration+number_qtyNonhydration;

        if(setDefault) {
            float weightFloat=ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight());

            // With setDefault, the threshold is the stored weight times 600. Example: weight "70"
            // gives 42000, so a total of 2000 returns false.
            return total >= weightFloat * 600.0f ? true : false;
        } else {
            // Example: goal "2000" with 500 of water and 300 of another drink gives a total of
            // 800, below 2000, so the result is false.
            float goalFloat=ParseUtils.parseFloatSafe(today);
            return total>=goalFloat ? true : false;
        }
    }

    /**
     * Builds the body-composition snapshot for the current family user. It reads the weight goal
     * and the latest local scale records, works out the change in weight, and builds the table of
     * measure types that this user's scales support. The shared bodyCompData object is updated and
     * returned.
     */
    public WeightRecord buildBodyComp() {

        if (bodyCompData == null) {
            bodyCompData = new WeightRecord();
        }

        // 体重目标
        String weightGoal = UserInfoPrefs.getWeightGoal();

        // 最新体测记录
        BodyCompModel bodyComp = null;
        // 最新体重
        String weightValue = defaultValue;
        // 最新体测时间
        long measureTime = 0;
        // cal diff
        float diff = 0.123f;

        List<ScaleEntityLocal> listLocal = DBService.getInstance().queryScaleLocalByAccountUserIdLimit2(AccountPrefs.getAccountId(), AccountPrefs.getFamilyUserId());
        if (listLocal != null) {
            int size = listLocal.size();
            if (size > 0) {
                // Element 0 is taken as the newest record and element 1, when present, as the one
                // before it. With only one record, diff keeps its initial 0.123f.
                ScaleEntityLocal entityLocal = listLocal.get(0);
                bodyComp = new BodyCompModel(entityLocal);
                weightValue = entityLocal.getWeight();
                measureTime = AppDateFormat.getInstance().parseTimestamp(entityLocal.getMeasure_time());

                if (size > 1) {
                    String cn = UnitConverter.getInstance().formatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, weightValue);
                    ScaleEntityLocal entityLocalTW = listLocal.get(1);
                    String tw = UnitConverter.getInstance().formatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, entityLocalTW.getWeight());
                    // Both weights are formatted in the user's weight unit before subtracting.
                    // Example: 70.40 then 71.10 gives -0.70.
                    diff = ParseUtils.parseFloatSafe(cn) - ParseUtils.parseFloatSafe(tw);
                }
            }
        }

        // This must run before setUpdateTime below, because it compares against the previous
        // build's time. It flags a record that is newer than the one last shown.
        bodyCompData.setUpdated(measureTime > bodyCompData.getUpdateTime());
        bodyCompData.setWeightDiff(diff);
        bodyCompData.setBodyComp(bodyComp);

        bodyCompData.setUpdateTime(measureTime);
        bodyCompData.setWeight(weightValue);
        bodyCompData.setWeightGoal(weightGoal);
        // Example: weight "70" and goal "65" give about 1.077. When no record exists, the default
        // display value is what gets parsed as the weight.
        float weightRatio = ParseUtils.parseFloatSafe(weightValue) / ParseUtils.parseFloatSafe(weightGoal);
        bodyCompData.setWeightRatio(weightRatio);

        // The table and the counts are rebuilt only when a record exists. Otherwise they keep the
        // values from the previous build, because bodyCompData is reused.
        if (bodyComp != null) {
            List<ScaleBoxTableAdapter.ScaleTableDataModel> dataModelList = new ArrayList<>();
            HashMap<ScaleMeasureType, String> typeMap = bodyCompData.getMeasureValueMap();

            boolean isSensoriOrP1 = DeviceUtils.hasSensoriOrP1Scale();
            boolean isSensoriOrP1Or03 = DeviceUtils.hasMinimiOrSensoriP1Scale();
            boolean closedHeartBeat = AppUtils.isFeatureEnabled();
            boolean isKili = DeviceUtils.isSingleKiliScale();
            boolean isSensoriPlus = DeviceUtils.hasSensoriPlusDevice();

            // This must run before the loop, because chartFor reads the entity that it stores in
            // the shared calc helper.
            calcScaleDetail(bodyComp);

            List<ReorderBiometricsAdapter.ReorderBiometricsModel> measureList = MeasureTypeRegistry.getInstance().getModels();

            int normalValue = 0;
            int biometricGoalValue = 0;
            int biometricGoalTotal = 0;

            int size = measureList.size();
            // Walks the user's ordered measure list and drops hidden types. A Kili-only setup
            // keeps just BMI and BMR. Other setups drop Weight and MuscleMass, and keep some types
            // only on certain scales.
            for (int i = 0; i < size; i++) {
                ReorderBiometricsAdapter.ReorderBiometricsModel datum = measureList.get(i);
                if (datum.isHide()) {
                    continue;
                }

                ScaleMeasureType type = datum.toScaleMeasureType();
                if (isKili) {
                    if (type != ScaleMeasureType.BMI && type != ScaleMeasureType.BMR) {
                        continue;
                    }
                } else {
                    // not need weight // not need muscle
                    if (type == ScaleMeasureType.Weight || type == ScaleMeasureType.MuscleMass) {
                        continue;
                    }

                    // Heart rate stays only when a Sensori or P1 scale is present and
                    // AppUtils.isFeatureEnabled returned false.
                    if (type == ScaleMeasureType.HeartRate && !(isSensoriOrP1 && !closedHeartBeat)) {
                        continue;
                    }

                    if (type == ScaleMeasureType.BodyType && !isSensoriOrP1Or03) {
                        continue;
                    }
                    if ((type == ScaleMeasureType.SubcutaneousFat ||
                            type == ScaleMeasureType.SkeletalMuscle ||
                            type == ScaleMeasureType.ObesityLevel) && !isSensoriPlus) {
                        continue;
                    }
                }

                ScaleBoxTableAdapter.ScaleTableDataModel model = new ScaleBoxTableAdapter.ScaleTableDataModel();
                model.setTypeName(MeasureTypeRegistry.getInstance().getLabel(type));
                model.setMeasureType(type);
                model.setMeasureValue(typeMap.get(type));


                ScaleCalcHelper.ScaleDetailChartData chartData = getCalcHelper().chartFor(type);
                // A row counts as normal only when its chart data exists, has data, and reports
                // normal.
                if (chartData != null && !chartData.isNoData() && chartData.isNormal()) {
                    normalValue++;
                }

                // These six types are shown in the table but are neither counted as reached nor
                // added to the goal total.
                if (ScaleMeasureType.BMR == type
                        || ScaleMeasureType.HeartRate == type
                        || ScaleMeasureType.BodyType == type
                        || ScaleMeasureType.SubcutaneousFat == type
                        || ScaleMeasureType.SkeletalMuscle == type
                        || ScaleMeasureType.ObesityLevel == type) {
                    // these types are not counted against a goal
                } else {
                    float goal = ParseUtils.parseFloatSafe(UserInfoPrefs.getBiometricGoal(type.getName()));
                    float cur = ParseUtils.parseFloatSafe(model.getMeasureValue());
                    // A value of 0 or less never counts as reached. MetabolicAge is reached at or
                    // below its goal, and every other counted type at or above it. Example:
                    // metabolic age 30 with goal 35 counts; BMI 23 with goal 22 counts.
                    if (cur > 0 && ((ScaleMeasureType.MetabolicAge == type) ? cur <= goal : cur >= goal)) {
                        biometricGoalValue++;
                    }
                    biometricGoalTotal++;
                }

                model.setScaleDetailChartData(chartData);
                dataModelList.add(model);
            }

            // The count shown is capped at 12, but the full row list is still stored.
            size = Math.min(dataModelList.size(), 12);

            bodyCompData.setTableDataList(dataModelList);
            bodyCompData.setBiometricsModels(measureList);
            bodyCompData.setNormalCount(normalValue);
            bodyCompData.setDisplayCount(size);
            bodyCompData.setGoalReachedCount(biometricGoalValue);
            bodyCompData.setGoalTotalCount(biometricGoalTotal);
        }

        return bodyCompData;
    }

    /**
     * Saves against the stored scale device. If that device has no id, saveRecords returns without
     * writing anything.
     */
    private void saveScaleRecords(Records records) {
        saveRecords(records, DevicePrefs.getScaleDevice());
    }

    /**
     * Combines the user's height, sex and age (worked out from the birthday) with every field of
     * the record, and hands the result to the shared calc helper. The helper keeps only the most
     * recent entity.
     */
    private void calcScaleDetail(BodyCompModel itemData) {
        // need calc data
        float height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        boolean isMale = UserInfoPrefs.isNotFemale();
        int age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());

        String bmi = itemData.getBmi();
        String weight = itemData.getWeight();
        String fat = itemData.getFat();
        String musle = itemData.getMuscle_mass();
        String water = itemData.getWater();
        String visceralfat = itemData.getVisceral_fat();
        String bmr = itemData.getBmr();
        String bone = itemData.getBone();
        String bodyage = itemData.getBody_age();
        String heartRate = itemData.getHeart_rate();
        String bodyType = itemData.getBody_type();
        String subFat = itemData.getSubcutaneous_fat();
        String slcMuscle = itemData.getSkeletal_muscle();
        String obsLevel = itemData.getObesity_level();
        ScaleDetailEntity scaleDetailEntity = new ScaleDetailEntity(isMale, age, height, ParseUtils.parseFloatSafe(weight), bmi, fat, musle, water, visceralfat, bmr, bone, bodyage, heartRate, bodyType, subFat, slcMuscle, obsLevel);
        getCalcHelper().setEntity(scaleDetailEntity);
    }

    /**
     * Replaces the sleepData field and returns it. homeDataBundle keeps its earlier sleep object
     * until the next buildHomeData.
     */
    public SleepSummary buildSleepSummary() {

        String today = DateHelper.getToday();

        SleepDayResponse data = getSleepDayLoader().getDayData(today);

        long expireTime = DataPrefs.getSyncExpireTime(DeviceUtils.getCurrentDeviceId());

        SleepSummary result = new SleepSummary(data);
        result.setUpdateTime(expireTime);
        sleepData = result;
        return result;
    }

    /**
     * Posts local trace times first, then requests the motion list. When that request completes,
     * the getTracking listener rebuilds and posts again.
     */
    public void loadSportTrace(HomeDataCallback listener) {
        this.sportTraceCallback = listener;

        getTaskRunner().postToBackground(new Runnable() {
            @Override
            public void run() {
                buildSportTraceData();
                notifySportTraceData();

                startTrackingSport();
            }
        });
    }

    /**
     * Collects the last trace time per activity into five slots: 0 run, 1 cycle, 2 walk, and 3 and
     * 4 the two HIIT record queries. Any slot with no record stays 0. Devices that are neither
     * Life2 nor Mate2 get all zeros with HIIT unsupported.
     */
    public WorkoutData buildSportTraceData() {

        if (sportTraceData == null) {
            sportTraceData = new WorkoutData();
        }

        String account_id = AccountPrefs.getAccountId();

        long[] trackData = new long[]{0, 0, 0, 0, 0};

        // Reset on every build, so switching away from a Mate2 watch clears the flag that the
        // shared object kept.
        sportTraceData.setHiitSupported(false);
        if (DeviceUtils.isLife2OrMate2Watch()) {

            // for run or walk or cycle
            String runTracing = DbServiceTraceSport.getInstance().getSportTraceViewDAO().queryLastTraceTime(account_id, "run");
            if (!TextUtils.isEmpty(runTracing)) {
                // The stored trace time is parsed as a long number, not as a date string.
                trackData[0] = ParseUtils.parseLongSafe(runTracing);
            }

            String cycleTracing = DbServiceTraceSport.getInstance().getSportTraceViewDAO().queryLastTraceTime(account_id, "cycle");
            if (!TextUtils.isEmpty(cycleTracing)) {
                trackData[1] = ParseUtils.parseLongSafe(cycleTracing);
            }

            String walkTracing = DbServiceTraceSport.getInstance().getSportTraceViewDAO().queryLastTraceTime(account_id, "walk");
            if (!TextUtils.isEmpty(walkTracing)) {
                trackData[2] = ParseUtils.parseLongSafe(walkTracing);
            }

            if (DeviceUtils.isMate2Watch()) {
                String intensityText = DBService.getInstance().queryLastHiitRecordUpdateTimeByAccountId(account_id, 299, 500);
                if (!TextUtils.isEmpty(intensityText)) {
                    Date date = DateHelper.parseDateTime(intensityText);
                    // The HIIT query returns a date-time string. A string that does not parse
                    // leaves the slot at 0.
                    trackData[3] = (date == null) ? 0 : date.getTime();
                }

                String intensityTextTime = DBService.getInstance().queryLastHiitRecordUpdateTimeByAccountId(account_id, 0, 200);
                if (!TextUtils.isEmpty(intensityTextTime)) {
                    Date date = DateHelper.parseDateTime(intensityTextTime);
                    trackData[4] = (date == null) ? 0 : date.getTime();
                }

                sportTraceData.setHiitSupported(true);
            }
        }

        sportTraceData.setLastTimes(trackData);
        return sportTraceData;
    }

    private TrainDataProvider getTracking() {
        if (trackingLoader == null) {
            // The listener is set up once, and only the all-success event rebuilds and posts the
            // trace times.
            trackingLoader = new TrainDataProvider(new TrainDataProvider.TrainDataCallbackAdapter() {
                @Override
                public void onAllSuccess(boolean hasData) {
                    buildSportTraceData();
                    notifySportTraceData();
                }
            });
        }
        return trackingLoader;
    }

    private void startTrackingSport() {
        getTracking().requestMotionList();
    }

    private void notifySportTraceData() {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (sportTraceCallback != null)
                    sportTraceCallback.onSportTraceData(sportTraceData);
            }
        });

    }

    private HomeDataCallback sportTraceCallback;
    private HomeDataCallback bodyCompCallback;
    private HomeDataCallback weightCallback;

    private HomeDataCallback uvCallback;

    private void notifyBodyCompData() {
        // Runs on the main thread and reads bodyCompCallback and bodyCompData when it executes.
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (bodyCompCallback != null)
                    bodyCompCallback.onBodyCompData(bodyCompData);
            }
        });
    }

    private void notifyWeightData() {
        // Delivers the shared weightData object, which updateWeightData last filled. Nothing is
        // delivered if loadWeightData never set a callback.
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (weightCallback != null)
                    weightCallback.onWeightData(weightData);
            }
        });
    }

    /**
     * Posts the local body-composition snapshot first. With bFetchAPI set, it then fetches scale
     * data, and new results come back through the initScaleLoader listener.
     */
    public void loadBodyComp(HomeDataCallback listener, boolean bFetchAPI) {
        this.bodyCompCallback = listener;
        getTaskRunner().postToBackground(new Runnable() {
            @Override
            public void run() {
                buildBodyComp();
                notifyBodyCompData();
                if (bFetchAPI) {
                    refreshScaleRecords();
                }
            }
        });
    }

    /**
     * Builds a separate WeightRecord from the records returned for searchTime, leaving the shared
     * bodyCompData untouched. Unlike buildBodyComp, it formats weights with one decimal for the
     * diff, and sets no updated flag, ratio or table.
     */
    @Deprecated
    public WeightRecord buildBodyCompLastTime(String searchTime) {

        WeightRecord result = new WeightRecord();

        // 体重目标
        String weightGoal = UserInfoPrefs.getWeightGoal();

        // 最新体测记录
        BodyCompModel bodyComp = null;
        // 最新体重
        String weightValue = defaultValue;
        // 最新体测时间
        long measureTime = 0;
        // cal diff
        float diff = 0.123f;

        List<ScaleEntityLocal> listLocal = DBService.getInstance().queryScaleLocalByAccountUserIdLastTimeLimit2(AccountPrefs.getAccountId(), AccountPrefs.getFamilyUserId(),searchTime);
        if (listLocal != null) {
            int size = listLocal.size();
            if (size > 0) {
                ScaleEntityLocal entityLocal = listLocal.get(0);
                bodyComp = new BodyCompModel(entityLocal);
                weightValue = entityLocal.getWeight();
                measureTime = AppDateFormat.getInstance().parseTimestamp(entityLocal.getMeasure_time());

                if (size > 1) {

                    String cn = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, weightValue);

                    ScaleEntityLocal entityLocalTW = listLocal.get(1);

                    String tw = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, entityLocalTW.getWeight());

                    diff = ParseUtils.parseFloatSafe(cn) - ParseUtils.parseFloatSafe(tw);
                }
            }
        }

        result.setWeightDiff(diff);
        result.setBodyComp(bodyComp);

        result.setUpdateTime(measureTime);
        result.setWeight(weightValue);
        result.setWeightGoal(weightGoal);

        return result;
    }

    /**
     * Only C03 or M01 watches get a UV value. Other devices get the default value, an empty
     * suggestion and time 0. The last stored UV entity for the device is used first, and the
     * cached home tab is the fallback.
     */
    public UvData buildUvData() {
        if (uvData == null) {
            uvData = new UvData();
        }

        long measureTime = 0;
        String uvValue = defaultValue;
        String uvSuggest = "";
        if (DeviceUtils.isWatchC03OrM01()) {
            UvEntity entity = DataPrefs.getLastUv(DeviceUtils.getCurrentDeviceId());
            if (entity != null) {
                uvValue = entity.getUv();
                measureTime = AppDateFormat.getInstance().parseTimestamp(entity.getMeasure_time());
            } else {
                // fall back to the cached home tab data
                HomeTabResponse response = loadHomeTabCache();
                if (response != null) {
                    HomeTabResponse.UvDataBean uvData0 = response.getUv_data();
                    if (uvData0 != null) {
                        // Concatenating a float produces strings such as "3.0", which are parsed
                        // again below.
                        uvValue = "" + ParseUtils.parseFloatSafe(uvData0.getUv());
                        measureTime = AppDateFormat.getInstance().parseTimestamp(uvData0.getMeasure_time());
                    }
                }
            }

            float uvFloat = ParseUtils.parseFloatSafe(uvValue);
            // Three bands: 2 or less, above 2 and below 8, and 8 or more. Example: 5.3 gets the
            // sun-protection text, and exactly 8 gets the third text.
            uvSuggest = uvFloat <= 2 ? SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.home_fg_uv_suggest_fit) :
                    ((uvFloat > 2 && uvFloat < 8) ? SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.home_fg_uv_suggest_sunproof) :
                            SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.home_fg_uv_suggest_dont_sport));

            // Formatting happens after the band is chosen, so the band uses the unrounded float.
            uvValue = NumberFormatter.formatWithDigitRange(uvFloat, 0, 1);
        }

        uvData.setUvValue(uvValue);
        uvData.setSuggestion(uvSuggest);
        uvData.setUpdateTime(measureTime);

        return uvData;
    }

    /**
     * Reads what fetchHomeTab saved for the same account id, or whatever the cache returns when
     * nothing was saved.
     */
    private HomeTabResponse loadHomeTabCache() {
        Context context = NoerdenApp.getContext();
        HomeTabCache cacheManager = new HomeTabCache(context);
        return cacheManager.load(AccountPrefs.getAccountId());
    }

    /**
     * Posts the local UV snapshot, then asks the UV provider for fresh data. Its listener rebuilds
     * and posts again.
     */
    public void loadUvData(HomeDataCallback listener) {
        uvCallback = listener;

        getTaskRunner().postToBackground(new Runnable() {
            @Override
            public void run() {
                buildUvData();
                notifyUvData();

                startUvSync();
            }
        });
    }

    private UvDataProvider getUvLoader() {
        if (uvLoader == null) {
            uvLoader = new UvDataProvider(new UvDataProvider.UvDataListener() {
                @Override
                public void onDataLoaded(List<UvEntity> uvEntityList) {
                    buildUvData();
                    notifyUvData();
                }

                @Override
                public void onFailure() {

                }
            });
        }
        return uvLoader;
    }

    /**
     * The UV provider, and its listener, are created only for C03 or M01 watches.
     */
    private void startUvSync() {
        if (DeviceUtils.isWatchC03OrM01()) {
            getUvLoader().fetchUvData(DeviceUtils.getCurrentDeviceId());
        }
    }

    private void notifyUvData() {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (uvCallback != null)
                    uvCallback.onUvData(uvData);
            }
        });

    }

    /**
     * Clears the body-composition and sport-trace callbacks, resets the daily step guard, and
     * drops all loaders so they are recreated with fresh listeners. homeCallback, uvCallback,
     * weightCallback, phoneSyncTask and calcHelper are kept.
     */
    public void release() {
        bodyCompCallback = null;
        sportTraceCallback = null;
        lastSportDate = null;

        stepDataHelper = null;
        sportDataLoader = null;
        sleepDataLoader = null;
        sleepDayLoader = null;

        // Both measurement helpers are released or destroyed and then nulled, so the next
        // startMeasure creates new ones.
        if (deviceMeasureTask != null) {
            deviceMeasureTask.release();
            deviceMeasureTask = null;
        }

        if (scaleSensorTask != null) {
            scaleSensorTask.destroy();
            scaleSensorTask = null;
        }

        scaleLoader = null;
        trackingLoader = null;
        uvLoader = null;
    }


    public String getGreeting() {
        String greetingWords;
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 get the morning text, 12 to 17 the afternoon text, and 18 to 23 the
        // evening text. Example: 17:59 is afternoon.
        if (hour < 12) {
            greetingWords = SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.good_morning_message);
        } else if (hour < 18) {
            greetingWords = SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.good_afternoon_message);
        } else {
            greetingWords = SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.good_evening_message);
        }

        String userName = UserInfoPrefs.getName();
        // The greeting resource becomes the format string, with the user name added after a space.
        return String.format(greetingWords + " %1$s", userName);
    }

    /**
     * Requests all scale data. Results come back through the listener that initScaleLoader
     * installs.
     */
    public void refreshScaleRecords() {

        initScaleLoader();
        if (scaleLoader != null) {
            scaleLoader.fetchAllScaleData();
        }

    }

    /**
     * Creates the provider once, with a single listener. Unassigned results fill weightData and
     * notify it, local data rebuilds body composition only when hasData is true, and failures are
     * ignored.
     */
    private void initScaleLoader() {
        if (scaleLoader == null) {
            scaleLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onRequestFailed() {

                }

                @Override
                public void onUnassignedLoaded(List<ScaleUnassignedEntity> entities, ScaleUnassignedEntity currentEntity) {
                    updateWeightData(currentEntity);
                    notifyWeightData();
                }

                @Override
                public void onLocalDataLoaded(List<ScaleEntityLocal> scaleLocalList, boolean hasData) {
                    if (hasData) {
                        buildBodyComp();
                        notifyBodyCompData();
                    }
                }
            });
        }
    }

    /**
     * The callback is passed to this one check and is not stored on the factory.
     */
    public void addScaleListener(ScaleDataProvider.UnassignedResultCallback callback) {
        initScaleLoader();
        if (scaleLoader != null)
            scaleLoader.checkHasUnassignedData(callback);
    }

    /**
     * The callback receives the onUnassignedLoaded result that this request triggers.
     */
    public void loadWeightData(HomeDataCallback listener) {
        this.weightCallback = listener;

        initScaleLoader();
        if (scaleLoader != null)
            scaleLoader.requestUnassignedData();
    }

    /**
     * Stores one scale reading in the scale table and the local scale table, using the same values
     * and the current family user. Only the account's own user also gets a fitness sync row.
     * Upload, log upload and the target-weight event follow, except for ids containing a colon.
     */
    public void saveRecords(Records record, DeviceEntity deviceEntity) {

        String device_id = "";
        if (deviceEntity != null) {
            device_id = deviceEntity.getDevice_id();
        }

        // A missing device or an empty id writes nothing.
        if (TextUtils.isEmpty(device_id)) {
            return;
        }

        String familyUserId = AccountPrefs.getFamilyUserId();
        ScaleEntity entity = new ScaleEntity();
        entity.setDevice_id(device_id);
        // Concatenating with "" stores each number in Java's default string form, for example
        // "70.5".
        entity.setWeight("" + record.getRweight());
        entity.setBody_age("" + record.getBodyAge());
        entity.setBmi("" + record.getRbmi());
        entity.setBmr("" + record.getRbmr());
        entity.setFat("" + record.getRbodyfat());
        entity.setVisceral_fat("" + record.getRvisceralfat());
        entity.setMuscle("" + record.getRmuscle());
        entity.setWater("" + record.getRbodywater());
        entity.setBone("" + record.getRbone());
        entity.setHeart_rate("" + record.getHeartRate());
        entity.setMeasure_time(record.getRecordTime());

        int bodyType = record.getBodyType();
        // A body type of 0 or less, and an obesity level of -1 or less, leave those columns unset.
        if (bodyType > 0) {
            entity.setBody_type("" + bodyType);
        }
        entity.setSubcutaneous_fat("" + record.getSubcutaneousFat());
        entity.setSkeletal_muscle("" + record.getSkeletalMuscle());
        float obesityLevel = record.getObesityLevel();
        if (obesityLevel > -1.0f) {
            entity.setObesity_level("" + obesityLevel);
        }

        entity.setUser_id(familyUserId);

        ScaleEntityLocal localEntity = new ScaleEntityLocal();
        localEntity.setAccount_id(AccountPrefs.getAccountId());
        localEntity.setDevice_id(device_id);
        localEntity.setWeight("" + record.getRweight());
        localEntity.setBody_age("" + record.getBodyAge());
        localEntity.setBmi("" + record.getRbmi());
        localEntity.setBmr("" + record.getRbmr());
        localEntity.setFat("" + record.getRbodyfat());
        localEntity.setVisceral_fat("" + record.getRvisceralfat());
        localEntity.setMuscle("" + record.getRmuscle());
        localEntity.setWater("" + record.getRbodywater());
        localEntity.setBone("" + record.getRbone());
        localEntity.setHeart_rate("" + record.getHeartRate());
        localEntity.setMeasure_time(record.getRecordTime());

        if (bodyType > 0) {
            localEntity.setBody_type("" + bodyType);
        }
        localEntity.setSubcutaneous_fat("" + record.getSubcutaneousFat());
        localEntity.setSkeletal_muscle("" + record.getSkeletalMuscle());
        if (obesityLevel > -1.0f) {
            localEntity.setObesity_level("" + obesityLevel);
        }

        localEntity.setUser_id(familyUserId);

        // 1. save
        DBService.getInstance().insertScale(entity);

        // 2. save local
        DBService.getInstance().insertScaleLocal(localEntity);

        // The fitness sync table receives only the account's own measurements, not those of other
        // family members.
        boolean isCurrentUser = AppUserHelper.isCurrentAccountUser(familyUserId);
        if (isCurrentUser) {
            FitnessScaleEntity fitnessScaleEntity = new FitnessScaleEntity();
            fitnessScaleEntity.setDevice_id(entity.getDevice_id());
            fitnessScaleEntity.setWeight(entity.getWeight());
            fitnessScaleEntity.setFat(entity.getFat());
            fitnessScaleEntity.setHeart_rate(entity.getHeart_rate());
            fitnessScaleEntity.setMeasure_time(entity.getMeasure_time());

            // 3. save sync table
            DBService.getInstance().insertFitnessScaleEntity(fitnessScaleEntity);
        }

        // Device ids that contain a colon stop here: the rows are saved, but no upload starts and
        // no EventBus message is posted.
        if (device_id.contains(":")) {
            return;
        }
        // 4. upload scale record
        ScaleUploadTask.getInstance().upload(device_id);

        // 5. upload log files
        LogFileUploadTask.getInstance().uploadLogFiles();

        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Progress).setMsg("target_weight"));
    }

    /**
     * Works like saveRecords, but takes the family user id from the caller and uploads only when
     * isSync is set. The target-weight event is still posted when isSync is false, unless the id
     * contains a colon.
     */
    public void saveRecordsWithSync(Records record, String familyUserId, boolean isPhone, boolean isSync, DeviceEntity deviceEntity) {

        String device_id = "";
        if (deviceEntity != null) {
            device_id = deviceEntity.getDevice_id();
        }

        if (TextUtils.isEmpty(device_id)) {
            return;
        }

        ScaleEntity entity = new ScaleEntity();
        entity.setDevice_id(device_id);
        entity.setWeight("" + record.getRweight());
        entity.setBody_age("" + record.getBodyAge());
        entity.setBmi("" + record.getRbmi());
        entity.setBmr("" + record.getRbmr());
        entity.setFat("" + record.getRbodyfat());
        entity.setVisceral_fat("" + record.getRvisceralfat());
        entity.setMuscle("" + record.getRmuscle());
        entity.setWater("" + record.getRbodywater());
        entity.setBone("" + record.getRbone());
        entity.setHeart_rate("" + record.getHeartRate());
        entity.setMeasure_time(record.getRecordTime());

        int bodyType = record.getBodyType();
        if (bodyType > 0) {
            entity.setBody_type("" + bodyType);
        }
        entity.setSubcutaneous_fat("" + record.getSubcutaneousFat());
        entity.setSkeletal_muscle("" + record.getSkeletalMuscle());
        float obesityLevel = record.getObesityLevel();
        if (obesityLevel > -1.0f) {
            entity.setObesity_level("" + obesityLevel);
        }

        entity.setUser_id(familyUserId);

        ScaleEntityLocal localEntity = new ScaleEntityLocal();
        localEntity.setAccount_id(AccountPrefs.getAccountId());
        localEntity.setDevice_id(device_id);
        localEntity.setWeight("" + record.getRweight());
        localEntity.setBody_age("" + record.getBodyAge());
        localEntity.setBmi("" + record.getRbmi());
        localEntity.setBmr("" + record.getRbmr());
        localEntity.setFat("" + record.getRbodyfat());
        localEntity.setVisceral_fat("" + record.getRvisceralfat());
        localEntity.setMuscle("" + record.getRmuscle());
        localEntity.setWater("" + record.getRbodywater());
        localEntity.setBone("" + record.getRbone());
        localEntity.setHeart_rate("" + record.getHeartRate());
        localEntity.setMeasure_time(record.getRecordTime());

        if (bodyType > 0) {
            localEntity.setBody_type("" + bodyType);
        }
        localEntity.setSubcutaneous_fat("" + record.getSubcutaneousFat());
        localEntity.setSkeletal_muscle("" + record.getSkeletalMuscle());
        if (obesityLevel > -1.0f) {
            localEntity.setObesity_level("" + obesityLevel);
        }

        localEntity.setUser_id(familyUserId);

        // 1. save
        DBService.getInstance().insertScale(entity);

        // 2. save local
        DBService.getInstance().insertScaleLocal(localEntity);

        boolean isCurrentUser = AppUserHelper.isCurrentAccountUser(familyUserId);
        if (isCurrentUser) {
            FitnessScaleEntity fitnessScaleEntity = new FitnessScaleEntity();
            fitnessScaleEntity.setDevice_id(entity.getDevice_id());
            fitnessScaleEntity.setWeight(entity.getWeight());
            fitnessScaleEntity.setFat(entity.getFat());
            fitnessScaleEntity.setHeart_rate(entity.getHeart_rate());
            fitnessScaleEntity.setMeasure_time(entity.getMeasure_time());

            // 3. save sync table
            DBService.getInstance().insertFitnessScaleEntity(fitnessScaleEntity);
        }

        if (device_id.contains(":")) {
            return;
        }

        if (isSync) {
            // 4. upload scale record
            ScaleUploadTask.getInstance().upload(device_id);

            // 5. upload log files
            LogFileUploadTask.getInstance().uploadLogFiles();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Progress).setMsg("target_weight"));
    }

    /**
     * Logs a drink at the current date and time.
     */
    public void saveBottleRecord(String drinkType, String quantity, boolean isPhone, DeviceEntity deviceEntity) {

        saveBottleRecordDetail(drinkType,quantity, isPhone, deviceEntity,DateHelper.getNowDateTime());
    }

    /**
     * Logs one drink. The device id comes from the bottle entity, or for phone entries from the
     * stored phone. When no phone is stored, the environment phone id is used and the entry is
     * marked local. Without a device id, nothing is saved.
     */
    public void saveBottleRecordDetail(String drinkType, String quantity, boolean isPhone, DeviceEntity deviceEntity,String time) {

        String account_id = AccountPrefs.getAccountId();
        String device_id;
        String color_sku = "";
        boolean isLocal = false;
        if (!isPhone) {
            if (deviceEntity == null) {
                return;
            }
            device_id = deviceEntity.getDevice_id();
            color_sku = deviceEntity.getColor();
        } else {
            PhoneEntity phoneEntity = DevicePrefs.getPhone();
            if (phoneEntity != null) {
                device_id = phoneEntity.getDevice_id();
            } else {
                isLocal = true;
                device_id = EnvConfig.getInstance().getPhoneId();
            }
        }

        if (TextUtils.isEmpty(device_id)) {
            return;
        }

        BottleEntity entity = new BottleEntity();
        entity.setColor_sku(color_sku);
        entity.setDrink_type(drinkType);
        entity.setQuantity(quantity);
        // An empty time string falls back to now, and the fitness row copies the same resolved
        // time.
        entity.setMeasure_time(TextUtils.isEmpty(time) ? DateHelper.getNowDateTime() : time);
        entity.setDevice_id(device_id);
        entity.setAccount_id(account_id);

        FitnessDrinkEntity fitnessDrinkEntity = new FitnessDrinkEntity();
        fitnessDrinkEntity.setQuantity(quantity);
        fitnessDrinkEntity.setMeasure_time(entity.getMeasure_time());
        fitnessDrinkEntity.setAccount_id(entity.getAccount_id());

        // 1. save
        BottleRepository.INSTANCE.saveBottle(entity);

        // 2. save sync table
        DBService.getInstance().insertFitnessDrinkEntity(fitnessDrinkEntity);

        // An entry logged under the fallback phone id triggers phone registration. On success,
        // those bottle rows are moved to the new device id and uploaded.
        if (isLocal) {
            startPhoneSync();
        }

        // Health Connect is resumed only when the account has it activated, so the new sync row
        // can be picked up.
        boolean isHealthActivity = FitnessPrefs.isCurrentUserHealthConnectActivated(account_id);
        if (isHealthActivity) {
            HealthConnectHelper.getInstance().resume();
        }

        AppReviewHelper.Companion.getInstance().recordAction();

        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));

        // Removing the pending message first restarts the one-second delay, which collapses rapid
        // saves into a single upload.
        messageHandler.removeMessages(99);
        messageHandler.sendEmptyMessageDelayed(99, 1000);

    }

    /**
     * The listener is attached only when the repository is first created. Each call sends one more
     * addPhoneDevice request.
     */
    private void startPhoneSync() {

        if (phoneSyncTask == null) {
            phoneSyncTask = new PhoneRepository();
            phoneSyncTask.setListener(new PhoneRepository.PhoneListener() {
                @Override
                public void onPhoneAddFailed(int errorCode, String error) {
                }

                @Override
                public void onPhoneAdded(PhoneEntity newData) {
                    // Bottle rows saved under the phone's identify value are moved to the device
                    // id the server assigned, before the upload.
                    BottleRepository.INSTANCE.reassignDeviceId(newData.getIdentify(), newData.getDevice_id());

                    BottleUploadTask.INSTANCE.startUpload();
                }
            });
        }
        phoneSyncTask.addPhoneDevice();
    }

    /**
     * Turns each watch drink event into a water entry, using the watch's configured drink quantity
     * and the event's start time. Every event becomes a bottle row. A fitness row is skipped when
     * the sync table already holds the same account, quantity and time. Example: 3 events, one
     * already synced, give 3 bottle rows and 2 fitness rows.
     */
    public void saveWatchWaterRecords(List<WatchBean> watchWaterList) {

        String accountId = AccountPrefs.getAccountId();

        DeviceEntity deviceEntity = DevicePrefs.getBleBottleDevice();
        if (deviceEntity == null) {
            return;
        }
        String deviceId = deviceEntity.getDevice_id();

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        String colorSku = deviceEntity.getColor();
        String drinkType = BeveragesType.Water.getType();
        String quantity = "" + DeviceUtils.getWatchSettings().getDrinkQuantity();

        // A new formatter is created for each call, so this method does not share a
        // SimpleDateFormat between threads.
        final SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        List<BottleEntity> entityList = new ArrayList<>();
        List<FitnessDrinkEntity> fitnessDrinkEntityList = new ArrayList<>();

        for (WatchBean item : watchWaterList) {

            String time = currentTimeFormat.format(item.getStartTime());

            BottleEntity entity = new BottleEntity();
            entity.setColor_sku(colorSku);
            entity.setDrink_type(drinkType);
            entity.setQuantity(quantity);
            entity.setMeasure_time(time);
            entity.setDevice_id(deviceId);
            entity.setAccount_id(accountId);
            entityList.add(entity);

            // Duplicates are checked only for the fitness sync table, and every event is still
            // added to the bottle list.
            long count = DBService.getInstance().queryFitnessDrinkCount(accountId, quantity, time);
            if (count > 0) {
                continue;
            }
            FitnessDrinkEntity fitnessDrinkEntity = new FitnessDrinkEntity();
            fitnessDrinkEntity.setQuantity(quantity);
            fitnessDrinkEntity.setMeasure_time(time);
            fitnessDrinkEntity.setAccount_id(accountId);
            fitnessDrinkEntityList.add(fitnessDrinkEntity);
        }

        // save bottle data
        BottleRepository.INSTANCE.saveBottles(entityList);

        // save sync table
        DBService.getInstance().insertFitnessDrinkEntityList(fitnessDrinkEntityList);

        boolean isHealthActivity = FitnessPrefs.isCurrentUserHealthConnectActivated(accountId);
        if (isHealthActivity) {
            HealthConnectHelper.getInstance().resume();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));

        messageHandler.removeMessages(99);
        messageHandler.sendEmptyMessageDelayed(99, 1000);

    }

    /**
     * Sensori scales use the Config singleton and every other type uses ScaleMeasureManager
     * with the bottle mac. Each call replaces the listener, and callbacks read the field when they
     * fire.
     */
    public void startMeasure(final ScaleMeasureListener listener) {

        this.listener = listener;

        DeviceTypeName deviceTypeName = DeviceUtils.getCurrentBottleTypeName();
        // The type name comes from the current bottle device entry, which selects the Config path
        // or the ScaleMeasureManager path.
        if (DeviceTypeName.SCALE_SENSORI == deviceTypeName) {
            if (scaleSensorTask == null) {
                scaleSensorTask = Config.getInstance();
            }
            scaleSensorTask.setListener(new Config.ScaleListener() {
                @Override
                public void onMeasureStart() {
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onStart();
                }

                @Override
                public void onMeasureError(int errorCode, String errorStr) {
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onError(TaskErrorCode.TimeOut);
                }

                @Override
                public void onRecordReceived(Records records) {
                    // The save runs before the rebuild so that onMeasured receives a snapshot read
                    // after the insert. If the stored scale device has no id, nothing is saved and
                    // the earlier record is shown.
                    saveScaleRecords(records);
                    WeightRecord data = buildBodyComp();
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onMeasured(records, data);
                }
            });
            scaleSensorTask.startMeasure();
        } else {
            if (deviceMeasureTask == null) {
                deviceMeasureTask = new ScaleMeasureManager();
            }

            deviceMeasureTask.setMeasureCallback(new DeviceSearchListener<ScaleMeasureResult>() {
                @Override
                public void onDeviceFound(PPDeviceModel device) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSearchStart() {
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onSearchStart();
                }

                @Override
                public void onError(TaskErrorCode code) {
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onError(code);
                }

                @Override
                public void onResult(ScaleMeasureResult result) {
                    // Only the first record of the result is saved and reported.
                    Records record = result.getFirstRecord();
                    saveScaleRecords(record);
                    WeightRecord data = buildBodyComp();
                    if (CESHomeDataFactory.this.listener != null)
                        CESHomeDataFactory.this.listener.onMeasured(record, data);
                }
            });
            // The device type is set before measuring starts, on a manager that may be reused from
            // an earlier call.
            deviceMeasureTask.setDeviceType(deviceTypeName);
            String mac = DeviceUtils.getCurrentBottleMac();
            deviceMeasureTask.startMeasure(mac);
        }
    }

    /**
     * Stops the manager and releases Config but keeps both objects for the next startMeasure,
     * unlike release(), which destroys them and sets them to null.
     */
    private void releaseMeasureTasks() {
        if (deviceMeasureTask != null) {
            deviceMeasureTask.stopMeasure();
        }

        if (scaleSensorTask != null) {
            scaleSensorTask.release();
        }
    }

    public void resetMeasure() {
        releaseMeasureTasks();
        // The release runs twice: once now and again on the main thread 500 ms later, right before
        // the listener is told about the reset.
        getTaskRunner().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                releaseMeasureTasks();
                if (CESHomeDataFactory.this.listener != null)
                    CESHomeDataFactory.this.listener.onMeasureReset();
            }
        }, 500);
    }


}
