/*
 * Lists glow content sections for the user's saved glow mode. onCreate sets a vertical layout
 * manager and asks GlowRepository for category articles keyed by mode, and a non-empty result goes
 * to showCategories. That method builds a "for you" box for the current mode, followed by one
 * IntimateSelectionView per category. It hides each box whose view id matches the mode and feeds
 * the list to GlowSelectionAdapter. The ibtn_left click and the recyclerView field are wired
 * through the ButterKnife binding class.
 */
package cn.pritenix.uinew.main.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.widget.GlowModeChangedListener;
import cn.pritenix.life.R;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.adapter.GlowSelectionAdapter;
import cn.pritenix.uinew.main.home.selection.IntimateForYouSelectionView;
import cn.pritenix.uinew.main.home.selection.IntimateSelectionView;

import com.sydalio.android.SydalioHelper;

import app.prefs2.UserInfoPrefs;

import app.glow.repository.GlowRepository;

import app.firestore.FirestoreBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlowPersonalizeActivity extends BaseDialogPlusActivity {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    /**
     * Rebuilt on each showCategories call; updateVisibility walks this list, so the list must be
     * filled first.
     */
    private List<BaseBoxLayout> boxLayouts;
    private GlowSelectionAdapter adapter;
    private IntimateForYouSelectionView forYouView;

    private void updateVisibility(String currentContent) {
        for (BaseBoxLayout layout : boxLayouts) {
            // currentContent is never null here, because showCategories substitutes "how_to_use"
            // for an empty saved mode. With mode "postpartum", a layout whose getViewId returns
            // "postpartum" becomes GONE and every other layout VISIBLE.
            if (currentContent.equals(layout.getViewId())) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        GlowRepository.getInstance().loadCategoryArticles(new FirestoreBase.ResultCallback<Map<String, GlowCategoryArticle>>() {
            @Override
            public void onResult(boolean success, Map<String, GlowCategoryArticle> result, Exception error) {
                // success and error are not checked; a null or empty map leaves the list
                // unchanged, which also means showCategories always gets at least one entry from
                // here.
                if (null != result && !result.isEmpty()) {
                    showCategories(result);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_glow_personalize;
    }

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, GlowPersonalizeActivity.class);
        context.startActivity(starter);
    }

    public void showCategories(Map<String, GlowCategoryArticle> articleMap) {
        boxLayouts = new ArrayList<>();
        String currentContent = UserInfoPrefs.getGlowMode();

        if (TextUtils.isEmpty(currentContent)) {
            // Used as the lookup key when no glow mode has been saved.
            currentContent = "how_to_use";
        }

        GlowCategoryArticle forYouArticle = articleMap.get(currentContent);
        if (null == forYouArticle) {
            // When the mode has no category, falls back to the map's first entry in iteration
            // order. An empty map would make next() throw NoSuchElementException, so callers must
            // pass a non-empty map.
            forYouArticle = articleMap.entrySet().iterator().next().getValue();
        }

        // show for you box layout
        if (null != forYouArticle) {
            // The for-you box gets the whole map plus the chosen category and is added first, so
            // it heads the list.
            forYouView = new IntimateForYouSelectionView(this, articleMap, forYouArticle);
            forYouView.setGlowModeChangedListener(new GlowModeChangedListener() {
            });
            boxLayouts.add(forYouView);
        }

        // iterate categories and show
        for (Map.Entry<String, GlowCategoryArticle> entry : articleMap.entrySet()) {
            GlowCategoryArticle article = entry.getValue();
            BaseBoxLayout boxLayout = new IntimateSelectionView(this, articleMap, article);
            boxLayouts.add(boxLayout);
        }

        updateVisibility(currentContent);

        // The first call creates and attaches the adapter; later calls pass the new list to
        // replaceLayouts instead of making another adapter.
        if (null == adapter) {
            adapter = new GlowSelectionAdapter(mContext, boxLayouts);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceLayouts(boxLayouts);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        initData();
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
