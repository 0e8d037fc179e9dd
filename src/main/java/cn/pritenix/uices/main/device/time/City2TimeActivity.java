/*
 * Relays pointer adjustments to a PointerPresenterImpl, with one FragmentPointer per step stacked
 * in a single container. The fragments report drags and touches through the PointerCallback
 * methods, which become PointerInfo messages for the presenter. The two header buttons either
 * close the screen or advance to the next step. The presenter is created and attached by
 * BaseMvpActivity and released here before that base clears it.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceModel;

import com.sydalio.android.SydalioHelper;
import com.smart.timecomponent.PointerInfo;

import pointer.PointerPresenterImpl;
import pointer.PointerView;

/**
 * Three-step pointer setting in one container: hour, then minute, then second. Next on the second
 * step calls presenter.confirm() and closes the screen.
 */
public class City2TimeActivity extends BaseMvpActivity<PointerPresenterImpl> implements PointerView, FragmentPointer.PointerCallback {

    /**
     * Adds on top of the current fragment instead of replacing it, with slide animations for
     * enter, exit and the reverse on pop. commitAllowingStateLoss lets a commit after state saving
     * go through, though it may be lost on restore.
     */
    private void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.add(R.ViewId.layout_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    private void onNextClicked() {
        // findFragmentById returns the fragment most recently added to the container, so after
        // each step this is the newest pointer. A name matching none of the three tags does
        // nothing.
        FragmentPointer currentFragment = ((FragmentPointer) getSupportFragmentManager().findFragmentById(R.ViewId.layout_container));
        if (currentFragment.getPointerName().equals("F_TAG_HOUR")) {
            showMinuteFragment();
        } else if (currentFragment.getPointerName().equals("F_TAG_MINUTE")) {
            showSecondFragment();
        } else if (currentFragment.getPointerName().equals("F_TAG_SECOND")) {
            if (presenter != null) {
                presenter.confirm();
            }
            finish();
        }
    }

    /**
     * Reuses a fragment already registered under the tag, such as one the fragment manager
     * restored. It always resets the callback so that a restored fragment reports to this new
     * activity instance.
     */
    private FragmentPointer findOrCreatePointer(String tag) {
        FragmentPointer fragmentPointer = (FragmentPointer) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentPointer == null) {
            fragmentPointer = FragmentPointer.newInstance(tag);
        }
        fragmentPointer.setCallback(this);
        return fragmentPointer;
    }

    private void initViews() {

    }

    private void initListeners() {

    }

    private void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.ViewId.layout_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showInitialFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // On a fresh start the hour step goes in without a back stack entry, so back from it
            // closes the activity.
            addFragment(findOrCreatePointer("F_TAG_HOUR"), "F_TAG_HOUR", false);
        } else {
            // Restored state: clear the back stack and show the hour pointer again
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            // replace swaps out whatever the fragment manager re-created in the container for the
            // hour pointer.
            replaceFragment(findOrCreatePointer("F_TAG_HOUR"), "F_TAG_HOUR", false);
        }
    }

    private void showMinuteFragment() {
        // The minute and second steps are back-stacked, so back from minute returns to hour and
        // back from second returns to minute.
        addFragment(findOrCreatePointer("F_TAG_MINUTE"), "F_TAG_MINUTE", true);
    }

    private void showSecondFragment() {
        addFragment(findOrCreatePointer("F_TAG_SECOND"), "F_TAG_SECOND", true);
    }

    @Override
    protected PointerPresenterImpl createPresenter() {
        return new PointerPresenterImpl();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_time;
    }

    @Override
    public void onBackPressed() {
        // Default handling pops the pointer back stack first and finishes only when the stack is
        // empty.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        initViews();
        showInitialFragment(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * presenter.release() runs before super.onDestroy, which then calls clearView() and nulls the presenter.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * A reset sends the fixed value 10 with flag true through controlPointer(). Otherwise the angle is
     * truncated to an int (45.9 becomes 45) and sent through movePointer(). Direction is 0 for right and 1
     * otherwise.
     */
    @Override
    public void onPointerRotate(PointerInfo.Pointer pointerBase, boolean reset, boolean right, float degree) {
        if (reset) {
            if (presenter != null) {
                PointerInfo pointerInfo = new PointerInfo(10, pointerBase);
                pointerInfo.setChecked(true);
                pointerInfo.setPosition(right ? 0 : 1);
                presenter.controlPointer(pointerInfo);
            }
        } else {
            if (presenter != null) {
                PointerInfo pointerInfo = new PointerInfo((int) degree, pointerBase);
                pointerInfo.setChecked(false);
                pointerInfo.setPosition(right ? 0 : 1);
                presenter.movePointer(pointerInfo);
            }
        }
    }

    /**
     * Sends value 0 with flag false through controlPointer() for both touch down and touch up.
     */
    @Override
    public void onPointerTouch(PointerInfo.Pointer pointerBase, boolean down) {
        if (presenter != null) {
            PointerInfo pInfo = new PointerInfo(0, pointerBase);
            pInfo.setChecked(false);
            presenter.controlPointer(pInfo);
        }
    }

    @Override
    public void onSaveSuccess(long dayTime) {
        Toast.makeText(this, String.format("succ:  %s", dayTime), 2000).show();
    }

    @Override
    public void onSaveFailure(long dayTime) {
        Toast.makeText(this, String.format("fail:  %s", dayTime), 2000).show();
    }

    /**
     * These ids come from a different R class than the layout id in getLayoutResId.
     * City2TimeActivity_ViewBinding requires both ids in the inflated layout.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case cn.pritenix.life.R.id.btn_right:
                onNextClicked();
                break;
        }
    }

    public static void start(Context context, DeviceModel deviceModel) {
        // Uses the same extra key as TakePhotoActivity.start.
        Intent intent = new Intent(context, City2TimeActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        context.startActivity(intent);
    }
}
