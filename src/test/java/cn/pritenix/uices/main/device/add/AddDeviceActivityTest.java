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
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.StandIn;
import app.memory.MemoryStore;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

/** A tap on a device type in the add flow opens that type's setup screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    private Activity picker;

    /** Signed in, the family picker opened as the device tab's add button opens it. */
    @Before
    public void openPicker() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        DeviceTypeActivity.startActivity(home);
        picker = standIn.nextActivity(home);
    }

    @After
    public void tearDown() {
        MemoryStore.getInstance().setDeviceType(null);
    }

    private RecyclerView pages() {
        return (RecyclerView) ((ViewPager2) picker.findViewById(R.id.view_pager2)).getChildAt(0);
    }

    /** The family's list of models, as its page in the picker opens it. */
    private RecyclerView open(int page) throws Exception {
        return standIn.open(tap(pages(), page)).findViewById(R.id.rv_watch_type);
    }

    /** Scrolls the row into view, lays the list out and clicks the row as the user would. */
    private Intent tap(RecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aTappedModelOpensItsSetupScreen() throws Exception {
        // Pages: bottle, scale, glow, watch. Row 0 of each list is the header, so list item i is adapter position i + 1.
        RecyclerView watches = open(3);
        assertEquals(AddDeviceTipActivity.class.getName(), screen(tap(watches, 4)));
        assertEquals(DeviceTypeName.WATCH_LIFE2, MemoryStore.getInstance().getDeviceType());

        RecyclerView bottles = open(0);
        // LIZ_PLUS skips the capacity step.
        assertEquals(AddDeviceColorActivity.class.getName(), screen(tap(bottles, 1)));
        assertEquals(AddLizCapacityActivity.class.getName(), screen(tap(bottles, 2)));
        assertEquals(DeviceTypeName.BOTTLE_LIZ, MemoryStore.getInstance().getDeviceType());

        RecyclerView scales = open(1);
        assertEquals(AddScaleScanActivity.class.getName(), screen(tap(scales, 5)));
        assertEquals(DeviceTypeName.SCALE_VITA, MemoryStore.getInstance().getDeviceType());
    }

    @Test
    public void theFamilyPickerOffersNoBpmAndSendsGlowStraightToColour() {
        RecyclerView pages = pages();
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
    }
}
