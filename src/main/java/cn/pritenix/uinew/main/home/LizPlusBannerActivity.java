/*
 * Shows a full-screen, three-page introduction pager with a page indicator and a back control.
 * Layout comes from a view-binding class that the base activity inflates through inflateBinding,
 * and setupViews fills the pager once super.onCreate has run. Each page is built from a model
 * holding an image, title and description. Only the last page is visible and has a click action,
 * which opens a web link in the browser.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityLizPlusBannerBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.uinew.main.home.adapter.LizPlusBannerPageAdapter;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LizPlusBannerActivity extends BaseVBActivity<ActivityLizPlusBannerBinding> {
    private List<LizPlusBannerPageAdapter.BannerPageModel> pageItems;
    private LizPlusBannerPageAdapter pageAdapter;

    @Override
    protected ActivityLizPlusBannerBinding inflateBinding() {
        // Supplies the generated binding that the base class uses for the binding field read in
        // setupViews.
        return ActivityLizPlusBannerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the imported helper's context, the same way the other
        // activities here do.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, since it reads the inherited binding field.
        setupViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void setupViews() {
        // Lets the content draw under the status bar for a full-screen look.
        binding.container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        binding.vgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control behaves the same as the system back action.
                onBackPressed();
            }
        });

        // Pages follow insertion order: steps one, two and three.
        pageItems = new ArrayList<>();
        LizPlusBannerPageAdapter.BannerPageModel model1 = new LizPlusBannerPageAdapter.BannerPageModel();
        model1.setImageRes(R.drawable.ic_liz_plus_page_1);
        model1.setTitleRes(R.string.discover_discover_liz_plus_uk_main_title_step_first);
        model1.setDescRes(R.string.discover_discover_liz_plus_uk_message_step_first);
        model1.setVisible(false);
        pageItems.add(model1);

        LizPlusBannerPageAdapter.BannerPageModel model2 = new LizPlusBannerPageAdapter.BannerPageModel();
        model2.setImageRes(R.drawable.ic_liz_plus_page_2);
        model2.setTitleRes(R.string.discover_discover_liz_plus_uk_main_title_step_second);
        model2.setDescRes(R.string.discover_discover_liz_plus_uk_message_step_second);
        model2.setVisible(false);
        pageItems.add(model2);

        LizPlusBannerPageAdapter.BannerPageModel model3 = new LizPlusBannerPageAdapter.BannerPageModel();
        model3.setImageRes(R.drawable.ic_liz_plus_page_3);
        model3.setTitleRes(R.string.discover_discover_liz_plus_uk_main_title_step_third);
        model3.setDescRes(R.string.discover_discover_liz_plus_uk_message_step_third);
        // Only the third page has visible set to true, and only it gets a click listener.
        model3.setVisible(true);
        model3.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from a string resource, read through the helper so that it
                // resolves the same way as the activity's own strings.
                String url = SydalioHelper.getString(LizPlusBannerActivity.this, R.string.discover_liz_plus_uk_discover_web_link);
                ActivityUtils.skipToBrowser(LizPlusBannerActivity.this, url);
            }
        });
        pageItems.add(model3);

        pageAdapter = new LizPlusBannerPageAdapter(this, pageItems);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
            }
        });
        // The adapter is set before the indicator is attached, so the pager already has its three
        // pages when setupWithViewPager runs.
        binding.viewPager.setAdapter(pageAdapter);

        // All three sizes are given in dp and converted to pixels, so the indicator scales with
        // screen density. The gap gets the first 8 dp value; the slider width gets the second 8 dp
        // value and 24 dp.
        float radius = DensityUtils.dpToPx(getApplicationContext(), 8.0f);
        float padding = DensityUtils.dpToPx(getApplicationContext(), 8.0f);
        float itemSpacing = DensityUtils.dpToPx(getApplicationContext(), 24.0f);
        binding.indicatorView.setSliderGap(radius);
        binding.indicatorView.setSliderWidth(padding, itemSpacing);
        binding.indicatorView.setupWithViewPager(binding.viewPager);
    }

    /**
     * Starts a plain intent with no flags, so the caller must pass a context that can start
     * activities.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LizPlusBannerActivity.class));
    }
}
