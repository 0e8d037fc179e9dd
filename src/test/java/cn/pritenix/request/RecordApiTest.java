/*
 * Covers the record types the app uploads and reads back: steps, sleep, weighings and Wi-Fi scale
 * readings, drinks, UV, tracks and HIIT sessions, and devices with blood-pressure monitors. setUp
 * starts a fresh ApiServer, registers an account and stores its token, and tearDown restores the
 * token and base URL. Every request goes through call, which blocks on AccountApiTest.Answer and
 * requires HTTP 200. row builds entities from key-value strings with fastjson, and blocks wraps
 * them in the per-device data_list the upload endpoints take. Server helpers inject the readings
 * that arrive from devices themselves.
 */
package cn.pritenix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import apiserver.ApiServer;
import app.http.HandConfig;
import app.http.HttpCallback;
import app.util.TokenManager;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.parse.MotionParse;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.request.response.NetRetUvEntity;
import cn.pritenix.request.response.bottle.BottleAllResponse;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmListAllResponse;
import cn.pritenix.request.response.motion.MotionList;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.request.response.sleep.SleepAllResponse;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.HiitRecordEntityUpload;
import cn.pritenix.storage.greendao.ScaleEntity;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.greendao.SleepEntityUpload;
import cn.pritenix.storage.greendao.StepEntity;
import cn.pritenix.storage.greendao.UvEntity;
import cn.pritenix.storage.network.BottleUploadTask;

/** Records put on the API stand-in through the app's upload requests, read back through its queries and parsers. */
@RunWith(RobolectricTestRunner.class)
public class RecordApiTest {

    private ApiServer server;
    /**
     * Holds the previous HandConfig.baseUrl so tearDown can put it back.
     */
    private String baseUrl;
    private String account;

    @Before
    public void signUp() throws Exception {
        server = new ApiServer().start();
        baseUrl = HandConfig.baseUrl;
        HandConfig.baseUrl = server.baseUrl();
        // The account id and token from this registration serve every test.
        LoginResponse login = AccountParse.parseLoginResponse(
                call(c -> AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", c)));
        account = login.getAccount_id();
        TokenManager.getInstance().saveToken(login.getToken());
    }

    @After
    public void tearDown() {
        TokenManager.getInstance().saveToken("");
        HandConfig.baseUrl = baseUrl;
        server.stop();
    }

    /** One request through the app's request class; its reply body, which must come with HTTP 200. */
    private static String call(Consumer<HttpCallback> request) throws InterruptedException {
        AccountApiTest.Answer answer = new AccountApiTest.Answer();
        request.accept(answer);
        // The reply body is the assertion message, so a non-200 reply shows the server's text in
        // the failure.
        assertEquals(answer.await().body, 200, answer.code);
        return answer.body;
    }

    /**
     * Arguments are read in pairs, key then value; an odd count indexes past the end of the array.
     * fastjson then maps the keys onto the entity, converting text where a field needs another
     * type.
     */
    private static <T> T row(Class<T> type, String... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put(keyValues[i], keyValues[i + 1]);
        }
        return json.toJavaObject(type);
    }

    /** The upload tasks' data_list: a block per device with its rows as JSON text. */
    private static String blocks(String deviceId, Object... rows) {
        // A LinkedHashMap keeps device_id ahead of data_list; data_list holds the rows as a JSON
        // string nested in the block.
        Map<String, String> block = new LinkedHashMap<>();
        block.put("device_id", deviceId);
        block.put("data_list", JSON.toJSONString(Arrays.asList(rows)));
        return JSON.toJSONString(List.of(block));
    }

    /**
     * A point-in-time row: the end equals the start, distance equals the step count, and calorie
     * is fixed at 10.
     */
    private static StepEntity step(String start, String steps, String status) {
        return row(StepEntity.class, "start_time", start, "end_time", start, "step_number", steps,
                "calorie", "10", "distance", steps, "step_status", status);
    }

    @Test
    public void stepsShowInHalfHourSlotsWeekDaysAndHistoryWeeks() throws Exception {
        // Two rows on 03-04 (walk, then run) and one walk on 03-06, all from watch w1.
        call(c -> DataRequest.uploadWatchData(account, blocks("w1", step("2024-03-04 08:10:00", "500", "walk"),
                step("2024-03-04 08:40:00", "900", "run"), step("2024-03-06 09:00:00", "300", "walk")), c));

        SportDayResponse day = DataParse.parseSportDayResponse(call(c -> DataRequest.getWatchDataByDay(account, "w1", "2024-03-04", c)));
        // 48 half-hour slots per day: 08:10 falls in slot 16 (08:00–08:30) and 08:40 in slot 17.
        assertEquals(48, day.getData_list().size());
        assertEquals("500", day.getData_list().get(16).getStep_number_walk());
        assertEquals("900", day.getData_list().get(17).getStep_number_run());
        // 1400 is the walk 500 plus the run 900; the goal share is reported as a decimal fraction.
        assertEquals("1400", day.getStep_number_total());
        assertEquals("0.14", day.getStep_goal_finish_percent());

        SportWeekResponse week = DataParse.parseSportWeekResponse(
                call(c -> DataRequest.getWatchDataByWeek(account, "w1", "2024-03-04", "2024-03-10", c)));
        // The week starts on 03-04, so index 2 is 03-06.
        assertEquals("2024-03-06", week.getData_list().get(2).getDay_time());
        assertEquals("300", week.getData_list().get(2).getStep_number_walk());

        // With "0" the third argument returns these rows; with "1" it returns an empty result.
        SportAllResponse all = DataParse.parseSportAllResponse(call(c -> DataRequest.getWatchDataByAll(account, "w1", "0", c)));
        assertEquals("2024-03-04", all.getData_list().get(0).getStart_time());
        // allData lists the newest day first: 03-06, then 03-04 with its 1400 steps.
        assertEquals("2024-03-06", all.getAllData().get(0).getDay_time());
        assertEquals("1400", all.getAllData().get(1).getStep_number());
        assertTrue(DataParse.parseSportAllResponse(call(c -> DataRequest.getWatchDataByAll(account, "w1", "1", c))).isEmpty());
    }

    @Test
    public void sleepShowsByNightAndEditsReplaceTheNight() throws Exception {
        // One night from 23:00 on 03-04 to 03:00, queried under 03-05: 2h light, 1h30 deep, then
        // 30 minutes awake.
        call(c -> DataRequest.uploadSleepData(account, blocks("w1",
                row(SleepEntityUpload.class, "start_time", "2024-03-04 23:00:00", "end_time", "2024-03-05 01:00:00", "sleep_status", "light_sleep"),
                row(SleepEntityUpload.class, "start_time", "2024-03-05 01:00:00", "end_time", "2024-03-05 02:30:00", "sleep_status", "deep_sleep"),
                row(SleepEntityUpload.class, "start_time", "2024-03-05 02:30:00", "end_time", "2024-03-05 03:00:00", "sleep_status", "wake")), c));

        SleepDayResponse night = DataParse.parseSleepDayResponse(call(c -> DataRequest.getSleepDataByDay(account, "w1", "2024-03-05", c)));
        // 03:30 is light plus deep; the 30-minute wake is left out of the duration.
        assertEquals("03:30", night.getSleep_duration());
        assertEquals("01:30", night.getDeep_sleep_duration());
        assertEquals("1", night.getWake_number());
        assertEquals(3, night.getData_list().size());

        String edited = JSON.toJSONString(List.of(row(SleepEntityLocal.class, "start_time", "2024-03-04 23:30:00",
                "end_time", "2024-03-05 06:00:00", "sleep_status", "light_sleep", "device_id", "w1")));
        // The edit names the night by day_time and replaces all its rows with the one 23:30–06:00
        // row, which is 6h30.
        call(c -> DataRequest.editSleepData(account, "w1", "[{\"day_time\":\"2024-03-05\"}]", edited, c));
        night = DataParse.parseSleepDayResponse(call(c -> DataRequest.getSleepDataByDay(account, "w1", "2024-03-05", c)));
        assertEquals("06:30", night.getSleep_duration());
        assertEquals(1, night.getData_list().size());

        SleepAllResponse all = DataParse.parseSleepAllResponse(call(c -> DataRequest.getSleepDataByAll(account, "w1", c)));
        assertEquals("2024-03-05", all.getAllData().get(0).getDay_time());
        assertEquals("06:30", all.getAllData().get(0).getSleep_duration());
    }

    @Test
    public void weighingsShowNewestFirstAndWifiScaleReadingsWaitToBeAssigned() throws Exception {
        // Two weighings for user u1 on scale s1, a day apart.
        call(c -> DataRequest.uploadScaleData(account, blocks("s1",
                row(ScaleEntity.class, "user_id", "u1", "measure_time", "2024-03-04 07:00:00", "weight", "70.5", "bmi", "22.1"),
                row(ScaleEntity.class, "user_id", "u1", "measure_time", "2024-03-05 07:00:00", "weight", "70.1", "bmi", "22.0")), c));
        ScaleAllResponse all = DataParse.parseScaleAllResponse(call(c -> DataRequest.getScaleDataByAll(account, "s1", "u1", c)));
        // lastData is the newest weighing (03-05), and allData is newest first, so index 1 is
        // 03-04.
        assertEquals("70.1", all.getLastData().getWeight());
        String older = all.getAllData().get(1).getScale_data_id();

        // The history screen deletes with the family user's id and no account_id: the token names the account.
        call(c -> DataRequest.deleteScaleData("u1", older, c));
        // Adds a scale whose MAC matches the Wi-Fi reading the server injects next.
        DeviceModel scale = new DeviceModel(new DeviceEntity("", "scale", "sensori", "yolanda", "Bath", "", "AA:BB:CC:DD:EE:01",
                "", "", "", "", "", "", null, null));
        call(c -> DeviceRequest.addDeviceOfScale(account, scale, c));
        server.wifiScaleWeighs("AA:BB:CC:DD:EE:01", "71.0", "2024-03-06 07:00:00");
        // The injected reading is unassigned until it is given to a user.
        String reading = DataParse.parseScaleUnassignedResponse(call(c -> DataRequest.getUnassignedScaleData(account, c)))
                .get(0).getWifi_scale_data_id();
        call(c -> DataRequest.assignScaleData(account, "u1", reading, true, c));

        all = DataParse.parseScaleAllResponse(call(c -> DataRequest.getScaleDataByAll(account, "s1", "u1", c)));
        // Two rows: 03-04 is deleted, and the assigned 71.0 joins 03-05's weighing as the newest.
        assertEquals(2, all.getAllData().size());
        assertEquals("71.0", all.getLastData().getWeight());
        assertTrue(DataParse.parseScaleUnassignedResponse(call(c -> DataRequest.getUnassignedScaleData(account, c))).isEmpty());
    }

    @Test
    public void drinksComeBackInWeeksWithTheirIds() throws Exception {
        // 03-04 and 03-12 fall in different weeks.
        call(c -> DataRequest.uploadDrinkData(account, blocks("b1",
                new BottleUploadTask.UpdateDrinkBean("2024-03-04 10:00:00", "water", "250"),
                new BottleUploadTask.UpdateDrinkBean("2024-03-12 10:00:00", "water", "300")), c));
        BottleAllResponse all = new Gson().fromJson(call(c -> DataRequest.getDrinkDataByAll(account, c)), BottleAllResponse.class);
        // One group per week.
        assertEquals(2, all.getDataList().size());
        // The first group and its first entry are the newest: 300 from 03-12.
        BottleAllResponse.Data.DrinkData newest = all.getDataList().get(0).getDataList().get(0);
        assertEquals("300", newest.getQuantity());
        assertEquals("b1", newest.getDeviceId());
        call(c -> DataRequest.deleteDrinkData(account, newest.getDrinkDataId(), c));
        all = new Gson().fromJson(call(c -> DataRequest.getDrinkDataByAll(account, c)), BottleAllResponse.class);
        // After the delete only the 03-04 drink is left at the front.
        assertEquals("2024-03-04 10:00:00", all.getDataList().get(0).getDataList().get(0).getTime());
    }

    @Test
    public void uvReadingsListOldestFirstAndInWeeks() throws Exception {
        String readings = JSON.toJSONString(List.of(row(UvEntity.class, "uv", "3", "measure_time", "2024-03-04 12:00:00"),
                row(UvEntity.class, "uv", "6", "measure_time", "2024-03-05 12:00:00")));
        call(c -> DataRequest.updateUV(account, "w1", readings, c));
        List<UvEntity> list = DataParse.parseUvListResponse(call(c -> DataRequest.getUvDataList(account, "w1", "0", c)));
        // The list is oldest first, so index 1 is the later reading of 6.
        assertEquals("6", list.get(1).getUv());
        NetRetUvEntity weeks = new Gson().fromJson(call(c -> DataRequest.getUvByAll(account, "w1", "0", c)), NetRetUvEntity.class);
        // 2024-03-04 is a Monday, so the week ends Sunday 03-10, and inside the week the 03-05
        // reading comes first.
        assertEquals("2024-03-10", weeks.getData_list().get(0).getEnd_time());
        assertEquals("2024-03-05 12:00:00", weeks.getData_list().get(0).getData_list().get(0).getMeasure_time());
    }

    @Test
    public void tracksAndHiitSessionsListAsMotions() throws Exception {
        String track = "[{\"section\":\"1\",\"longitude\":\"13.4\",\"latitude\":\"52.5\",\"time\":\"2024-03-04 18:00:00\"}]";
        // The run returns a motion id, which is used later to look up its track.
        String motionId = MotionParse.parseMotionId(call(c -> MotionRequest.update_motion(account, "run", "", "2024-03-04 18:00:00",
                "2024-03-04 18:30:00", "5000", "6.0", "300", "1800", track, c)));
        String hiit = JSON.toJSONString(List.of(row(HiitRecordEntityUpload.class, "mode", "hiit", "start_time", "2024-03-05 07:00:00",
                "group", "4", "train_duration", "600", "rest_duration", "120", "total_duration", "720")));
        call(c -> DataRequest.uploadHiitRecord(account, "w1", hiit, c));

        MotionList motions = MotionParse.parseMotionList2(call(c -> MotionRequest.get_motion_list(account, "w1", c)));
        // Motions are newest first: the HIIT session on 03-05 precedes the 03-04 run.
        assertEquals("hiit", motions.getAllData().get(0).getMode());
        assertEquals("4", motions.getAllData().get(0).getGroup());
        assertEquals(motionId, motions.getAllData().get(1).getMotion_id());
        // The track's one point is read back through the motion's location list.
        assertEquals("52.5", MotionParse.parseGetMotionInfoList(call(c -> MotionRequest.get_motion_info(account, motionId, c)))
                .getLocation_list().get(0).getData_list().get(0).getLatitude());
    }

    @Test
    public void devicesListUnderTheirFamilyKeysAndMonitorsKeepBothUsers() throws Exception {
        DeviceModel watch = new DeviceModel(new DeviceEntity("", "watch", "city", "P600C", "Mine", "SN1", "AA:BB:CC:DD:EE:02",
                "", "", "", "", "", "", null, null));
        String watchId = DeviceParse.parseDeviceIdResponse(call(c -> DeviceRequest.addDeviceOfWatch(account, watch, c)));
        String monitorId = DeviceParse.parseDeviceIdResponse(call(c -> DeviceRequest.addDeviceOfBpm(account, "zero", "Home", "BP1", c)));
        // Names the monitor's users "a" and "b"; both names survive in the device list.
        call(c -> BpmRequest.updateBpmUser(account, monitorId, "a", "Ann", "", "", c));
        call(c -> BpmRequest.updateBpmUser(account, monitorId, "b", "Bob", "", "", c));

        ExistedDeviceResponse devices = DeviceParse.parseExistedDeviceResponse(call(c -> DeviceRequest.getExistDeviceList(account, c)));
        assertEquals(watchId, devices.getWatch_city().get(0).getDevice_id());
        // Adding the watch also makes it the current watch device.
        assertEquals(watchId, devices.getCurrent_device().getWatch());
        DeviceBpmEntity monitor = DeviceParse.parseExistedBpmDeviceList(devices).get(0);
        assertEquals("Ann", monitor.getUser_a_name());
        assertEquals("Bob", monitor.getUser_b_name());

        // Readings arrive from the monitor by serial BP1: two for user a on different days and one
        // for user b.
        server.bpmMeasures("BP1", "a", "120", "80", "70", "2024-03-04 08:00:00");
        server.bpmMeasures("BP1", "a", "130", "85", "72", "2024-03-05 08:00:00");
        server.bpmMeasures("BP1", "b", "110", "70", "60", "2024-03-05 09:00:00");
        BpmDayResponse day = DataParse.parseBpmDayResponse(call(c -> DataRequest.getBpmDataByDay(account, monitorId, c)));
        // A's day list starts with the newest reading, 130 over 85.
        assertEquals("130", day.getA().getData_list().get(0).getHigh_pressure());
        // B's only reading gives a pulse average of 60.
        assertEquals("60", day.getB().getPulse_average());
        BpmListAllResponse all = (BpmListAllResponse) BaseParse.parse(
                call(c -> BpmRequest.getBpmDataByAll(account, monitorId, c)), BpmListAllResponse.class);
        // Both of A's readings fall in the first group.
        assertEquals(2, all.getA().get(0).getData_list().size());
        // The list screen deletes with the family user's id, empty for the account's own user.
        call(c -> BpmRequest.deleteBpmData("", all.getB().get(0).getData_list().get(0).getBpm_data_id(), c));
        // Deleting B's only reading leaves B with no groups.
        assertTrue(((BpmListAllResponse) BaseParse.parse(call(c -> BpmRequest.getBpmDataByAll(account, monitorId, c)),
                BpmListAllResponse.class)).getB().isEmpty());
    }
}
