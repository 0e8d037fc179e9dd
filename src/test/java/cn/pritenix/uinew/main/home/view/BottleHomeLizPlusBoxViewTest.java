/*
 * Checks that the drink box adds up only today's drinks for the signed-in account and reports the
 * sum through its data-changed callback. Three water drinks are saved to BottleRepository before
 * the box is attached. The test then idles the main looper until the callback fires and compares
 * the total with the 1000 ml goal.
 */
package cn.pritenix.uinew.main.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.storage.BottleRepository;
import app.util.DateHelper;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.uinew.main.base.BoxHostActivity;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;

@RunWith(RobolectricTestRunner.class)
public class BottleHomeLizPlusBoxViewTest {

    /**
     * Builds a water drink for account "42", matching the account id the test sets, with its time
     * formatted by DateHelper as the repository stores it.
     */
    private static BottleEntity drink(String quantity, Date time) {
        BottleEntity entity = new BottleEntity();
        entity.setAccount_id("42");
        entity.setDevice_id("glass");
        entity.setColor_sku("");
        entity.setDrink_type(BeveragesType.Water.getType());
        entity.setQuantity(quantity);
        entity.setMeasure_time(DateHelper.formatDateTimeValue(time));
        return entity;
    }

    @Test
    public void addsUpTodaysDrinksAgainstTheGoal() throws Exception {
        // Must match the drinks' account id, or none of them would count.
        AccountPrefs.setAccountId("42");
        UserInfoPrefs.saveDrinkGoal("1000");
        long now = System.currentTimeMillis();
        // Two drinks are one and two seconds old, so they are today's. The third is an hour before
        // the start of today, which makes it yesterday's.
        BottleRepository.INSTANCE.saveBottles(Arrays.asList(
                drink("600", new Date(now - 1000)),
                drink("500", new Date(now - 2000)),
                drink("900", new Date(DateHelper.getStartOfDayMillis(new Date(now)) - 3600000L))));

        BoxHostActivity host = Robolectric.buildActivity(BoxHostActivity.class).setup().get();
        BottleHomeLizPlusBoxView box = new BottleHomeLizPlusBoxView(host);
        // -1 marks a callback that has not fired yet, since any real total is zero or more.
        AtomicInteger total = new AtomicInteger(-1);
        box.setDataChangedCallback(totalMl -> total.set(totalMl));
        host.addContentView(box, new ViewGroup.LayoutParams(1080, 1920));

        // Waits at most 100 rounds of 50 ms, about 5 s, and stops as soon as the callback has set
        // a total.
        for (int i = 0; i < 100 && total.get() < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Only today's two drinks count; yesterday's is left out.
        assertEquals(1100, total.get());
        // 600 + 500 = 1100 ml reaches the 1000 ml goal.
        assertTrue(box.isGoalCompleted());
    }
}
