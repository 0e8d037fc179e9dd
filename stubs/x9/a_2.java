// Stand-in for the PPScale SDK config opener (vendor SDK, not served): no vendor key is held here, so a config opens empty.
package x9;

import android.content.Context;

public class a_2 {
    public static final a_2 a = new a_2();

    /** The config file, opened with the app key and sign. */
    public String a(Context context, String appKey, String sign, String configFile) {
        return "";
    }

    /** The config text, opened with the app key and sign. */
    public String c(String appKey, String sign, String config) {
        return "";
    }
}
