/*
 * Hosts the trace-sport screen. On create it checks location permission and finishes if fine or
 * coarse location is missing; otherwise it adds a map fragment to gMapContainer, hands it to a
 * TraceLocationPresenter, and overlays a TraceWatchingFragment in fContainer. The activity
 * implements TraceRecordingControl, so the watching fragment calls back into it to start, pause,
 * resume, reset and stop. Start, pause and resume go straight to the presenter. The sport menu
 * stores the chosen sport in SportPathConfig before checking device location, and stopRecording
 * later reads that path to find stored records and open the result screen. Lifecycle callbacks are
 * passed on to the presenter, and onResume also triggers pending uploads.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.storage.greendao.DbServiceTraceSport;
import cn.pritenix.storage.network.HiitRecordUploadTask;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitCategoryActivity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.DataHelper;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportPathConfig;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.UploadMotionDataHelper;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportListActivity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;
import cn.pritenix.uices.main.home.sporthiit.tracesport.show.TraceSportCreatedActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaCategoryActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;
import com.google.android.gms.maps.SupportMapFragment;

import app.util.LocationHelper;
import app.memory.MemoryStore;
import app.prefs2.AccountPrefs;
import app.sport.trace.TraceLocationPresenter;
import app.sport.trace.TraceRecordingControl;
import app.sport.trace.TraceView;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionChecker;

public class TraceSportActivity extends BasePermissionActivity implements TraceRecordingControl {
    @BindView(R.id.topbar)
    FrameLayout topbar;
    @BindView(R.id.btnExit)
    ImageButton btnExit;
    @BindView(R.id.btnLocation)
    ImageButton btnLocation;

    /**
     * Stays null when initMap finishes early for lack of permission, which is why the recording
     * and lifecycle forwards below check it before use.
     */
    private TraceView presenter;

    @BindView(R.id.cesMenuWrapper)
    FrameLayout cesMenuWrapper;
    @BindView(R.id.gMapContainer)
    FrameLayout gMapContainer;
    @BindView(R.id.fContainer)
    FrameLayout fContainer;
    @BindView(R.id.viewMenuHiit)
    View vMenuHiit;
    @BindView(R.id.viewMenuYoga)
    View vMenuYoga;
    @BindView(R.id.viewMenuWalk)
    View vMenuWalk;
    @BindView(R.id.viewMenuRun)
    View vMenuRun;
    @BindView(R.id.viewMenuCycle)
    View vMenuCycle;

    /**
     * Replaced each time showWatchingFragment runs, so show, hide and remove act only on the most
     * recent instance.
     */
    private TraceWatchingFragment watchingFragment;

    /**
     * commitNowAllowingStateLoss runs the transaction synchronously, so watchingFragment is
     * already added before any later show or hide, and it does not throw if state was already
     * saved. The fragment gets two empty strings as arguments.
     */
    private void showWatchingFragment() {
        fContainer.setVisibility(View.VISIBLE);
        watchingFragment = TraceWatchingFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().add(R.id.fContainer, watchingFragment, "TAG_F_TRACEWATCHIING").commitNowAllowingStateLoss();
    }

    /**
     * Runs only on API 29 and above, where background location is a separate permission. If it is
     * missing, a dialog is shown whose body formats the app name into two placeholders. Confirming
     * requests fine, coarse and background location together; declining does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void checkBackgroundLocationPermission() {
        if (!PermissionChecker.isGranted(mContext, PermissionEnum.ACCESS_BACKGROUND_LOCATION)) {
            String appName = SydalioHelper.getString(this, R.string.app_name_main);
            showAlertTitleMsgDialog(SydalioHelper.getString(this, R.string.track_background_location_title),
                    String.format(SydalioHelper.getString(this, R.string.track_background_location_body), appName, appName), true,
                    SydalioHelper.getString(this, R.string.track_background_location_trun_on),
                    SydalioHelper.getString(this, R.string.track_background_location_no_thanks)
                    , Alert.ButtonBackground.BLUE, new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            requestLocationPermissions();
                        }
                    }, null);
        }
    }

    /**
     * Both fine and coarse location must be granted. The toast appears on every failed check,
     * including the one in onResume.
     */
    private boolean hasLocationPermission() {
        boolean has = PermissionChecker.areGranted(mContext, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_COARSE_LOCATION);
        if (!has) {
            showToast(R.string.common_req_gps_permission);
        }
        return has;
    }

    private void prepareEmptyState() {

    }

    /**
     * Without permission the activity finishes and no presenter is created. Otherwise the map
     * fragment is committed synchronously so the presenter receives a fragment that is already
     * added, and the saved state is passed on for it to restore.
     */
    private void initMap(Bundle saveInstanceState) {
        if (!hasLocationPermission()) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkBackgroundLocationPermission();
        }
        gMapContainer.setVisibility(View.VISIBLE);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();

        getSupportFragmentManager().beginTransaction().add(R.id.gMapContainer, mapFragment, "GOOGLE_MAP").commitNowAllowingStateLoss();
        presenter = new TraceLocationPresenter(mapFragment, this);
        presenter.onCreate(saveInstanceState);
    }

    private void enterTraceMode() {
        setTopBarVisible(true);
        showWatchingFragment();
    }

    private void removeWatchingFragment() {
        fContainer.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().detach(watchingFragment).remove(watchingFragment).commitNowAllowingStateLoss();
    }

    private void requestLocationPermissions() {
        // The result goes through BasePermissionActivity. The onPermissionGranted and
        // onPermissionFailed overrides in this class are empty, so the outcome changes nothing
        // here.
        this.requestPermissions(new PermissionEnum[]{PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_COARSE_LOCATION, PermissionEnum.ACCESS_BACKGROUND_LOCATION});
    }

    /**
     * true means tracing: the topbar and sport menu are hidden and the exit and location buttons
     * are shown; false reverses this. The menu's visibility is what onBackPressed later checks.
     */
    private void setTopBarVisible(boolean isTreacing) {
        topbar.setVisibility(isTreacing ? View.GONE : View.VISIBLE);
        btnExit.setVisibility(isTreacing ? View.VISIBLE : View.GONE);
        btnLocation.setVisibility(isTreacing ? View.VISIBLE : View.GONE);
        cesMenuWrapper.setVisibility(isTreacing ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the existing fragment without recreating it, so its views and scheduled
     * tickers carry on. showWatchingFragment must have run first, because this dereferences
     * watchingFragment.
     */
    private void setWatchingFragmentVisible(boolean isVisible) {
        if (isVisible) {
            fContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().show(watchingFragment).commitNowAllowingStateLoss();
        } else {
            fContainer.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(watchingFragment).commitNowAllowingStateLoss();
        }
    }

    // =============== public
    public static void launch(Activity context, boolean isEmptyRegisterPage) {
        // With CLEAR_TOP, if an instance already exists in the task, the activities above it are
        // closed instead of another copy being stacked.
        Intent intent = new Intent(context, TraceSportActivity.class);
        if (isEmptyRegisterPage) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        TraceSportActivity.launch(activity, false);
    }

    // =============== permission methods
    @Override
    protected void onPermissionGranted(int requestCode, Object datas) {
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object datas) {
    }

    /**
     * When device location is on, this enters tracing (menu hidden, a new watching fragment added)
     * and returns true. When it is off, a two-button dialog is shown whose confirm opens the GPS
     * settings, and the method returns false without entering tracing.
     */
    public boolean checkGoogleLocationEnabled() {
        if (LocationHelper.isLocationEnabled(this)) {
            setTopBarVisible(true);
            showWatchingFragment();
            return true;
        }
        showTwoBtnDialog(SydalioHelper.getString(this, R.string.tip),
                SydalioHelper.getString(this, R.string.common_req_google_location),
                SydalioHelper.getString(this, R.string.btn_confirm),
                SydalioHelper.getString(this, R.string.cancel),
                new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.openGpsSetting(TraceSportActivity.this);
                    }
                }, null);
        return false;
    }

    /**
     * The watching fragment polls this for elapsed time and distance. It assumes initMap created
     * the presenter.
     */
    public DataHelper getDataHelper() {
        return presenter.getData();
    }

    //    ============================= extends
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the SydalioHelper wrapper before the activity attaches
        // it, so the activity runs on the wrapped context.
        newBase = SydalioHelper.createHelper(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public void pauseRecording() {
        if (presenter != null)
            presenter.pauseRecording();
    }

    @OnClick(R.id.btnExit)
    void btnExit() {
        // The exit button, visible only while tracing, brings the hidden stats overlay back
        // instead of leaving the screen.
        setWatchingFragmentVisible(true);
    }

    @OnClick(R.id.btnLocation)
    void btnLocation() {
        if (presenter != null)
            presenter.refreshLocation();
    }

    @Override
    public void startRecording() {
        if (presenter != null)
            presenter.startRecording();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trace_sport;
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void ibtnLeft() {
        // Goes through the overridden onBackPressed, so it only leaves when the sport menu is
        // visible.
        this.onBackPressed();
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_right)
    void ibtnRight() {
        SportListActivity.Companion.start(this);
    }

    @Override
    public void resetRecording() {
        // Triggered by the fragment's map button. It only hides the overlay to reveal the map;
        // recording state is not touched.
        setWatchingFragmentVisible(false);
    }

    public void startSport(String sportType) {
        // The path is stored before the location check because the watching fragment reads the
        // default path for its status text and calorie figure.
        SportPathConfig.getInstance().setDefaultPath(sportType);
        checkGoogleLocationEnabled();
    }

    @Override
    public void resumeRecording() {
        if (presenter != null)
            presenter.resumeRecording();
    }

    @Override
    public void onBackPressed() {
        // While tracing, the menu is hidden, so back presses are ignored; the activity can only be
        // left through the sport menu state or stopRecording.
        if (cesMenuWrapper.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map and presenter are created before enterTraceMode adds the watching fragment,
        // whose synchronous commit starts tickers that query getDataHelper.
        initMap(savedInstanceState);
        prepareEmptyState();
        enterTraceMode();
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped and the watching fragment removed before the superclass
        // teardown; MemoryStore caches are cleared last.
        if (presenter != null)
            presenter.onStop();
        removeWatchingFragment();
        super.onDestroy();
        MemoryStore.getInstance().clearCaches();
    }

    public void onMenuCycle(View view) {
        startSport(SportType.INSTANCE.getCycleType());
    }

    public void onMenuHiit(View view) {
        HiitCategoryActivity.startActivity(this);
    }

    public void onMenuRun(View view) {
        startSport(SportType.INSTANCE.getRunType());
    }

    public void onMenuWalk(View view) {
        startSport(SportType.INSTANCE.getWalkType());
    }

    public void onMenuYoga(View view) {
        YogaCategoryActivity.startActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenter resume and the location refresh need permission. The uploads below run on
        // every resume regardless of it, and the HIIT record upload runs only when
        // DeviceUtils.isMate2Watch() is true.
        if (hasLocationPermission()) {
            if (presenter != null) {
                presenter.onResume();
                presenter.refreshLocation();
            }
        }
        if (DeviceUtils.isMate2Watch()) {
            HiitRecordUploadTask.getInstance().upload(DeviceUtils.getCurrentDeviceId());
        }
        UploadMotionDataHelper.INSTANCE.checkNotUploaded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // outState is handed to the presenter only after the superclass has written its own state.
        if (outState != null && presenter != null)
            presenter.onSaveInstanceState(outState);
    }

    @Override
    public void stopRecording() {
        if (presenter != null) {
            presenter.stopRecording();
        }

        // The records are looked up by the current account id together with SportPathConfig's
        // current path.
        String sportType = SportPathConfig.getInstance().getPath();
        String accountId = AccountPrefs.getAccountId();
        // With no stored record for this account and trace, the result screen is skipped and the
        // activity just closes.
        if (DbServiceTraceSport.getInstance().getSportTraceDAO().queryAllByTraceId(accountId, sportType).size() <= 0) {
            ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.tracesport_no_record_data));
            finish();
            return;
        }
        // The result screen receives both the current path and the default path. The activity
        // finishes in both branches, so stopping always ends this screen.
        TraceSportCreatedActivity.Companion.startCreate(this, sportType, SportPathConfig.getInstance().getDefaultPath());
        finish();
    }
}
