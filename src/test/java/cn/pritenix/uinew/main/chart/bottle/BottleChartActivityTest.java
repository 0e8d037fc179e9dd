package cn.pritenix.uinew.main.chart.bottle;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;

import app.prefs2.AccountPrefs;
import app.storage.BottleRepository;
import app.util.DateHelper;
import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;

@RunWith(RobolectricTestRunner.class)
public class BottleChartActivityTest {

    private static BottleEntity drink(String quantity, String type, Date time) {
        BottleEntity entity = new BottleEntity();
        entity.setAccount_id("42");
        entity.setDevice_id("glass");
        entity.setColor_sku("");
        entity.setDrink_type(type);
        entity.setQuantity(quantity);
        entity.setMeasure_time(DateHelper.formatDateTimeValue(time));
        return entity;
    }

    @Test
    public void weekChartCountsEachDayInBlocksOf600() throws Exception {
        AccountPrefs.setAccountId("42");
        long now = System.currentTimeMillis();
        long today = DateHelper.getStartOfDayMillis(new Date(now));
        BottleRepository.INSTANCE.saveBottles(Arrays.asList(
                drink("600", BeveragesType.Water.getType(), new Date(today + 60000L)),
                drink("700", BeveragesType.Coffee.getType(), new Date(today + 120000L)),
                drink("500", BeveragesType.Water.getType(), new Date(today - 3600000L))));

        BottleChartActivity activity = Robolectric.buildActivity(BottleChartActivity.class).setup().get();
        TextView blocks = activity.findViewById(R.id.tv_total_value_plastic_bottles);
        for (int i = 0; i < 100 && blocks.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Today 1300 ml is 3 blocks, yesterday 500 ml is 1: days are rounded up one by one.
        assertEquals("4", blocks.getText().toString());
    }
}
