/*
 * Shows a series of recap pages in a ViewPager2 that the user moves through only with the Next
 * button, not by swiping. onCreate wires the Next listener and starts an asynchronous recap load.
 * When the callback delivers the scale, bottle and step models, the page list is built on the UI
 * thread. That list goes to RecapBoxAdapter1 together with bindPage as its callback, and bindPage
 * restyles the buttons, background and status bar for a page. currentIndex and recapTypes are
 * shared by the click handler and page building, and Next does nothing until the adapter exists.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.RecapUtils;
import cn.pritenix.common.utils.StatusBarUtil;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.uinew.main.home.adapter.RecapBoxAdapter1;
import cn.pritenix.uinew.main.home.adapter.RecapBoxAdapter1.RecapType;

import com.sydalio.android.SydalioHelper;

import app.model.ShareHelper;

import java.util.ArrayList;

import kotlin.Unit;

public class RecapBoxActivity extends BaseActivity {

    @BindView(R.id.vgBackground)
    View vgBackground;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.nextTV)
    CustomFontTextView nextTv;

    @BindView(R.id.shareTV)
    CustomFontTextView shareTV;

    @BindView(R.id.space_1)
    View space1;

    @BindView(R.id.space_2)
    View space2;

    @BindView(R.id.btn_cross)
    FontsTextView btnCross;

    /**
     * Index of the page being shown. It starts at 0, the Start page, and only onNextClicked
     * advances it, so it stays equal to the pager's current item.
     */
    int currentIndex = 0;

    private RecapBoxAdapter1 adapter;

    /**
     * Ordered page list, filled by buildPages. Its size bounds navigation in onNextClicked.
     */
    ArrayList<RecapType> recapTypes = new ArrayList<>();

    private RecapUtils recapUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.acitivty_recap_box;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Next clicks that arrive before the recap data has loaded are ignored, because the
        // adapter is still null.
        setupListeners();
        loadRecapData();
    }

    private void loadRecapData() {
        recapUtils = new RecapUtils(mContext, 2021);
        recapUtils.setCallback(new RecapUtils.RecapCallback() {
            @Override
            protected void onRecapLoaded(RecapUtils.ScaleRecapModel scaleRecap, RecapUtils.BottleRecapModel bottleRecap, RecapUtils.StepRecapModel stepRecap) {
                super.onRecapLoaded(scaleRecap, bottleRecap, stepRecap);
                // The result is moved onto the UI thread because buildPages touches the ViewPager2
                // and sets its adapter.
                runOnUiThread(() -> onRecapReady(scaleRecap, bottleRecap, stepRecap));
            }

            private void onRecapReady(RecapUtils.ScaleRecapModel scaleRecap, RecapUtils.BottleRecapModel bottleRecap, RecapUtils.StepRecapModel stepRecap) {
                buildPages(scaleRecap, bottleRecap, stepRecap);
            }

        });
        recapUtils.loadRecapAsync();
    }

    private void setupListeners() {
        nextTv.setOnClickListener(this::onNextClicked);
    }

    /**
     * With 4 pages (indices 0 to 3), three clicks move to 1, 2 and 3, and the fourth click makes
     * currentIndex 4, which equals the size and finishes. Passing false to setCurrentItem jumps
     * without the smooth-scroll animation.
     */
    private void onNextClicked(View v) {
        if (adapter == null) {
            return;
        }
        currentIndex++;
        if (currentIndex < recapTypes.size()) {
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            // The equality test means finish is called once; later clicks push the index past the
            // size and do nothing.
            if (currentIndex == recapTypes.size()) {
                finish();
            }
        }
    }

    private void onSkipClicked(View v) {
        finish();
    }

    /**
     * The page gradient is set on the pager only around the share call and cleared right after it,
     * so the pager carries the page colors only while ShareHelper.share runs.
     */
    private void onShareClicked(int[] color, View v) {
        viewPager.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color));

        applyPageTransform();
        viewPager.setBackground(null);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecapBoxActivity.class);
        context.startActivity(intent);
    }

    /**
     * The Start page turns the two buttons into go and later, and later closes the screen. Every
     * other page makes the second button share with that page's colors. The last page gets its own
     * Next label. color needs at least two entries: color[0] tints the status bar and color[1]
     * colors the Next text. The method returns null to satisfy the Unit return type.
     */
    private Unit bindPage(Integer index, int[] color, RecapType type) {
        if (type == RecapType.Start) {
            SydalioHelper.setText(nextTv, R.string.hydration_goal_know_you_better_go_cta);
            SydalioHelper.setText(shareTV, R.string.hydration_goal_know_you_better_later_cta);
            shareTV.setOnClickListener(this::onSkipClicked);
        } else {
            SydalioHelper.setText(nextTv, R.string.btn_next);
            SydalioHelper.setText(shareTV, R.string.share);
            shareTV.setOnClickListener((v) -> onShareClicked(color, v));
            shareTV.setVisibility(View.VISIBLE);
            space1.setVisibility(View.VISIBLE);
            space2.setVisibility(View.VISIBLE);
            // index is unboxed for this comparison; with 10 pages, only index 9 gets the final
            // label.
            if (index == (adapter.getItemCount() - 1)) {
                SydalioHelper.setText(nextTv, R.string.recap_cool);
            }
        }
        vgBackground.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color));
        StatusBarUtil.setStatusBarColorWithAlpha(this, color[0], 0);
        nextTv.setTextColor(color[1]);
        return null;
    }

    /**
     * The page order is fixed. Start always comes first, then step pages, then bottle pages, then
     * scale pages. For example, a step model with showStep true and showDistance false and no
     * other models gives Start, StepTotal, StepChart.
     */
    private void buildPages(RecapUtils.ScaleRecapModel scaleRecap, RecapUtils.BottleRecapModel bottleRecap, RecapUtils.StepRecapModel stepRecap) {
        //region calculate page
        recapTypes.add(RecapType.Start);
        if (stepRecap != null) {
            if (stepRecap.isShowStep()) {
                recapTypes.add(RecapType.StepTotal);
            }
            if (stepRecap.isShowDistance()) {
                recapTypes.add(RecapType.DistanceTotal);
            }
            if (stepRecap.isShowStep()) {
                recapTypes.add(RecapType.StepChart);
            }
        }
        if (bottleRecap != null && bottleRecap.isShowDrink()) {
            recapTypes.add(RecapType.DrinkTotal);
            recapTypes.add(RecapType.SavePlasticBottles);
            recapTypes.add(RecapType.SavePlasticBottlesChart);
        }
        if (scaleRecap != null && scaleRecap.isShowMeasure()) {
            recapTypes.add(RecapType.MeasuresAverageLost);
            recapTypes.add(RecapType.BodyScore);
            recapTypes.add(RecapType.MeasuresChart);
        }
        //endregion

        //region init
        viewPager.setUserInputEnabled(false);
        // -1 is ViewPager2's default offscreen limit, which leaves page retention to the
        // underlying RecyclerView.
        viewPager.setOffscreenPageLimit(-1);
        adapter = new RecapBoxAdapter1(this,
                recapTypes, scaleRecap, bottleRecap, stepRecap,
                this::bindPage);
        viewPager.setAdapter(adapter);
        //endregion
    }

    private void applyPageTransform() {
        new ShareHelper(this).share(viewPager);
    }

    @OnClick(R.id.btn_cross)
    public void onViewClicked() {
        finish();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The helper sees each view name and its attributes before the default inflation runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the helper before the activity uses any resources.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
