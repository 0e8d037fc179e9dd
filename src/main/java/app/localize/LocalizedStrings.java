/*
 * Builds arrays of display labels from the scale_detail_items_tag resource, gives weekday names
 * for Calendar weekday constants, and formats resource strings after turning "%@" tokens into "%s"
 * so String.format accepts them.
 */
package app.localize;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;

import com.sydalio.android.Sydalio;
import com.sydalio.android.SydalioHelper;

import java.util.Calendar;

public class LocalizedStrings {

	/**
	 * The result is one element longer: the BPM label goes in at index 1, the rest shift right,
	 * and index 4 then becomes the lean body mass title. Labels [A,B,C,D,E] give
	 * [A,BPM,B,C,LBM,E], so D is replaced; fewer than four labels makes index 4 go out of range.
	 */
	public static String[] getSummaryLabels(Context context) {
		String[] labels = SydalioHelper.getStringArray(context.getResources(), R.array.scale_detail_items_tag);
		String[] localized = new String[labels.length + 1];
		localized[0] = labels[0];
		localized[1] = SydalioHelper.getString(context.getResources(), R.string.ces_home_bpm_hr_label);
		System.arraycopy(labels, 1, localized, 2, labels.length - 1);
		localized[4] = SydalioHelper.getString(context.getResources(), R.string.body_compo_lean_body_mass_title);
		return localized;
	}

	public static String[] getShortLabels(Context context) {
		String[] labels = SydalioHelper.getStringArray(context.getResources(), R.array.scale_detail_items_tag);
		if (labels.length > 3) {
			// Changes the fetched array itself and replaces the same D entry that getSummaryLabels
			// overwrites at its shifted index 4.
			labels[3] = SydalioHelper.getString(context.getResources(), R.string.body_compo_lean_body_mass_title);
		}
		return labels;
	}

	public static String[] getLabelsWithBpm(Context context) {
		String[] labels = SydalioHelper.getStringArray(context.getResources(), R.array.scale_detail_items_tag);
		String[] localized = new String[labels.length + 1];
		System.arraycopy(labels, 0, localized, 0, labels.length);
		String bpmLabel = SydalioHelper.getString(context.getResources(), R.string.ces_home_bpm_hr_label);
		// Appends the BPM label after every resource label, keeping their order.
		localized[labels.length] = bpmLabel;
		return localized;
	}

	public static String[] localizeArray(String key) {
		return Sydalio.b(key);
	}

	public static String localize(String key) {
		return Sydalio.a(key, "");
	}

	public static String getWeekdayInitial(Context context, int weekday) {
		return getWeekdayLabel(context, weekday, 1);
	}

	public static String getWeekdayLabel(Context context, int weekday, int maxLen) {
		String label;
		switch (weekday) {
			case Calendar.SUNDAY:
				label = SydalioHelper.getString(context, R.string.sunday_label);
				break;
			case Calendar.MONDAY:
				label = SydalioHelper.getString(context, R.string.monday_label);
				break;
			case Calendar.TUESDAY:
				label = SydalioHelper.getString(context, R.string.tuesday_label);
				break;
			case Calendar.WEDNESDAY:
				label = SydalioHelper.getString(context, R.string.wednesday_label);
				break;
			case Calendar.THURSDAY:
				label = SydalioHelper.getString(context, R.string.thursday_label);
				break;
			case Calendar.FRIDAY:
				label = SydalioHelper.getString(context, R.string.friday_label);
				break;
			case Calendar.SATURDAY:
				label = SydalioHelper.getString(context, R.string.saturday_label);
				break;
			default:
				label = "";
				break;
		}

		int len = label.length();
		// Trims only when maxLen is positive and no longer than the label: "Monday" with maxLen 1
		// gives "M". A maxLen of 0, or one longer than the label, keeps the whole label, and an
		// unknown weekday gives "".
		if (maxLen > 0 && len > 0 && maxLen <= len) {
			int endIndex = maxLen;
			label = label.substring(0, endIndex);
		}
		return label;
	}

	public static String formatString(Context context, int id, Object... args) {
		return formatPattern(SydalioHelper.getString(context, id), args);
	}

	public static String formatPattern(String pattern, Object... args) {
		String converted = replaceFormatTokens(pattern);
		try {
			return String.format(converted, args);
		} catch (Exception ex) {
			ex.printStackTrace();
			// If the pattern and the arguments do not match, the stack trace is printed and the
			// converted pattern comes back unformatted.
			return converted;
		}
	}

	public static String replaceFormatTokens(String pattern) {
		// A null or empty pattern is returned as it is.
		if (!TextUtils.isEmpty(pattern)) {
			return pattern.replace("%@", "%s");
		}
		return pattern;
	}

}
