/*
 * Two-tab yoga screen that shows either a programmes fragment or an asanas fragment in one
 * container, switching by hiding one and showing the other rather than replacing them. A tab index
 * change is mapped to a fragment tag, and switchTo makes sure that fragment exists, then shows it
 * and hides the other. currentFragment tracks which fragment is visible, so a repeated show is
 * skipped. After recreation, both fragments are re-linked from the fragment manager before the
 * first switch.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTabLayout;
import cn.pritenix.uices.main.home.sporthiit.yoga.fragment.FragmentAsanas;
import cn.pritenix.uices.main.home.sporthiit.yoga.fragment.FragmentProgrammes;

import com.sydalio.android.SydalioHelper;

public class YogaCategoryActivity extends BaseActivity {
    private static final String F_TAG_PROGRAMMES_YOGA = "F_TAG_PROGRAMMES_YOGA";
    private static final String F_TAG_EXERCISES_YOGA = "F_TAG_EXERCISES_YOGA";
    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(R.id.tab_layout)
    HiitTabLayout tabLayout;
    private String[] tabTitles;
    private FragmentAsanas asanasFragment;
    private FragmentProgrammes programmesFragment;
    private HiitTabLayout.TabIndexChangedListener tabListener = new HiitTabLayout.TabIndexChangedListener() {
        @Override
        public void onTabIndexChanged(int tabIndex) {
            String tag = tagForIndex(tabIndex);
            switchTo(tag);
        }
    };
    private Fragment currentFragment;

    /**
     * Index 0 gives the programmes tag and every other index gives the exercises tag, matching the
     * title order set in setupTabs.
     */
    private String tagForIndex(int tabIndex) {
        String tag;
        switch (tabIndex) {
            case 0:
                tag = F_TAG_PROGRAMMES_YOGA;
                break;
            default:
                tag = F_TAG_EXERCISES_YOGA;
        }
        return tag;
    }

    /**
     * Looks the tag up first so that a restored or already added fragment is reused. A new
     * fragment is recorded as currentFragment before it is added, since a freshly added fragment
     * is already visible; switchTo's showFragment call then returns early.
     */
    private void ensureFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            BaseFragment bf;
            if (tag.equalsIgnoreCase(F_TAG_EXERCISES_YOGA)) {
                asanasFragment = FragmentAsanas.newInstance();
                bf = asanasFragment;
            } else if (tag.equalsIgnoreCase(F_TAG_PROGRAMMES_YOGA)) {
                programmesFragment = FragmentProgrammes.newInstance();
                bf = programmesFragment;
            } else {
                throw new IllegalArgumentException("xxxxxxxxx");
            }
            currentFragment = bf;
            // commitAllowingStateLoss lets the add go ahead even after state has been saved, at
            // the risk of the change not being kept.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, bf, tag).commitAllowingStateLoss();
        } else if (tag.equalsIgnoreCase(F_TAG_EXERCISES_YOGA)) {
            asanasFragment = (FragmentAsanas) fragment;
        } else if (tag.equalsIgnoreCase(F_TAG_PROGRAMMES_YOGA)) {
            programmesFragment = (FragmentProgrammes) fragment;
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Re-links both fields to the fragments the fragment manager restored, so switchTo shows and
     * hides those instances instead of skipping a null field.
     */
    private void restoreFragments() {
        ensureFragment(F_TAG_PROGRAMMES_YOGA);
        ensureFragment(F_TAG_EXERCISES_YOGA);
    }

    private void setupTabs() {
        customTitleView.setTitleRes(R.string.yoga_name);
        tabTitles = new String[2];
        Resources resources = mContext.getResources();
        tabTitles[0] = SydalioHelper.getString(resources, R.string.yoga_asana_section_sequences_title);
        tabTitles[1] = SydalioHelper.getString(resources, R.string.yoga_asana_section_asanas_title);
        tabLayout.setTabText(tabTitles[0], tabTitles[1]);
        tabLayout.setTabIndexChangedListener(tabListener);
        // Programmes is the first tab shown on both fresh and restored starts.
        switchTo(F_TAG_PROGRAMMES_YOGA);
    }

    private void showFragment(Fragment fragment) {
        // Skips the transaction when the fragment is already current. For example, on a fresh
        // start programmes is created and current, so no show runs. Switching to asanas creates it
        // and hides programmes. Switching back finds asanas current, so programmes is shown and
        // asanas hidden.
        if (currentFragment == fragment) {
            return;
        }
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    private void switchTo(String tag) {
        ensureFragment(tag);
        if (tag.equalsIgnoreCase(F_TAG_EXERCISES_YOGA)) {
            showFragment(asanasFragment);
            hideFragment(programmesFragment);
        } else if (tag.equalsIgnoreCase(F_TAG_PROGRAMMES_YOGA)) {
            showFragment(programmesFragment);
            hideFragment(asanasFragment);
        } else {
            throw new IllegalArgumentException("oooooooooooooooooooo");
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, YogaCategoryActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = SydalioHelper.createHelper(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain custom_title, tab_layout, fl_container and the back button.
        return R.layout.activity_hiit_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreFragments();
        }
        setupTabs();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // 2131296971 is ibtn_left
    @OnClick(2131296971)
    public void onViewClicked(View view) {
        // Acts only on the back button.
        if (view.getId() == cn.pritenix.life.R.id.ibtn_left) {
            onBackPressed();
        }
    }
}
