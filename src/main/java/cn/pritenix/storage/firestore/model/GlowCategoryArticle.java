/*
 * Pairs one GlowCategory with a list of GlowArticle objects; both are plain settable fields, and
 * nothing checks that the articles' category ids match the category.
 */
package cn.pritenix.storage.firestore.model;

import java.io.Serializable;
import java.util.List;

public class GlowCategoryArticle implements Serializable {
    private List<GlowArticle> articles;
    private GlowCategory category;

    public List<GlowArticle> getArticles() {
        return articles;
    }

    public GlowCategory getCategory() {
        return category;
    }

    public void setArticles(List<GlowArticle> articles) {
        this.articles = articles;
    }

    public void setCategory(GlowCategory category) {
        this.category = category;
    }
}
