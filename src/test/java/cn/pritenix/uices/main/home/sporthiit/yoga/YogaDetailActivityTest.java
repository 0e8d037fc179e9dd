package cn.pritenix.uices.main.home.sporthiit.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.prefs2.DevicePrefs;
import cn.pritenix.app.R;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.squareup.picasso.PicassoProvider;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import device.AbstractWatchDevice;
import device.Callback2;
import device.SmartDevice;
import device.core.BluetoothState;
import device.core.DeviceManager;
import watch.data.ValueTriple;

@RunWith(RobolectricTestRunner.class)
public class YogaDetailActivityTest {

    private static final String MAC = "AA:BB:CC:DD:EE:03";

    private ValueTriple sent;

    /** On a device the manifest's providers hand Picasso and OkDownload their context at start. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    @After
    public void tearDown() {
        DeviceManager.getInstance().setDevice(null);
        BluetoothState.setConnectedFlag(false);
    }

    @Test
    public void secondStartPressSendsTheProgrammeToTheWatchThenOpensTraining() {
        DeviceEntity entity = new DeviceEntity();
        entity.setDevice_type("watch");
        entity.setType_name("MATE2");
        entity.setMac(MAC);
        DevicePrefs.setCurrentDevice(entity);
        BluetoothState.setConnectedFlag(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
        DeviceManager.getInstance().setDevice(new SmartDevice(MAC, "MATE2") {
            @Override
            public AbstractWatchDevice setFeatureConfig(ValueTriple triple, Callback2<Boolean> callback) {
                sent = triple;
                callback.successfully(true);
                return this;
            }
        });
        HiitProgrammesModel programme = new HiitProgrammesModel();
        programme.setUuid("201");
        programme.setName("Morning flow");
        programme.setTrain("30");
        programme.setReset("10");
        programme.setCount("2");
        programme.setExercises_list(Arrays.asList("401", "402", "403"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YogaDetailActivity.class)
                .putExtra("extra_key_programmes_model", programme);
        YogaDetailActivity activity = Robolectric.buildActivity(YogaDetailActivity.class, intent).setup().get();

        // the first press only shows the settings card
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent);
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("nothing was sent to the watch", sent);
        assertEquals(10, sent.getFirstValue());
        assertEquals(30, sent.getSecondValue());
        // two rounds of three asanas
        assertEquals(6, sent.getThirdValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YogaTrainActivity.class.getName(), next.getComponent().getClassName());
    }
}
