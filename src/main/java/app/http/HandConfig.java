/*
 * Static server settings: build type, base URL, and a path segment taken from the app version
 * name.
 */
package app.http;

import app.util.EnvConfig;

public class HandConfig {

    public static String buildType = "WAN_RELEASE";

    public static final String deviceInfo = EnvConfig.getInstance().getVersionName();

    public static String baseUrl = "https://testmobile.example/";
}
