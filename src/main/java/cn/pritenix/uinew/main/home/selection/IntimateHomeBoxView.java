/*
 * A home box that shows, in a two-column grid, the articles of one glow category, picked by the
 * mode saved in user prefs. The constructor builds the frame and the empty grid. loadArticles must
 * be called to fetch the categories. The adapter is created on the first result and reused on
 * later loads. Its order and view type come from the home order manager and the home box adapter,
 * and it spans two columns of the home grid.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.firestore.FirestoreBase;
import app.glow.repository.GlowRepository;
import app.prefs2.UserInfoPrefs;
import cn.pritenix.app.R;
import cn.pritenix.storage.firestore.model.GlowArticle;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.adapter.GlowArticleAdapter;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;
import homeorder.HomeOrderManager;

/**
 * Home section of the glow device: the articles of the user's glow mode, opened in a web view.
 */
public class IntimateHomeBoxView extends BaseBoxLayout {
    private RecyclerView recyclerView;
    private GlowArticleAdapter adapter;

    public IntimateHomeBoxView(@NonNull Activity activity, String title) {
        super(activity);
        ((TextView) findViewById(R.id.tv_selection)).setText(title);
        // INVISIBLE rather than GONE, so the hidden menu still keeps its space in the header.
        findViewById(R.id.v_menu).setVisibility(View.INVISIBLE);
        // The grid is built in code and appended to the box container of the shared selection
        // layout.
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        ((LinearLayout) findViewById(R.id.vg_boxes)).addView(recyclerView);
    }

    /**
     * Shows the articles of the saved glow mode ("how_to_use" when none is saved).
     */
    public void loadArticles() {
        GlowRepository.getInstance().loadCategoryArticles(new FirestoreBase.ResultCallback<Map<String, GlowCategoryArticle>>() {
            @Override
            public void onResult(boolean success, @Nullable Map<String, GlowCategoryArticle> result, @Nullable Exception error) {
                // Only a null map stops here; when it does, nothing changes and any articles
                // already shown stay.
                if (result == null) {
                    return;
                }
                String mode = UserInfoPrefs.getGlowMode();
                // TextUtils.isEmpty treats both null and an empty string as no saved mode, so
                // either falls back to the how_to_use category.
                GlowCategoryArticle categoryArticle = result.get(TextUtils.isEmpty(mode) ? "how_to_use" : mode);
                // A mode with no matching category also leaves the box as it was.
                if (categoryArticle == null) {
                    return;
                }
                // Posting to the RecyclerView runs showArticles on the main thread, where the view
                // and adapter must be changed, whatever thread delivered the result.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showArticles(categoryArticle);
                    }
                });
            }
        });
    }

    private void showArticles(GlowCategoryArticle categoryArticle) {
        // The item size, the click handler and the attachment to the grid are set only on the
        // first load; later loads just swap the articles.
        if (adapter == null) {
            adapter = new GlowArticleAdapter();
            adapter.computeItemSize(activity, getResources().getInteger(R.integer.glow_item_margin),
                    getResources().getInteger(R.integer.glow_item_space));
            adapter.setOnItemClickListener(new GlowArticleAdapter.ItemClickListener<GlowArticle>() {
                @Override
                public void onItemClick(GlowArticle item, int position) {
                    // Each article opens in the in-app web view with its localized title and link.
                    WebViewActivity.launch(activity, item.getTitleLocal(), item.getArticleLinkLocal());
                }
            });
            recyclerView.setAdapter(adapter);
        }
        adapter.setArticles(categoryArticle.getArticles());
    }

    /**
     * The section shows on the dashboard tab only; its articles count toward no goal.
     */
    public void setViewStatus(boolean visible, boolean goalCompleted) {
        // GONE rather than INVISIBLE, so a hidden box takes no space on the page.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_selection;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewType() {
        return HomeBoxAdapter.intimateType;
    }

    @Override
    public int getViewOrder() {
        // The order is looked up under the Intimate name, so a saved order for that key moves this
        // box.
        return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Intimate.getName());
    }
}
