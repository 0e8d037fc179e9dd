/*
 * Hosts the two ways of adding a Bpm device in a two-page ViewPager: page 0 for QR scanning and
 * page 1 for typing the serial number. A single next button acts on the current page. On page 0 it
 * checks camera permissions and opens ScanQRActivity; on page 1 it passes the typed serial to the
 * presenter. The activity hands itself to the presenter and implements SerialInputView. Its
 * onSerialValidated either shows an error on the manual page or opens NamedSavedBpmActivity with
 * the serial.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBpmDeviceActivity extends BaseDialogPlusActivity
        implements AddBpmByScanFragment.OnFragmentInteractionListener, AddBpmByManualFragment.OnFragmentInteractionListener,
        SerialInputView {


    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.img_indicator_1)
    ImageView mIndicator1;

    @BindView(R.id.img_indicator_2)
    ImageView mIndicator2;

    /**
     * The order is relied on: index 0 is the scan page and index 1 the manual page, which
     * onSerialValidated and onBtnNext cast by index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private BpmAddPresenterImpl presenter;

    /**
     * Wraps the serial under KEY_SERIAL_NUM, the same key BpmManualActivity uses when opening
     * NamedSavedBpmActivity.
     */
    private Bundle createSerialBundle(String serialNum) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SERIAL_NUM", serialNum);
        return bundle;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bpm_device;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the pager setup, which uses mViewPager and both indicator views.
        ButterKnife.bind(this);
        initPresenter();
        initViewPager();
    }



    private void initPresenter() {
        presenter = new BpmAddPresenterImpl(this, this);
    }

    private void initViewPager() {

        // fragments is filled only here, so initViewPager must have run before any next click or
        // validation result casts fragments.get(1).
        List<Fragment> fragmentList = fragments;
        AddBpmByScanFragment byScanFragment = new AddBpmByScanFragment();
        AddBpmByManualFragment byManualFragment = new AddBpmByManualFragment();
        fragmentList.add(byScanFragment);
        fragmentList.add(byManualFragment);

        BpmPagerAdapter addBpmAdapter = new BpmPagerAdapter(fragmentList, getSupportFragmentManager());
        mViewPager.setAdapter(addBpmAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The current page's dot turns gray and the other turns white; any position other
                // than 0 counts as the manual page, so position 1 makes indicator 2 gray.
                if (position == 0) {
                    mIndicator1.setBackgroundResource(R.drawable.shape_dot_conner_gray);
                    mIndicator2.setBackgroundResource(R.drawable.shape_dot_conner_white);

                } else {
                    mIndicator1.setBackgroundResource(R.drawable.shape_dot_conner_white);
                    mIndicator2.setBackgroundResource(R.drawable.shape_dot_conner_gray);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onSerialValidated(boolean bool, String serialNum, String message) {
        AddBpmByManualFragment bpmByManualFragment = (AddBpmByManualFragment) fragments.get(1);
        // On success the error row is hidden with INVISIBLE, which keeps its space, and the next
        // screen gets the serial in a bundle; on failure the message is shown.
        if (bool) {
            Bundle bundle = createSerialBundle(serialNum);
            bpmByManualFragment.showError(View.INVISIBLE, message);
            NamedSavedBpmActivity.start(this, bundle);
        } else {
            bpmByManualFragment.showError(View.VISIBLE, message);
        }
    }

    @OnClick(R.id.btn_next)
    public void onBtnNext(View view) {
        int currentItem = mViewPager.getCurrentItem();
        // Page 0 needs camera access before scanning; page 1 reads the trimmed serial from the
        // manual fragment and sends it for validation.
        if (currentItem == 0) {
            checkPermissionAndScan();
        } else {
            AddBpmByManualFragment bpmByManualFragment = (AddBpmByManualFragment) fragments.get(1);
            String serialNum = bpmByManualFragment.getSerialNum();
            presenter.validateSerial(serialNum);
        }
    }

    private void checkPermissionAndScan(){
        String[] permissions = AppUtils.getCameraPermissionNames();
        if (!AppUtils.hasAllPermissions(this, permissions)) {
            // 257 is the request code that onRequestPermissionsResult filters on; the scan starts
            // only after the result comes back granted.
            ActivityCompat.requestPermissions(this, permissions, 257);
        } else {

            ScanQRActivity.start(this, null);
        }
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode != 257) return;
        // An empty result array, which Android delivers when the request is interrupted, ends here
        // without a toast or a scan.
        if (grantResults.length == 0) return;
        // A single denied permission shows the tip and stops; the scan starts only when every
        // entry is granted, so {GRANTED, DENIED} shows the toast and returns.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast(AddBpmDeviceActivity.this, com.sydalio.android.SydalioHelper.getString(AddBpmDeviceActivity.this, R.string.bpm_scan_permission_tip));
                return;
            }
        }
        ScanQRActivity.start(AddBpmDeviceActivity.this, null);
    }
}
