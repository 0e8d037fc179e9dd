package cn.pritenix.uices.main.home.sporthiit.hiit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.prefs2.DevicePrefs;
import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import device.AbstractWatchDevice;
import device.Callback2;
import device.SmartDevice;
import device.core.DeviceManager;
import watch.data.ValueTriple;

@RunWith(RobolectricTestRunner.class)
public class HiitDetailActivityTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private ValueTriple sent;

    /** A paired MATE2 watch that takes every training plan it is sent. */
    private void connectWatch() {
        DeviceEntity entity = new DeviceEntity();
        entity.setDevice_type("watch");
        entity.setType_name("MATE2");
        entity.setMac(MAC);
        DevicePrefs.setCurrentDevice(entity);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
        DeviceManager.getInstance().setDevice(new SmartDevice(MAC, "MATE2") {
            {
                isReady = true;
            }

            @Override
            public AbstractWatchDevice setFeatureConfig(ValueTriple triple, Callback2<Boolean> callback) {
                sent = triple;
                callback.successfully(true);
                return this;
            }
        });
    }

    @After
    public void tearDown() {
        DeviceManager.getInstance().setDevice(null);
    }

    private static HiitDetailActivity openWithVideo() {
        HiitCategoryModel.VideoModel video = new HiitCategoryModel.VideoModel();
        video.setName("Burpees");
        video.setUuid("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiitDetailActivity.class)
                .putExtra("extra_key_video_model", video);
        return Robolectric.buildActivity(HiitDetailActivity.class, intent).setup().get();
    }

    @Test
    public void startSendsThePlanToTheWatchThenOpensTraining() {
        connectWatch();
        HiitDetailActivity activity = openWithVideo();
        // as the train, rest and round dialogs do on confirm
        activity.onTrainChanged(45);
        activity.onResetChanged(15);
        activity.onCountChanged(3);

        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("nothing was sent to the watch", sent);
        assertEquals(15, sent.getFirstValue());
        assertEquals(45, sent.getSecondValue());
        assertEquals(3, sent.getThirdValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HiitTrainActivity.class.getName(), next.getComponent().getClassName());
        HiitCategoryModel plan = (HiitCategoryModel) next.getSerializableExtra("extra_key_hiit_model");
        assertEquals(45, plan.getTrain());
        assertEquals(15, plan.getReset());
    }

    @Test
    public void withoutAWatchNothingIsSent() {
        HiitDetailActivity activity = openWithVideo();

        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(sent);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
