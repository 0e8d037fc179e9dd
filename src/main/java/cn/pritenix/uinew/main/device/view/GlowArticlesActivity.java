/*
 * Shows the articles of one glow category in a two-column grid and opens a tapped article in
 * WebViewActivity. onCreate reads the GlowCategoryArticle extra and sets the title and grid.
 * loadArticles then sorts the category's articles and gives them to GlowArticleAdapter. Without
 * the extra, the title is left as it is and no adapter is attached.
 */
package cn.pritenix.uinew.main.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityGlowAriclesBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.storage.firestore.model.GlowArticle;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.home.adapter.GlowArticleAdapter;

import com.sydalio.android.SydalioHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlowArticlesActivity extends BaseVBActivity<ActivityGlowAriclesBinding> {
    /**
     * Null unless the starter put a GlowCategoryArticle under "extra_key_glow_category_article";
     * loadArticles does nothing while it is null.
     */
    private GlowCategoryArticle categoryArticle;
    private GlowArticleAdapter adapter;

    private void setupViews() {
        if (null != categoryArticle) {
            binding.ctvTitle.setTitle(categoryArticle.getCategory().getTitleLocal());
        }

        binding.ctvTitle.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setupViews runs before loadArticles, so this two-column manager is in place when the
        // adapter is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(appContext, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            categoryArticle = (GlowCategoryArticle) intent.getSerializableExtra("extra_key_glow_category_article");
        }
    }

    @Override
    protected ActivityGlowAriclesBinding inflateBinding() {
        return ActivityGlowAriclesBinding.inflate(getLayoutInflater());
    }

    public void loadArticles() {
        if (null == categoryArticle) return;

        List<GlowArticle> articles = categoryArticle.getArticles();
        // Sorts the list in place by priority order, lower values first: with orders 1 and 3, 1 -
        // 3 = -2 puts 1 ahead.
        Collections.sort(articles, new Comparator<GlowArticle>() {
            @Override
            public int compare(GlowArticle o1, GlowArticle o2) {
                return (int) (o1.getPriorityOrder() - (int) o2.getPriorityOrder());
            }
        });

        // The adapter, its item sizing and its click listener are set up once; a later call only
        // passes the newly sorted list to setArticles.
        if (null == adapter) {
            adapter = new GlowArticleAdapter();
            int leftOffset = getResources().getInteger(R.integer.glow_item_margin);
            int spaceWidth = getResources().getInteger(R.integer.glow_item_space);
            // The item size comes from the margin and spacing values, which are read with
            // getInteger as plain integer resources, not dimensions.
            adapter.computeItemSize(appContext, leftOffset, spaceWidth);
            adapter.setOnItemClickListener(new GlowArticleAdapter.ItemClickListener<GlowArticle>() {
                @Override
                public void onItemClick(GlowArticle item, int position) {
                    // open the article in a web view
                    WebViewActivity.launch(GlowArticlesActivity.this, item.getTitleLocal(), item.getArticleLinkLocal());
                }
            });
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.setArticles(articles);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
        setupViews();
        loadArticles();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
