/*
 * Checks the string helpers against the app's resources as Robolectric loads them: filling "%@"
 * placeholders, naming weekdays from Calendar day constants, and building the scale summary and
 * short label arrays from the detail tag array.
 */
package app.localize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsIosPlaceholdersAndKeepsThePatternWhenArgumentsAreShort() {
        // Each "%@" takes the next argument in turn, just as "%s" does in printf-style formatting.
        assertEquals("8 h of 10", LocalizedStrings.formatPattern("%@ h of %@", 8, 10));
        // With fewer arguments than placeholders nothing is filled in, and the pattern comes back
        // with each "%@" turned into "%s".
        assertEquals("%s of %s", LocalizedStrings.formatPattern("%@ of %@", "a"));
    }

    @Test
    public void weekdaysAreNamedFromCalendarDaysAndCut() {
        String sunday = context.getString(R.string.sunday_label);
        assertEquals(context.getString(R.string.saturday_label).substring(0, 1),
                LocalizedStrings.getWeekdayInitial(context, Calendar.SATURDAY));
        assertEquals(context.getString(R.string.monday_label).substring(0, 3),
                LocalizedStrings.getWeekdayLabel(context, Calendar.MONDAY, 3));
        // Asking for more characters than the label has returns the whole label instead of
        // failing.
        assertEquals(sunday, LocalizedStrings.getWeekdayLabel(context, Calendar.SUNDAY, sunday.length() + 1));
        // Day 0 matches no Calendar weekday constant and gives an empty string.
        assertEquals("", LocalizedStrings.getWeekdayLabel(context, 0, 1));
    }

    @Test
    public void scaleSummaryLabelsPutHeartRateSecondAndLeanMassForMuscle() {
        // Weight, BMI, Body fat, Muscle mass, Hydration, ...
        String[] tags = context.getResources().getStringArray(R.array.scale_detail_items_tag);
        String hr = context.getString(R.string.ces_home_bpm_hr_label);
        String lean = context.getString(R.string.body_compo_lean_body_mass_title);

        String[] summary = LocalizedStrings.getSummaryLabels(context);
        assertEquals(tags.length + 1, summary.length);
        // Heart rate goes in at index 1 and the tag at index 3 is swapped for lean body mass, so
        // each tag from index 4 on sits one place later; this is why the summary is one longer
        // than the tags.
        assertArrayEquals(new String[]{tags[0], hr, tags[1], tags[2], lean, tags[4]}, Arrays.copyOf(summary, 6));
        assertEquals(tags[tags.length - 1], summary[tags.length]);

        String[] shortLabels = LocalizedStrings.getShortLabels(context);
        // The short list has no heart rate, so it is as long as the tag array, and only tags[3] is
        // swapped for lean body mass.
        assertArrayEquals(new String[]{tags[0], tags[1], tags[2], lean, tags[4]}, Arrays.copyOf(shortLabels, 5));
        assertEquals(tags.length, shortLabels.length);
    }
}
