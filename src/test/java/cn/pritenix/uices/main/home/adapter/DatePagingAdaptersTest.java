/*
 * Checks the home paging adapters against the current clock. Month and year pages are counted from
 * a fixed first year up to now, a date strip must mark exactly one selected day, and a strip whose
 * adapter is removed must survive its background load finishing afterwards. Expected counts and
 * last pages are computed from now, so they move with the run time.
 */
package cn.pritenix.uices.main.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util3.DateUtils2;

@RunWith(RobolectricTestRunner.class)
public class DatePagingAdaptersTest {

    @Test
    public void monthAndYearPagesRunFrom2016ToNow() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - 2016;

        MonthAdapter months = new MonthAdapter(context);
        // Whole years since the first year times twelve, plus the current month's zero-based
        // index, plus one. For example, month index 2 two years in gives 2*12+2+1 = 27 pages.
        assertEquals(years * 12 + now.get(Calendar.MONTH) + 1, months.getCount());
        assertEquals("2016-01", months.getMonthItem(0).getMonthDate());
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(now.getTime()),
                months.getMonthItem(months.getCount() - 1).getMonthDate());
        // One past the last page yields null rather than throwing.
        assertNull(months.getMonthItem(months.getCount()));

        YearAdapter yearAdapter = new YearAdapter(context);
        // One page per year, counting both the first year and the current one.
        assertEquals(years + 1, yearAdapter.getCount());
        assertEquals("2016", yearAdapter.getYear(0));
        // getCurrentPosition points at the current year's page.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), yearAdapter.getYear(yearAdapter.getCurrentPosition()));
        // A negative position also yields null.
        assertNull(yearAdapter.getYear(-1));
    }

    @Test
    public void dateStripSelectsOnlyTheGivenDay() {
        Calendar day = Calendar.getInstance();
        // Picks a day 35 days before now; DateUtils2 then builds the strip's range from it.
        day.add(Calendar.DAY_OF_MONTH, -35);
        Date date = day.getTime();
        List<DateAdapter.DateModel2> strip = DateUtils2.buildDateRange(date);

        // The selection is marked on the very models passed in, so the loop below reads the flags
        // straight from strip.
        new DateAdapter(RuntimeEnvironment.getApplication()).setDateList(strip, date);

        List<String> selected = new ArrayList<>();
        for (DateAdapter.DateModel2 model : strip) {
            if (model.isSelected()) {
                selected.add(model.formatDate());
            }
        }
        assertEquals(1, selected.size());
        // Exactly one model is selected, and it formats as the given date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date), selected.get(0));
    }

    @Test
    public void dateStripLeftBeforeItsDaysLoadDoesNotCrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView strip = new RecyclerView(context);
        strip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Attaching starts the background load of the days; the screen is left before it ends.
        strip.setAdapter(new DateAdapter(context));
        // Detaching right after attaching leaves the background load running with no adapter on
        // the strip.
        strip.setAdapter(null);
        shadowOf(Looper.getMainLooper()).idle();

        // Sleeps in 50 ms steps, at most 100 times or about 5 s, while the main looper is idle, so
        // a result posted from the background thread has time to arrive.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // Running that posted result after detachment is the step that must not throw; the test
        // passes by finishing, with no assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
