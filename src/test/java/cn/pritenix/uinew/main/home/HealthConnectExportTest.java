package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.records.HydrationRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.WeightRecord;
import androidx.health.connect.client.request.ReadRecordsRequest;
import androidx.health.connect.client.response.ReadRecordsResponse;
import androidx.health.connect.client.time.TimeRangeFilter;
import androidx.test.platform.app.InstrumentationRegistry;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import cn.pritenix.app.R;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.push.fcm.GGMessagingService;
import cn.pritenix.service.DataStorageService;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import com.google.firebase.messaging.RemoteMessage;

/** Me → Health Connect activated: the weighing, the drink and the steps reach the phone's Health Connect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HealthConnectExportTest {
    @Rule public final StandIn standIn = new StandIn();

    /** What the phone's Health Connect holds of the type, read as any app reads it. */
    private static <T extends Record> List<T> held(Activity activity, Class<T> type) throws InterruptedException {
        HealthConnectClient client = HealthConnectClient.getOrCreate(activity);
        ReadRecordsRequest<T> request = new ReadRecordsRequest<>(JvmClassMappingKt.getKotlinClass(type),
                TimeRangeFilter.between(Instant.now().minus(2, ChronoUnit.DAYS), Instant.now().plus(1, ChronoUnit.DAYS)),
                Collections.emptySet(), true, 1000, null);
        return BuildersKt.<ReadRecordsResponse<T>>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> client.readRecords(request, done))
                .getRecords();
    }

    private static Instant at(String time) {
        return LocalDateTime.parse(time.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant();
    }

    @Test
    public void activatedHealthConnectReceivesTheWeighingTheDrinkAndTheSteps() throws Exception {
        // The system binds home to the app's data service, as a phone does (as in DeviceJobsTest).
        Application app = RuntimeEnvironment.getApplication();
        DataStorageService service = Robolectric.buildService(DataStorageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DataStorageService.class),
                new ComponentName(app, DataStorageService.class), service.onBind(null));
        Activity home = DataScreens.homeWith(standIn, "scale/yolanda/sensori/C8:47:8C:00:00:01",
                "watch/P3006/city/C0:00:00:00:00:05", "bottle/liz_plus/liz_plus/E0:00:00:00:00:03/PNC-0001");
        // Home stores the account's devices on a background thread; the records are saved against them.
        standIn.await(() -> DevicePrefs.getScaleDevice() != null && DevicePrefs.getBottleDevice() != null);
        // The records lie yesterday, before any hour the test runs at.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // A weighing as the scale's measurement saves it.
        Records weighing = new Records();
        weighing.setRweight(70.2f);
        weighing.setRbodyfat(20f);
        weighing.setRecordTime(day + " 07:30:00");
        CESHomeDataFactory.getInstance().saveRecords(weighing, DevicePrefs.getScaleDevice());
        standIn.idle();

        standIn.click(home, R.id.rb_profile);
        standIn.click(home, R.id.tv_menu);
        standIn.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.fitness_type_health_connect));
        Activity settings = standIn.nextActivity(home);
        standIn.tap(settings.getWindow().getDecorView(), "Activate");
        // The system's permission screen comes over the settings screen; the user allows all the app asks for.
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(settings);
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(6, asked.requestedPermissions.length);
        for (String permission : asked.requestedPermissions) {
            settings.getPackageManager().grantRuntimePermission(settings.getPackageName(), permission, Process.myUserHandle());
        }
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        phone.callActivityOnResume(settings);
        standIn.idle();
        View activated = settings.findViewById(R.id.vg_activated);
        assertTrue(StandIn.seen(activated));
        assertFalse(settings.findViewById(R.id.vg_activate).isShown());

        // Now that Health Connect is on, each export starts where the app joins it. A drink as the bottle's sync
        // saves it: the save starts the drink export.
        CESHomeDataFactory.getInstance().saveBottleRecordDetail("water", "500", false, DevicePrefs.getBottleDevice(),
                day + " 12:00:00");
        // The watch's sync hands its records to the data service, where the device layer delivers them (the Bluetooth
        // part is DeviceJobsTest's): 1200 steps from 08:00 to 08:30; stored, home hears the sync and starts the step export.
        WatchBean steps = new WatchBean(1200);
        steps.setmDataStyle(DataStyle.STEP);
        steps.setStartTime(at(day + " 08:00:00").toEpochMilli());
        steps.setEndTime(at(day + " 08:30:00").toEpochMilli());
        service.onResult(DataStyle.NONE, new ArrayList<>(Collections.singletonList(steps)), new ArrayList<>());
        // The Wi-Fi scale's push reaches the app's FCM service: home reloads its body card, which starts the body export
        // (home's own weighing cannot: the scale SDK's stand-in finds no scale).
        Map<String, String> push = new HashMap<>();
        push.put("account_id", AccountPrefs.getAccountId());
        push.put("scale_id", DevicePrefs.getScaleDevice().getDevice_id());
        Robolectric.buildService(GGMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("fcm").setData(push).build());
        standIn.await(() -> {
            try {
                return !held(settings, WeightRecord.class).isEmpty() && !held(settings, HydrationRecord.class).isEmpty()
                        && !held(settings, StepsRecord.class).isEmpty();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        List<WeightRecord> weights = held(settings, WeightRecord.class);
        assertEquals(1, weights.size());
        assertEquals(70.2, weights.get(0).getWeight().getKilograms(), 1e-9);
        assertEquals(at(day + " 07:30:00"), weights.get(0).getTime());
        assertEquals("cn.pritenix.life", weights.get(0).getMetadata().getDataOrigin().getPackageName());
        List<HydrationRecord> drinks = held(settings, HydrationRecord.class);
        assertEquals(1, drinks.size());
        assertEquals(500.0, drinks.get(0).getVolume().getMilliliters(), 1e-9);
        assertEquals(at(day + " 12:00:00"), drinks.get(0).getEndTime());
        List<StepsRecord> stepRecords = held(settings, StepsRecord.class);
        assertEquals(1, stepRecords.size());
        assertEquals(1200, stepRecords.get(0).getCount());
        assertEquals(at(day + " 08:00:00"), stepRecords.get(0).getStartTime());
    }

    @Test
    public void aRepeatedBodyExportSendsOnlyTheNewWeighing() throws Exception {
        Activity home = DataScreens.homeWith(standIn, "scale/yolanda/sensori/C8:47:8C:00:00:01");
        standIn.click(home, R.id.rb_profile);
        standIn.click(home, R.id.tv_menu);
        standIn.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.fitness_type_health_connect));
        Activity settings = standIn.nextActivity(home);
        standIn.tap(settings.getWindow().getDecorView(), "Activate");
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(settings);
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            settings.getPackageManager().grantRuntimePermission(settings.getPackageName(), permission, Process.myUserHandle());
        }
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        phone.callActivityOnResume(settings);
        standIn.idle();

        // Three weighings yesterday morning, each followed by the Wi-Fi scale's push that starts the body export.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        for (int i = 1; i <= 3; i++) {
            Records weighing = new Records();
            weighing.setRweight(70f + i);
            weighing.setRecordTime(day + " 0" + (6 + i) + ":30:00");
            CESHomeDataFactory.getInstance().saveRecords(weighing, DevicePrefs.getScaleDevice());
            Map<String, String> push = new HashMap<>();
            push.put("account_id", AccountPrefs.getAccountId());
            push.put("scale_id", DevicePrefs.getScaleDevice().getDevice_id());
            Robolectric.buildService(GGMessagingService.class).create().get()
                    .onMessageReceived(new RemoteMessage.Builder("fcm").setData(push).build());
            int exported = i;
            standIn.await(() -> {
                try {
                    return held(settings, WeightRecord.class).size() >= exported;
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }

        // Each weighing reaches Health Connect once.
        assertEquals(3, held(settings, WeightRecord.class).size());
    }
}
