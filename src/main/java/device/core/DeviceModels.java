/*
 * Works out which device model is in use, either from the project name saved in PrefsStore or from
 * a name passed in. Because getProject falls back to P600C, an unset project makes both isP600C
 * and projectContainsP600C true.
 */
package device.core;

import android.text.TextUtils;

public class DeviceModels {
    public static boolean projectContainsP600C() {
        // Substring and case-sensitive: a project of P600C_PRO passes and p600c does not, while
        // isP600C accepts p600c and rejects P600C_PRO.
        return PrefsStore.getInstance().getProject().contains("P600C");
    }

    public static boolean containsP600C(String name) {
        // name must not be null, since contains is called on it directly.
        return name.contains("P600C");
    }

    public static boolean isP600C() {
        return "P600C".equalsIgnoreCase(PrefsStore.getInstance().getProject());
    }

    public static boolean isCity2() {
        return "CITY2".equalsIgnoreCase(PrefsStore.getInstance().getProject());
    }

    public static boolean isCity2Name(String name) {
        // Exact case, unlike isLizPlusName and isP3006OrP3014Name, which ignore case.
        return "CITY2".equals(name);
    }

    public static boolean isLifeMateOrCity() {
        return isLife2() || isMate2() || isCity2();
    }

    public static boolean isLifeOrMateName(String name) {
        // Null or empty names return false before upper-casing, so LIFE2 and MATE2 then match in
        // any case.
        if (TextUtils.isEmpty(name)) return false;
        String n = name.toUpperCase();
        return "LIFE2".equals(n) || "MATE2".equals(n);
    }

    public static boolean isLizPlus() {
        return "LIZ_PLUS".equalsIgnoreCase(PrefsStore.getInstance().getProject());
    }

    public static boolean isLizPlusName(String name) {
        return "LIZ_PLUS".equalsIgnoreCase(name);
    }

    public static boolean isLife2() {
        return "LIFE2".equalsIgnoreCase(PrefsStore.getInstance().getProject());
    }

    public static boolean isLife2Name(String name) {
        return "LIFE2".equals(name);
    }

    public static boolean isP3006OrP3014() {
        String project = PrefsStore.getInstance().getProject();
        return "P3006".equalsIgnoreCase(project) || "P3014".equalsIgnoreCase(project);
    }

    public static boolean isP3006OrP3014Name(String name) {
        return "P3006".equalsIgnoreCase(name) || "P3014".equalsIgnoreCase(name);
    }

    public static boolean isMate2() {
        return "MATE2".equalsIgnoreCase(PrefsStore.getInstance().getProject());
    }

    public static boolean isMate2Name(String name) {
        return "MATE2".equals(name);
    }

    public static boolean isP600CCurrent() { return projectContainsP600C(); }
    public static boolean isP600CText(String name) { return containsP600C(name); }
}
