package cn.pritenix.uices.main.device.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.memory.MemoryStore;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

/** A tap on a device type in the add flow opens that type's setup screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    private Activity activity;

    @After
    public void tearDown() {
        MemoryStore.getInstance().setDeviceType(null);
    }

    private RecyclerView open(DeviceType family) {
        AddDeviceModel model = new AddDeviceModel();
        model.setDeviceType(family);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)
                .putExtra("extra_key_add_device_model", model);
        activity = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
        return activity.findViewById(R.id.rv_watch_type);
    }

    /** Scrolls the row into view, lays the list out and clicks the row as the user would. */
    private Intent tap(RecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aTappedModelOpensItsSetupScreen() {
        // Row 0 of each list is the header, so list item i is adapter position i + 1.
        RecyclerView watches = open(DeviceType.WATCH);
        assertEquals(AddDeviceTipActivity.class.getName(), screen(tap(watches, 4)));
        assertEquals(DeviceTypeName.WATCH_LIFE2, MemoryStore.getInstance().getDeviceType());

        RecyclerView bottles = open(DeviceType.BOTTLE);
        // LIZ_PLUS skips the capacity step.
        assertEquals(AddDeviceColorActivity.class.getName(), screen(tap(bottles, 1)));
        assertEquals(AddLizCapacityActivity.class.getName(), screen(tap(bottles, 2)));
        assertEquals(DeviceTypeName.BOTTLE_LIZ, MemoryStore.getInstance().getDeviceType());

        RecyclerView scales = open(DeviceType.SCALE);
        assertEquals(AddScaleScanActivity.class.getName(), screen(tap(scales, 5)));
        assertEquals(DeviceTypeName.SCALE_VITA, MemoryStore.getInstance().getDeviceType());
    }

    @Test
    public void theFamilyPickerOffersNoBpmAndSendsGlowStraightToColour() {
        activity = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        List<DeviceType> offered = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) pages.getAdapter()).getData()) {
            offered.add(((AddDeviceModel) item).getDeviceType());
        }
        assertEquals(Arrays.asList(DeviceType.BOTTLE, DeviceType.SCALE, DeviceType.INTIMATE, DeviceType.WATCH),
                offered);

        Intent glow = tap(pages, 2);
        assertEquals(AddDeviceColorActivity.class.getName(), screen(glow));
        assertEquals(DeviceTypeName.INTIMATE_GLOW, MemoryStore.getInstance().getDeviceType());
        assertEquals("glow", ((DeviceModel) glow.getSerializableExtra("extra_key_device_model")).getType_name());

        Intent watch = tap(pages, 3);
        assertEquals(AddDeviceActivity.class.getName(), screen(watch));
        assertEquals(DeviceType.WATCH,
                ((AddDeviceModel) watch.getSerializableExtra("extra_key_add_device_model")).getDeviceType());
    }
}
