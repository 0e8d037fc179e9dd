/*
 * Builds a box for one glow category: its title, a horizontal row of its articles and a menu
 * button. Everything is set up in the constructor from the category passed in, so the box shows
 * the articles the category held at that moment. The category also supplies the box's id and
 * order. Subclasses change the menu action by overriding onMenuClicked.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import cn.pritenix.app.R;
import cn.pritenix.storage.firestore.model.GlowArticle;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.device.view.GlowArticlesActivity;
import cn.pritenix.uinew.main.home.adapter.GlowArticleAdapter;

/**
 * One glow category: its title, its articles in a row (each opens in a web view), and a menu that
 * opens all of the category's articles.
 */
public class IntimateSelectionView extends BaseBoxLayout {
    protected final Map<String, GlowCategoryArticle> articleMap;
    protected final GlowCategoryArticle categoryArticle;

    public IntimateSelectionView(@NonNull Activity activity, Map<String, GlowCategoryArticle> articleMap, GlowCategoryArticle categoryArticle) {
        super(activity);
        this.articleMap = articleMap;
        this.categoryArticle = categoryArticle;
        ((TextView) findViewById(R.id.tv_selection)).setText(categoryArticle.getCategory().getTitleLocal());
        // The listener calls onMenuClicked through dynamic dispatch, so a subclass override runs
        // even though it is wired in this constructor.
        findViewById(R.id.v_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClicked();
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        // Horizontal and not reversed, so the articles scroll sideways in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        GlowArticleAdapter adapter = new GlowArticleAdapter();
        // Item size comes from the shared margin and spacing integers, the same ones the home grid
        // box uses.
        adapter.computeItemSize(activity, getResources().getInteger(R.integer.glow_item_margin),
                getResources().getInteger(R.integer.glow_item_space));
        adapter.setOnItemClickListener(new GlowArticleAdapter.ItemClickListener<GlowArticle>() {
            @Override
            public void onItemClick(GlowArticle item, int position) {
                WebViewActivity.launch(IntimateSelectionView.this.activity, item.getTitleLocal(), item.getArticleLinkLocal());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setArticles(categoryArticle.getArticles());
        ((LinearLayout) findViewById(R.id.vg_boxes)).addView(recyclerView);
    }

    /** Opens every article of the category. */
    protected void onMenuClicked() {
        Intent intent = new Intent(activity, GlowArticlesActivity.class);
        // The category goes whole into the extras under this key, so it must be Serializable or
        // Parcelable for putExtra to take it, and GlowArticlesActivity must read the same key.
        intent.putExtra("extra_key_glow_category_article", categoryArticle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_selection;
    }

    @Override
    public String getViewId() {
        return categoryArticle.getCategory().getId();
    }

    @Override
    public int getViewOrder() {
        // If the priority is fractional, the cast truncates toward zero; for example, 2.7 orders
        // as 2.
        return (int) categoryArticle.getCategory().getPriorityOrder();
    }

    @Override
    public int getViewType() {
        // All category boxes share view type 0.
        return 0;
    }
}
