/*
 * Holds process-wide save-path settings in one lazily created instance; path starts empty,
 * defaultPath starts as the run sport type, and callers change them through the setters.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;

public class SportPathConfig {

    private String path = "";
    private String fallbackPath = "SAVE_PATH_UNKNOW";
    private String defaultPath = SportType.INSTANCE.getRunType();

    private SportPathConfig() {}

    public static SportPathConfig getInstance() {
        return SportPathConfig.SingletonHolder.INSTANCE;
    }

    public String getPath() {
        return path;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public void setFallbackPath(String fallbackPath) {
        this.fallbackPath = fallbackPath;
    }
    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private final static SportPathConfig INSTANCE = new SportPathConfig();
    }

}
