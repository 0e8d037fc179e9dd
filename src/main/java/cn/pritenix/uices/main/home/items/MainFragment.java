/*
 * Hosts three child fragments (home, device and profile) in the fl_main container and switches
 * between them when one of three dock views is clicked. switchToTag looks up the child by tag or
 * creates and adds it, then shows the chosen child and hides the other two. Each child is
 * therefore created once and then kept. currentTag records the selected tab and is saved in
 * onSaveInstanceState. onActivityCreated reads it back and passes it to switchToTag, so the same
 * tab returns after recreation. After every switch, reportCurrentPage logs the visible page to
 * analytics.
 */
package cn.pritenix.uices.main.home.items;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.prefs2.AccountPrefs;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.HomeBoxFragment;
import cn.pritenix.uinew.main.profile.ProfileBoxFragment;

public class MainFragment extends Fragment {

    private final String deviceTag = "DeviceFragment";
    private final String profileTag = "ProfileFragment";
    @BindView(R.id.fl_main)
    ViewGroup mFContainer;
    @BindView(R.id.rb_home)
    View mViewHome;
    @BindView(R.id.rb_device)
    View mViewDevice;
    @BindView(R.id.rb_profile)
    View mViewProfile;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;

    /**
     * Starts on home, so the first onActivityCreated without saved state opens the home tab.
     */
    private String currentTag = "F_TAG_HOME";
    private HomeBoxFragment homeFragment;
    private DeviceBoxFragment deviceFragment;
    private ProfileBoxFragment profileFragment;
    /**
     * The child shown last, compared by reference in showFragment, the resume helpers and
     * reportCurrentPage.
     */
    private Fragment currentFragment;
    Unbinder unbinder;

    /**
     * Called before showFragment, so it scrolls only when the device tab is already current (a
     * repeat tap) or was just created and set current by switchToTag.
     */
    private void resumeDeviceFragment() {
        if (currentFragment == deviceFragment && deviceFragment != null)
            deviceFragment.scrollToTop();
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) return;
        // commitAllowingStateLoss commits even after state is saved, so the change may be lost on
        // restore instead of throwing.
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    private void resumeHomeFragment() {
        if (currentFragment == homeFragment && homeFragment != null) {
            homeFragment.scrollToTop();
        }
    }

    private void showFragment(Fragment fragment) {
        // A newly added child is set current in switchToTag before this runs, so it returns here
        // and relies on the add to make it visible.
        if (currentFragment == fragment) {
            return;
        }
        currentFragment = fragment;
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Tags are compared with equalsIgnoreCase, so any letter case of a tag selects the same tab,
     * while an unknown tag throws IllegalArgumentException.
     */
    private void switchToTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        currentTag = tag;
        // No child with this tag exists yet, so build one, store it in its field and add it under
        // the tag so later lookups find it.
        if (fragment == null) {
            if (tag.equalsIgnoreCase("F_TAG_HOME")) {
                homeFragment = HomeBoxFragment.newInstance();
                fragment = homeFragment;
            } else if (tag.equalsIgnoreCase("F_TAG_DEVICE")) {
                deviceFragment = DeviceBoxFragment.newInstance();
                fragment = deviceFragment;
            } else if (tag.equalsIgnoreCase("F_TAG_PROFILE")) {
                profileFragment = ProfileBoxFragment.newInstance();
                // Profile arguments carry the main user's info and are set only at creation, so a
                // reused profile child keeps the info it was first given.
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo",
                        UserInfoModel.fromAppUserEntity(AppUserHelper.getUserEntity(AccountPrefs.getMainUserId())));
                profileFragment.setArguments(bundle);
                fragment = profileFragment;
            } else {
                throw new IllegalArgumentException("xxxxxxxxx");
            }
            currentFragment = fragment;
            getChildFragmentManager().beginTransaction().add(R.id.fl_main, fragment, tag).commitAllowingStateLoss();
        } else {
            // After recreation the fields start out null while the manager still holds the
            // children, so they are reassigned from the lookup.
            if (tag.equalsIgnoreCase("F_TAG_HOME")) {
                homeFragment = (HomeBoxFragment) fragment;
            } else if (tag.equalsIgnoreCase("F_TAG_DEVICE")) {
                deviceFragment = (DeviceBoxFragment) fragment;
            } else if (tag.equalsIgnoreCase("F_TAG_PROFILE")) {
                profileFragment = (ProfileBoxFragment) fragment;
            }
        }
        // Exactly one child is shown and the others hidden; hideFragment skips children that have
        // not been created yet.
        if (tag.equalsIgnoreCase("F_TAG_HOME")) {
            resumeHomeFragment();
            showFragment(homeFragment);
            hideFragment(deviceFragment);
            hideFragment(profileFragment);
        } else if (tag.equalsIgnoreCase("F_TAG_DEVICE")) {
            resumeDeviceFragment();
            showFragment(deviceFragment);
            hideFragment(homeFragment);
            hideFragment(profileFragment);
        } else if (tag.equalsIgnoreCase("F_TAG_PROFILE")) {
            showFragment(profileFragment);
            hideFragment(homeFragment);
            hideFragment(deviceFragment);
        } else {
            throw new IllegalArgumentException("oooooooooooooooooooo");
        }
        reportCurrentPage();
    }

    public void selectHomeTab() {
        // performClick goes through the bound listener to onDockViewClick, which switches to home
        // just as a real tap does.
        mViewHome.performClick();
    }

    public void reportCurrentPage() {
        String pageName = "";
        // A visible home page logs nothing. When no child exists, current and home are both null,
        // so this branch is taken but does not return, and an empty page name is logged.
        if (currentFragment == homeFragment) {
            // report nothing
            if (homeFragment != null) {
                return;
            }
        } else if (currentFragment == deviceFragment) {
            pageName = deviceTag;
        } else if (currentFragment == profileFragment) {
            pageName = profileTag;
        }
        FirebaseUtils.getInstance().logFragmentPage(this, pageName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("CurrentFragmentTag");
        }
        // Runs only after onCreateView has bound the dock views, and it restores or opens the
        // selected tab.
        switchToTag(currentTag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_ces, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding once and dropping the reference keeps a second onDestroyView from throwing
        // "Bindings already cleared".
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.rb_home,R.id.rb_device,R.id.rb_profile})
    void onDockViewClick(View view) {
        // Ids other than the three dock views do nothing.
        switch (view.getId()) {
            case R.id.rb_device:
                switchToTag("F_TAG_DEVICE");
                break;
            case R.id.rb_home:
                switchToTag("F_TAG_HOME");
                break;
            case R.id.rb_profile:
                switchToTag("F_TAG_PROFILE");
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated under the same key.
        outState.putString("CurrentFragmentTag", currentTag);
    }
}
