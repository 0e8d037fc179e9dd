/*
 * Hosts two tabs, programmes and exercises, as fragments added to fl_container under fixed tags.
 * Tabs switch by showing one fragment and hiding the other, not by replacing them, so both keep
 * their state. After recreation, the fragments still held by the fragment manager are found by tag
 * and put back into the fields. The screen then opens on the programmes tab.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.fragment.FragmentExercises;
import cn.pritenix.uices.main.home.sporthiit.hiit.fragment.FragmentProgrammes;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTabLayout;

import com.sydalio.android.SydalioHelper;

public class HiitCategoryActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    HiitTabLayout tabLayout;


    private FragmentProgrammes programmesFragment;
    private FragmentExercises exercisesFragment;
    /**
     * Holds the fragment most recently added or shown, so showFragment can skip a redundant show.
     */
    private Fragment currentFragment;
    private String[] tabTitles;


    /**
     * Index 0 maps to programmes, and every other index maps to exercises.
     */
    private String tagForIndex(int index) {
        if (index == 0) {
            return "F_TAG_PROGRAMMES_HIIT";
        } else {
            return "F_TAG_EXERCISES_HIIT";
        }
    }

    /**
     * When no fragment has the tag, a new one is created, stored in its field, recorded as
     * currentFragment and added, which also leaves it visible. When a fragment is found, only the
     * field is refreshed. An unknown tag throws only in the not-found branch. Tags are compared
     * case-insensitively.
     */
    private void ensureFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if (tag.equalsIgnoreCase("F_TAG_EXERCISES_HIIT")) {
                FragmentExercises f = FragmentExercises.newInstance();
                fragment = f;
                exercisesFragment = f;
            } else if (tag.equalsIgnoreCase("F_TAG_PROGRAMMES_HIIT")) {
                FragmentProgrammes f = FragmentProgrammes.newInstance();
                fragment = f;
                programmesFragment = f;
            } else {
                throw new IllegalArgumentException("xxxxxxxxx");
            }
            currentFragment = fragment;

            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the risk of the transaction not being kept in that saved state.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment, tag).commitAllowingStateLoss();
        } else {
            if (tag.equalsIgnoreCase("F_TAG_EXERCISES_HIIT")) {
                exercisesFragment = (FragmentExercises) fragment;
            } else if (tag.equalsIgnoreCase("F_TAG_PROGRAMMES_HIIT")) {
                programmesFragment = (FragmentProgrammes) fragment;
            }
        }
    }

    private void hideFragment(Fragment fragment) {
        // A null argument is ignored, which covers switching tabs before the other fragment has
        // been created.
        if (fragment == null) return;
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Runs the programmes tag first and then the exercises tag. If a fragment was never created
     * before recreation, it is created here, and currentFragment ends up as the last one created.
     */
    private void restoreFragments() {
        ensureFragment("F_TAG_PROGRAMMES_HIIT");
        ensureFragment("F_TAG_EXERCISES_HIIT");
    }

    private void initTabs() {
        tabTitles = new String[]{
                SydalioHelper.getString(mContext.getResources(), R.string.HIIT_Programs),
                SydalioHelper.getString(mContext.getResources(), R.string.HIIT_Exercises)
        };
        tabLayout.setTabText(tabTitles[0], tabTitles[1]);
        tabLayout.setTabIndexChangedListener(tabChangeListener);
        // The programmes tab is selected on every create, including after a restore.
        selectTab("F_TAG_PROGRAMMES_HIIT");
    }

    private HiitTabLayout.TabIndexChangedListener tabChangeListener = new HiitTabLayout.TabIndexChangedListener() {
        @Override
        public void onTabIndexChanged(int index) {
            selectTab(tagForIndex(index));
        }
    };

    private void showFragment(Fragment fragment) {
        // The reference check also stops the fragment just added by ensureFragment from being
        // shown a second time.
        if (currentFragment == fragment) return;
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }


    /**
     * The fragment must exist before it can be shown, so ensureFragment runs first. The chosen
     * fragment is then shown and the other one is hidden.
     */
    private void selectTab(String tag) {
        ensureFragment(tag);
        if (tag.equalsIgnoreCase("F_TAG_EXERCISES_HIIT")) {
            showFragment(exercisesFragment);
            hideFragment(programmesFragment);
        } else if (tag.equalsIgnoreCase("F_TAG_PROGRAMMES_HIIT")) {
            showFragment(programmesFragment);
            hideFragment(exercisesFragment);
        } else {
            throw new IllegalArgumentException("oooooooooooooooooooo");
        }
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HiitCategoryActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hiit_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring happens only when there is saved state, because on a fresh start the fragment
        // manager holds neither tag.
        if (savedInstanceState != null) {
            restoreFragments();
        }

        initTabs();

    }


    @OnClick(R.id.ibtn_left)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The click binding is registered only for ibtn_left, so this check matches the one view
        // that calls in.
        if (id == cn.pritenix.life.R.id.ibtn_left) {
            onBackPressed();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);

        return super.onCreateView(name, context, attrs);
    }
}
