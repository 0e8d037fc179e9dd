/*
 * Holds one category: an id, an ordering number and a title map keyed by language, where
 * getTitleLocal returns the system-language title or, when that entry is missing or empty, the
 * default-language one.
 */
package cn.pritenix.storage.firestore.model;

import android.text.TextUtils;

import app.util.EnvConfig;

import java.io.Serializable;
import java.util.Map;

public class GlowCategory implements Serializable {
    private String id;
    private Map<String, String> title;
    private long priorityOrder;

    public String getId() {
        return id;
    }

    public long getPriorityOrder() {
        return priorityOrder;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    /**
     * Gives "" for a null map, but the fallback lookup itself is unchecked, so a missing default
     * entry yields null.
     */
    public String getTitleLocal() {
        if (title == null) {
            return "";
        }
        String result = title.get(EnvConfig.getSystemLanguage());
        if (TextUtils.isEmpty(result)) {
            return title.get(EnvConfig.getDefaultLanguage());
        } else {
            return result;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriorityOrder(long priorityOrder) {
        this.priorityOrder = priorityOrder;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }
}
