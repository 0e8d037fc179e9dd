/*
 * Shows a user's scale measurement history in a list with pull-to-refresh, tap-to-load-more
 * paging, per-row delete and CSV export. A presenter does the loading and deleting. It reports
 * back through the ScaleHistoryView callbacks, and each callback is posted to the UI thread before
 * the adapter or views are touched. onCreate binds views, then creates the presenter, then sets up
 * the list, then loads data. Export first asks for storage permission, and the file is written
 * only from onPermissionGranted. A successful delete updates the adapter, asks the presenter to
 * upload local data, and posts an EventBus message.
 */
package cn.pritenix.uices.main.home.scale.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.RefreshPermissionActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.CsvShareHelper;
import cn.pritenix.common.view.ExListViewScrollDone;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uinew.main.chart.scale.ScaleChartBoxActivity;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;

import com.sydalio.android.SydalioHelper;

import org.greenrobot.eventbus.EventBus;

import app.scale.history.ScaleHistoryPresenter;
import app.scale.history.ScaleHistoryPresenterImpl;
import app.scale.history.ScaleHistoryView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Date;
import java.util.List;

@Deprecated
public class ScaleHistoryActivity extends RefreshPermissionActivity implements ScaleHistoryView {

    /**
     * Inflated in setupList; its visibility follows whether the latest first-page result had rows.
     */
    View loadMoreFooter;
    @BindView(R.id.listview)
    ExListViewScrollDone mListView;
    private ScaleHistoryAdapter historyAdapter;
    private ScaleHistoryPresenter presenter;
    /**
     * Created lazily on the first granted export together with mExportCallback, then reused for
     * later exports.
     */
    private CsvShareHelper exporter;
    private CsvShareHelper.ExportCallback mExportCallback;

    /**
     * Only requests permission; the result comes back through onPermissionGranted, which calls
     * startExport, or onPermissionFailed, which shows a failure toast.
     */
    private void exportHistory() {
        requestPermissions(AppUtils.getStoragePermissions());
    }

    private void startExport() {
        if (null == exporter) {
            exporter = new CsvShareHelper();
            mExportCallback = new CsvShareHelper.ExportCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    showToast(R.string.share_tip_failed);
                }
            };
        }
        // Rows are read from the local database for the current account at export time, not from
        // the adapter, so pages not yet loaded are still included.
        exporter.exportScaleCsv(mContext, "Body_composition",
                DBService.getInstance().queryScaleLocalByAccountId(AccountPrefs.getAccountId()), mExportCallback);
    }

    private void initData() {
        // Locally stored history is shown first via showLocalHistory, then autoRefresh starts a
        // refresh.
        fetchHistory();
        autoRefresh();
    }

    private void initRes() {
        presenter = new ScaleHistoryPresenterImpl(this, this);
    }

    private void setupList() {
        historyAdapter = new ScaleHistoryAdapter(this);
        mListView.setAdapter(historyAdapter);
        // Inflated with no parent because addFooterView below attaches it to the list.
        loadMoreFooter = View.inflate(getApplicationContext(), R.layout.layout_load_more_footer_new, null);
        historyAdapter.setListener(new ScaleHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onDateRangeSelected(Date start, Date end) {
            }

            @Override
            public void onDateSelected(Date date) {
                // A null date opens nothing.
                if (date != null) {
                    ScaleChartBoxActivity.start(ScaleHistoryActivity.this, date.getTime(), true);
                }
            }

            @Override
            public void onDeleteClicked(String scaleDataId) {
                presenter.deleteRecord(scaleDataId);
            }
        });

        // The footer starts hidden at the end of the list. A tap on it asks for the next page
        // (true); pull-to-refresh asks with false.
        loadMoreFooter.setVisibility(View.INVISIBLE);
        loadMoreFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage(true);
            }
        });
        mListView.addFooterView(loadMoreFooter);

        // Turns on pull-to-refresh, whose handler is onRefresh, which requests a first page.
        enableRefresh();
    }

    private void fetchHistory() {
        presenter.loadLocalHistory();
    }

    private void showEntities(List<ScaleHistoryEntity> entities) {
        historyAdapter.setData(entities);
    }

    /**
     * The refresh indicator is finished on every result, including failures. When isLoadMore is true the
     * rows are appended to the list; otherwise they replace it. A first page with rows shows the
     * load-more footer, an empty one hides it.
     */
    private void onHistoryLoaded(boolean isStart, boolean isSuccess, boolean isLoadMore, List<ScaleHistoryEntity> entities, String msg) {
        finishRefresh();
        if (!isSuccess) {
            showToast(msg);
        } else {
            // Only a non-load-more result with a non-null list changes the footer: a refresh
            // returning 0 rows hides it, one returning 5 shows it, and load-more results leave it
            // as it was.
            if (!isLoadMore && null != entities) {
                loadMoreFooter.setVisibility(entities.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            if (isLoadMore) {
                historyAdapter.addData(entities);
            } else {
                historyAdapter.setData(entities);
            }
        }
    }

    /**
     * Runs on the UI thread through onDeleteResult.
     */
    private void applyDeleteResult(boolean isStart, boolean isSuccess, String msg, String id) {
        if (!isSuccess) {
            showToast(msg);
        } else {
            // removeEntity also deletes the record from the local database, so the upload below
            // sees the change.
            historyAdapter.removeEntity(id);
            presenter.uploadLocalData();
            // getDisplayCount is 0 when nothing or only a lone header is left, and then the stored
            // last scale value is cleared.
            if (historyAdapter.getDisplayCount() == 0) {
                DataPrefs.clearLastScale();
            }

            // Lets any EventBus subscriber for ScaleHistory react to the changed history.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleHistory));
        }
    }

    private void loadPage(boolean isLoadMore) {
        presenter.loadPage(isLoadMore);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ScaleHistoryActivity.class);
        // A null bundle is replaced by an empty one, so the "bundle" extra is always present.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        intent.setFlags(131072);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View v) {
        this.onBackPressed();
    }

    @OnClick(R.id.ibtn_right)
    void onExportCSV(View v) {
        exportHistory();
    }

    @Override
    public void showLocalHistory(final List<ScaleHistoryEntity> entities) {
        // Posted so the adapter is changed only on the UI thread, whichever thread the presenter
        // calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showEntities(entities);
            }
        });
    }

    @Override
    public void showTip(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object data) {
        showToast(R.string.share_tip_failed);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object data) {
        startExport();
    }

    @Override
    public void onDeleteResult(final boolean isStart, final boolean isSuccess, final String msg, final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyDeleteResult(isStart, isSuccess, msg, id);
            }
        });
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        loadPage(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper; onCreateView below passes each inflated view
        // to the same helper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onPageLoaded(final boolean isStart, final boolean isSuccess, final boolean isLoadMore, final List<ScaleHistoryEntity> entities, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHistoryLoaded(isStart, isSuccess, isLoadMore, entities, msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scale_history;
    }

    public ScaleHistoryAdapter getAdapter() {
        return historyAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setupList, which uses mListView.
        ButterKnife.bind(this);

        // The presenter must exist before initData, which calls into it.
        initRes();
        setupList();
        initData();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
