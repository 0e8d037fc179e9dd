package cn.pritenix.uices.main.test;

import static apiserver.StandIn.ask;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepEntityLocal;

@RunWith(RobolectricTestRunner.class)
public class SportDataActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** With two watches, the screen lists the current watch's step records and no others. */
    @Test
    public void listsTheCurrentWatchsStepsOnly() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");
        ask(cb -> DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), watch("C0:11:22:33:44:01"), cb));
        ask(cb -> DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), watch("C0:11:22:33:44:02"), cb));
        Activity home = standIn.launch();
        // Which of the two watches becomes current is not fixed by the test, so the other one is
        // taken from the database as whichever watch is not current.
        String current = DevicePrefs.getCurrentDevice().getDevice_id();
        String other = DBService.getInstance().queryDeviceByType("watch").get(0).getDevice_id();
        if (other.equals(current)) {
            other = DBService.getInstance().queryDeviceByType("watch").get(1).getDevice_id();
        }
        DBService.getInstance().insertStepLocal(steps("2024-03-05 07:00:00", current));
        // The other watch also gets a record at the same start time as the current one's, so the
        // screen must tell records apart by device.
        DBService.getInstance().insertStepLocal(steps("2024-03-05 07:00:00", other));
        DBService.getInstance().insertStepLocal(steps("2024-03-05 07:05:00", other));

        SportDataActivity.startActivity(home);
        Activity screen = standIn.nextActivity(home);
        TextView title = screen.findViewById(cn.pritenix.life.R.id.tv_title);
        // The title stays empty until the screen fills it, so the test waits for text before
        // reading it.
        standIn.await(() -> title.getText().length() > 0);
        assertEquals("本地运动数据列表[1]", title.getText().toString());
    }

    /**
     * The MAC doubles as the serial number, which keeps the two test watches distinct.
     */
    private static DeviceModel watch(String mac) {
        DeviceModel watch = new DeviceModel();
        watch.setDevice_type("watch");
        watch.setMarket_type("life2");
        watch.setType_name("LIFE2");
        watch.setTag_name("life2");
        watch.setMac(mac);
        watch.setSn(mac);
        return watch;
    }

    private static StepEntityLocal steps(String startTime, String deviceId) {
        return new StepEntityLocal(null, startTime, startTime, "300", "12", "200", "1", deviceId);
    }
}
