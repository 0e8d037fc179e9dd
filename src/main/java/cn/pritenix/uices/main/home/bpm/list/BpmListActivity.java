/*
 * Shows the measurement records of two users of one device as two swipeable tabs and lets the
 * visible tab's records be exported as CSV. onCreate reads a BpmUserBundle from the launching
 * intent, then builds one BpmListFragment per user inside a ViewPager whose tabs carry the user
 * names. Each fragment calls onFragmentReady once its list adapter exists, and only after the
 * second call is a presenter created to load data. Presenter callbacks switch to the UI thread,
 * push the lists into the fragments and keep them for export. Export first asks for storage
 * permissions and runs only once they are granted.
 */
package cn.pritenix.uices.main.home.bpm.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.prefs2.AccountPrefs;
import butterknife.BindView;
import butterknife.OnClick;

import app.bpm.callback.BpmListCallback;
import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.CsvShareHelper;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent.BpmItemVO;

import com.sydalio.android.SydalioHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ParseUtils;

public class BpmListActivity extends BasePermissionActivity implements BpmListFragment.OnItemInteractionListener, BpmListCallback {
    @BindView(R.id.tab_pager_indicator)
    TabLayout mPageIndicator;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    private BpmUserBundle userBundle;
    private BpmListPresenter presenter;
    private BpmListFragment firstFragment;
    private BpmListFragment secondFragment;
    /**
     * Lists last delivered by updateItems or replaceItems for tab 0 and tab 1; they stay null
     * until the presenter first delivers data, and doExport reads them.
     */
    private List<BpmItemVO> userAItems;
    private List<BpmItemVO> userBItems;
    private CsvShareHelper exportHelper;
    private CsvShareHelper.ExportCallback exportCallback;
    private BpmPagerAdapter pagerAdapter;
    /**
     * Key under which onSaveInstanceState stores the pager adapter state and setupViewPager reads
     * it back after recreation.
     */
    private final String adapterStateKey = "KEY_ADAPTER_STATE";

    @OnClick(R.id.ibtn_right)
    void onExportCSV(View v) {
        exportCSV();
    }

    /**
     * Export does not start here: the permission result arrives in onPermissionGranted, which
     * calls doExport, or in onPermissionFailed, which shows a failure toast.
     */
    private void exportCSV() {
        requestPermissions(AppUtils.getStoragePermissions());
    }

    private void doExport() {
        // The helper and its callback are built on the first export and reused for every later
        // one.
        if (exportHelper == null) {
            exportHelper = new CsvShareHelper();
            exportCallback = new CsvShareHelper.ExportCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    showToast(R.string.share_tip_failed);
                }
            };
        }

        String userName;
        List<BpmItemVO> items;

        // Tab 0 exports user A's name and records; any other tab index exports user B's.
        if (mViewPager.getCurrentItem() == 0) {
            userName = userBundle.userAName;
            items = userAItems;
        } else {
            userName = userBundle.userBName;
            items = userBItems;
        }

        exportHelper.exportBpmCsv(mContext, userName, items, exportCallback);
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View v) {
        onBackPressed();
    }

    /**
     * Data loading waits until this many fragments have reported ready, so the presenter's first
     * results can reach both pages' adapters.
     */
    private static int requiredReadyCount = 2;
    private int readyCount = 0;

    /**
     * Packs the users under the same key that readUserBundle reads; pass the result to start().
     */
    public static Bundle createArguments(BpmUserBundle userBundle) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("KEY_BPM_USERS", userBundle);
        return arguments;
    }

    /**
     * If the extra or the user object is missing, the screen backs out and userBundle stays null,
     * which makes setupViewPager and loadData do nothing.
     */
    private void readUserBundle(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            onBackPressed();
            return;
        }
        userBundle = (BpmUserBundle) bundle.getSerializable("KEY_BPM_USERS");
        if (userBundle == null) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bpm_list;
    }

    private void setupViewPager(Bundle savedInstanceState) {
        if (userBundle == null) return;

        String[] titles = {userBundle.userAName, userBundle.userBName};
        List<Fragment> pages = new ArrayList<>();

        FragmentManager fragmentManager = getSupportFragmentManager();
        BpmListFragment first = null;
        BpmListFragment second = null;
        // After recreation the fragment manager already holds restored fragments, so the first two
        // it lists are reused as pages instead of adding new ones.
        if (savedInstanceState != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            int size = fragments.size();
            if (size > 0) {
                first = (BpmListFragment) fragments.get(0);
                if (size > 1) {
                    second = (BpmListFragment) fragments.get(1);
                }
            }
        }

        if (first == null) {
            // A column count of 1 makes the fragment use a linear list.
            first = BpmListFragment.newInstance(1, userBundle.userAId);
        }

        if (second == null) {
            second = BpmListFragment.newInstance(1, userBundle.userBId);
        }

        pages.add(first);
        pages.add(second);

        firstFragment = first;
        secondFragment = second;

        pagerAdapter = new BpmPagerAdapter(fragmentManager, pages, titles);
        // Restores the adapter state that onSaveInstanceState wrote under adapterStateKey.
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable(adapterStateKey);
            pagerAdapter.restoreState(parcelable, parcelable.getClass().getClassLoader());
        }
        mViewPager.setAdapter(pagerAdapter);
        mPageIndicator.setupWithViewPager(mViewPager);
        mPageIndicator.setTabMode(TabLayout.MODE_FIXED);

        selectCurrentTab(userBundle);
    }

    @Override
    public void onFragmentReady() {
        // Each fragment reports once: the first call makes the count 1, the second makes it 2 and
        // starts loading, and any further call skips loading because the count no longer equals 2.
        readyCount++;
        if (readyCount == requiredReadyCount) {
            loadData();
        }
    }

    private void loadData() {
        if (userBundle != null) {
            // The activity is passed twice, with the account id from preferences and the device id
            // from the bundle; results come back through the BpmListCallback methods below.
            presenter = new BpmListPresenter(this, this, AccountPrefs.getAccountId(), userBundle.deviceId);
            presenter.loadData();
        }
    }

    private void selectCurrentTab(BpmUserBundle userBundle) {
        // curUserId is read as a tab index and clamped to 0..1, so "1" selects tab 1, "5" also
        // selects tab 1 and "-3" selects tab 0.
        int index = ParseUtils.parseIntSafe(userBundle.curUserId);
        index = Math.max(index, 0);
        index = Math.min(index, 1);
        mViewPager.setCurrentItem(index);
    }

    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, BpmListActivity.class);
        // A null bundle becomes an empty one, which readUserBundle treats as missing and closes
        // the screen.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(BpmItemVO item) {

    }

    @Override
    public void onDeleteClick(BpmItemVO item) {
        // aOrb tells the presenter which user's list the record belongs to; the outcome returns
        // through showTip.
        presenter.deleteBpmItem(item.aOrb, item.id);
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object obj) {
        showToast(R.string.share_tip_failed);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object obj) {
        doExport();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showError(final String message) {
        // Callbacks are dropped once the activity is finishing, and the toast is posted through
        // runOnUiThread because it touches views.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(BpmListActivity.this, message);
                }
            });
        }
    }

    @Override
    public void showMessage(final String message) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(BpmListActivity.this, message);
                }
            });
        }
    }

    @Override
    public void updateItems(final List<BpmItemVO> listA, final List<BpmItemVO> listB) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    firstFragment.showAllData(listA);
                    secondFragment.showAllData(listB);

                    // Kept so a later export writes exactly what each tab shows.
                    userAItems = listA;
                    userBItems = listB;
                }
            });
        }
    }

    @Override
    public void replaceItems(final List<BpmItemVO> listA, final List<BpmItemVO> listB) {
        // Uses showList, which switches a page to its no-data view when its list is empty.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    firstFragment.showList(listA);
                    secondFragment.showList(listB);

                    userAItems = listA;
                    userBItems = listB;
                }
            });
        }
    }

    @Override
    public void showTip(final String aOrb, final String itemId) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "a" or "b" in any letter case picks the page to remove the record from; any
                    // other value is only logged.
                    if ("a".equalsIgnoreCase(aOrb)) {
                        firstFragment.removeItem(itemId);
                    } else if ("b".equalsIgnoreCase(aOrb)) {
                        secondFragment.removeItem(itemId);
                    } else {
                        ToastUtils.logDebugFormat("TAG_BPM", "BpmListActivity#onDeleteSuccess().error.aOrb=%s", aOrb);
                    }

                    // The history event is posted after every delete result, including one with an
                    // unmatched aOrb.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BpmHistory));
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the helper before the activity uses it.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        SydalioHelper.initView(parent, context, attrs);
        return super.onCreateView(parent, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user bundle must be read first, because setupViewPager returns early while it is
        // null.
        readUserBundle(getIntent());
        setupViewPager(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager adapter's state under adapterStateKey so setupViewPager can restore it
        // after recreation.
        outState.putParcelable(adapterStateKey, pagerAdapter.saveState());
    }
}
