/*
 * Holds one article record: an id, a category id, an image link, an ordering number, and two maps
 * from a language key to text, one for links and one for titles. The two *Local getters pick the
 * map entry for the key from EnvConfig.getSystemLanguage() and fall back to
 * EnvConfig.getDefaultLanguage(). The plain getters and setters expose the raw fields unchanged.
 */
package cn.pritenix.storage.firestore.model;

import android.text.TextUtils;

import app.util.EnvConfig;

import java.io.Serializable;
import java.util.Map;

public class GlowArticle implements Serializable {
    private String categoryId;
    private String id;
    private String imageLink;
    private Map<String, String> articleLinks;
    private Map<String, String> title;
    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    private long priorityOrder;

    /**
     * Returns "" only when the map itself is null. When neither language key has a value, the
     * default-language lookup can still return null or an empty string.
     */
    public String getArticleLinkLocal() {
        if (articleLinks == null) {
            return "";
        }
        String result = articleLinks.get(EnvConfig.getSystemLanguage());
        if (TextUtils.isEmpty(result)) {
            return articleLinks.get(EnvConfig.getDefaultLanguage());
        } else {
            return result;
        }
    }

    public Map<String, String> getArticleLinks() {
        return articleLinks;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public long getPriorityOrder() {
        return priorityOrder;
    }

    public Map<String, String> getTitle() {
        return title;
    }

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

    public void setArticleLinks(Map<String, String> articleLinks) {
        this.articleLinks = articleLinks;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setPriorityOrder(long priorityOrder) {
        this.priorityOrder = priorityOrder;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }
}
