/*
 * Drives the home dashboard: a two-tab screen whose card list holds a notification box plus one
 * box for each kind of paired device, with a profile avatar, a device status row and a
 * pull-to-refresh header. Once the activity is created, the fragment registers for bus events,
 * builds the views and boxes, then creates the presenter. From then on, the presenter's view
 * callbacks and the device add, clear and delete bus events decide which boxes the adapter holds,
 * and they drive the status row, sync progress and dialogs. A bound data storage service is linked
 * to the presenter once it connects. Resuming or un-hiding refreshes the greeting and the boxes,
 * and view teardown unregisters, unbinds and detaches, in that order.
 */
package cn.pritenix.uinew.main.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceStatus;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppReviewHelper;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.view.SyncDataView;
import cn.pritenix.common.view.recycleview.ShadowRecyclerView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.SyncDataDialog;
import cn.pritenix.common.widget.TextMessageBox;
import cn.pritenix.common.widget.UserSelectBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.push.xg.XGCustomContent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.response.HomeTabResponse;
import cn.pritenix.service.DataStorageService;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.main.device.photo.TakePhotoActivity;
import cn.pritenix.uices.main.device.time.TimingC06Activity;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxSelection;
import cn.pritenix.uinew.main.device.view.AddExploreDeviceView;
import cn.pritenix.uinew.main.device.view.GlowPersonalizeActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.ActivityHomeBoxSelection;
import cn.pritenix.uinew.main.home.selection.BodyHomeBoxSelection;
import cn.pritenix.uinew.main.home.selection.BottleHomeLizPlusBoxSelection;
import cn.pritenix.uinew.main.home.selection.IntimateHomeBoxView;
import cn.pritenix.uinew.main.home.view.ANNCHomeBoxView;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;
import cn.pritenix.uinew.main.home.view.LizPlusSurveyBoxView;
import cn.pritenix.uinew.main.home.view.UvHomeBoxView;
import cn.pritenix.uinew.main.home.view.WorkoutBimHomeBoxView;
import cn.pritenix.uinew.main.profile.ProfileMainActivity;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.util.DebugLog;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.bottle.ProfileDataProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import homedata.SleepSummary;
import homedata.SportDayData;
import homedata.WeightRecord;

import app.homebox.HomeBoxPresenter;
import app.homebox.HomeBoxView;

import homeorder.HomeOrderManager;

import device.core.DeviceManager;

import date.DateFormatHelper;

import app.localize.LocalizedStrings;

/**
 * Hosts the dashboard for the active family user and serves as the presenter's view. It also
 * receives goal-completion calls from the boxes that register it as their delegate, so the
 * completed tab stays in step with them.
 */
public class HomeBoxFragment extends BaseFragment implements HomeBoxView, BaseHomeBoxLayout.GoalCompletedCallback {

    @BindView(R.id.iv_profile)
    RoundImageView ivProfile;
    @BindView(R.id.tv_status)
    FontsTextView tvStatus;

    @BindView(R.id.vg_dashboard)
    View vgDashboard;
    @BindView(R.id.dft_avatar)
    View vDftAvatar;
    @BindView(cn.pritenix.life.R.id.tv_title)
    FontsTextView tvTitle;
    @BindView(R.id.tv_camera)
    FontsTextView mTvCamera;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.recycler_view_dashboard)
    ShadowRecyclerView recyclerViewDashboard;
    @BindView(R.id.vg_profile)
    View vgProfile;
    @BindView(R.id.vg_tab)
    View vgTab;
    @BindView(R.id.vg_status)
    View vgStatus;


    /**
     * Created lazily on the dialog path of onSyncStatusChanged and reused for every later sync.
     */
    SyncDataDialog syncDialog;

    @BindView(R.id.prt_layout)
    MyPtrClassicFrameLayout ptrLayout;
    @BindView(R.id.shadow_bottom_dashboard)
    CustomShadowView shadowBottomDashboard;
    @BindView(R.id.shadow_top_dashboard)
    CustomShadowView shadowTopDashboard;
    @BindView(R.id.vg_completed)
    View vgCompleted;
    /**
     * Each box is created once in createBoxes and kept for the fragment's life. A box is shown or
     * hidden by adding it to or removing it from the adapter, not by recreating it.
     */
    private ActivityHomeBoxSelection activityBox;
    private BodyHomeBoxSelection bodyBox;
    private BottleHomeLizPlusBoxSelection bottleBox;
    private WorkoutBimHomeBoxView workoutBox;
    private ANNCHomeBoxView notificationBox;
    private IntimateHomeBoxView intimateBox;
    private UvHomeBoxView uvBox;

    private HomeBoxAdapter boxAdapter;
    private HomeBoxPresenter homeDataPresenter;
    @BindView(R.id.no_device)
    AddExploreDeviceView noDeviceView;
    /**
     * Created on first use and then reused, so its listener is set once and only the user list
     * changes on each show.
     */
    private UserSelectBox userSelectDialog;
    /**
     * Set in initViews. The host activity must be a BaseDialogPlusActivity, or the cast fails.
     */
    private BaseDialogPlusActivity baseActivity;


    /**
     * Created lazily by fetchFamilyUsers, with a listener that reopens the profile flow on
     * success.
     */
    private ProfileDataProvider profileProvider;
    /**
     * Starts with only the notification box. applyTabStatus walks this list to set each box's
     * mode.
     */
    private List<BaseBoxLayout> boxes;
    private List<BaseBoxLayout> pendingBoxes;
    @BindView(R.id.syv_data)
    SyncDataView syncDataView;

    /**
     * Set by a successful bindService call or a connection callback, and cleared on unbinding or
     * disconnect. It guards unbindService, so nothing is unbound when no bind is recorded.
     */
    private boolean serviceBound = false;
    @SuppressWarnings("FieldCanBeLocal")
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            // Only the in-process binder of DataStorageService can hand out the service object.
            // Any other binder is ignored, and the flag stays as bindService left it.
            if (service instanceof DataStorageService.LocalBinder) {
                DataStorageService.LocalBinder binder = (DataStorageService.LocalBinder) service;
                if (binder != null) {

                    DataStorageService dataStorageService = binder.getService();
                    // Links the two in both directions: the service gets the presenter to push
                    // data to, and the presenter gets the service to query.
                    dataStorageService.setPresenter(homeDataPresenter);
                    homeDataPresenter.setDataStorageService(dataStorageService);
                    serviceBound = true;
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName arg0) {
            // Cleared on disconnect, which makes unbindDataService skip its unbindService call.
            serviceBound = false;
        }
    };

    public static HomeBoxFragment newInstance() {
        return new HomeBoxFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. ButterKnife then fills every @BindView
        // field from this root, so those fields can only be used after this call.
        View rootView = inflater.inflate(R.layout.fragment_home_box, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.tv_camera)
    void cameraClick() {
        // The remote camera works only with a watch. A missing last device, a device that is not a
        // watch, or a watch that is not connected each end here with the same toast.
        final DeviceEntity device = DevicePrefs.getLastConnectDevice();
        if (device != null && DeviceType.WATCH == DeviceUtils.getDeviceType(device)) {
            boolean isConnected = DeviceManager.getInstance().isDeviceConnected();
            if (!isConnected) {
                ToastUtils.showToastRes(mContext, R.string.op_device_connect_device_first);
                return;
            }
        } else {
            ToastUtils.showToastRes(mContext, R.string.op_device_connect_device_first);
            return;
        }

        // The camera permission is requested through the host activity. The photo screen opens
        // only on success, with the device captured above wrapped in a DeviceModel.
        baseActivity.requestPermission(AppUtils.getCameraPermissions(),
                R.string.device_f_req_take_photo_permission,
                new PermissionDialogFragment.PermissionCallback() {

                    @Override
                    public void onFailed(int callId, Object object) {
                        // A refusal is left to the base callback, and no photo screen opens.
                        super.onFailed(callId, object);
                    }

                    @Override
                    public void onSucceeded(int callId, Object object) {
                        TakePhotoActivity.start(mActivity, new DeviceModel(device));
                    }

                });
    }

    /**
     * Shows the active family user's avatar and wires the profile tap. The Picasso callback hides
     * the default avatar on success and shows it on error, so the placeholder view follows the
     * load result.
     */
    private void loadProfileAvatar() {
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                vDftAvatar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                vDftAvatar.setVisibility(View.VISIBLE);
            }
        };
        // The avatar belongs to the user stored as the family user id, who is not necessarily the
        // account owner.
        final AppUserEntity user = AppUserHelper.getUserEntity(AccountPrefs.getFamilyUserId());
        if (user != null) {
            String localImg = user.getHeader_img_path();
            // A stored local path takes precedence. When the path is non-empty the URL is not
            // tried, and if the file no longer exists no load starts, leaving the avatar views as
            // they were.
            if (!TextUtils.isEmpty(localImg)) {
                File mHeadFile = new File(localImg);
                if (mHeadFile.exists()) {
                    // The offline network policy and skipping the memory cache make Picasso read
                    // the file each time. A picture replaced under the same path is therefore
                    // shown, not an older cached copy.
                    Picasso.get().load(mHeadFile)
                            .noPlaceholder()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(ivProfile, callback);
                }
            } else {
                String imgUrl = user.getHeader_img_url();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Picasso.get().load(imgUrl).into(ivProfile, callback);
                }
            }
        }


        // The listener is replaced on every call. Passing true lets an empty user list trigger one
        // download of the family users.
        vgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleProfileClick(true);
            }
        });


    }

    private void createBoxes() {
        // The activity, body, hydration and intimate boxes receive their section label from
        // HomeOrderManager. The workout, UV and notification boxes take no label.
        activityBox = new ActivityHomeBoxSelection(getActivity(), HomeOrderManager.getInstance().getLabel(HomeSelectionType.Activity));
        // Only the activity, body and bottle boxes report goal completion back to onGoalCompleted.
        activityBox.setGoalCompletedCallbackDelegate(this);
        workoutBox = new WorkoutBimHomeBoxView(getActivity());
        uvBox = new UvHomeBoxView(getActivity());
        bodyBox = new BodyHomeBoxSelection(getActivity(), HomeOrderManager.getInstance().getLabel(HomeSelectionType.Body));
        bodyBox.setGoalCompletedCallbackDelegate(this);
        bottleBox = new BottleHomeLizPlusBoxSelection(getActivity(), HomeOrderManager.getInstance().getLabel(HomeSelectionType.Hydration));
        bottleBox.setGoalCompletedCallbackDelegate(this);
        notificationBox = new ANNCHomeBoxView(getActivity());
        intimateBox = new IntimateHomeBoxView(getActivity(), HomeOrderManager.getInstance().getLabel(HomeSelectionType.Intimate));

        // Only the notification box is in the list at the start. The device boxes are added later
        // by the set…BoxVisible methods, when the presenter or a device event reports the matching
        // hardware.
        boxes = new ArrayList<>();
        boxes.add(notificationBox);

        pendingBoxes = new ArrayList<>();
    }

    private void refreshDeviceViews() {
        // Reads device presence from storage rather than from the boxes, so the result holds after
        // any add, clear or delete event.
        updateDeviceViews(DeviceUtils.hasAnyDevice());
    }

    @OnClick(R.id.vg_completed)
    void noCompletedClick() {
        // The view is shown only on the completed tab, so tapping it returns to the dashboard.
        // Selecting tab 0 fires onTabSelected, which runs applyTabStatus(true).
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        if (tab0 != null) {
            tab0.select();
        }
    }

    /**
     * hasAny swaps the no-device placeholder for the tab bar. With no device the status row is
     * hidden; with a device it is left as is, because its visibility then comes from
     * setActivityBoxVisible and updateDeviceStatus.
     */
    private void updateDeviceViews(boolean hasAny) {
        if (noDeviceView != null) {
            noDeviceView.setVisibility(hasAny ? View.GONE : View.VISIBLE);
        }
        if (vgTab != null) {
            vgTab.setVisibility(hasAny ? View.VISIBLE : View.GONE);
        }
        if (!hasAny && vgStatus != null) {
            vgStatus.setVisibility(View.INVISIBLE);
        }


    }

    private void setIntimateBoxVisible(boolean visible) {
        if (visible) {
            boxAdapter.addLayout(intimateBox);
            // The box is added after onResume has asked for articles, so it asks for them itself.
            intimateBox.loadArticles();
        } else
            boxAdapter.removeLayout(intimateBox);
    }

    private void initViews() {

        // Cached cast of the host activity, used later for permissions, wait dialogs and the user
        // picker.
        baseActivity = (BaseDialogPlusActivity) mActivity;


        loadProfileAvatar();

        // The two titles cover positions 0 and 1, so the layout must define at most two tabs or
        // the loop reads past the array.
        final String[] titles = new String[]{
                LocalizedStrings.localize("home_dashboard"),
                LocalizedStrings.localize("home_completed")
        };
        final int tCount = tabLayout.getTabCount();
        for (int i = 0; i < tCount; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the dashboard. Every other position is treated as the completed
                // tab.
                if (tab.getPosition() == 0) {
                    applyTabStatus(true);
                } else {
                    applyTabStatus(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //下拉刷新
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                //下拉刷新 同步手表数据
                if (homeDataPresenter != null) {
                    // getWatchDetailData reports whether a watch request was made. If so,
                    // onRefresh carries on; otherwise completeRefresh closes the header at once,
                    // so it does not stay open.
                    if (homeDataPresenter.getWatchDetailData()) {
                        homeDataPresenter.onRefresh();
                    } else {
                        completeRefresh();
                    }
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only for the watch models this check names, and only when the
                // first card's top is at 0, meaning the list is scrolled to the top. An empty list
                // has no first child, so it cannot be pulled.
                if (DeviceUtils.isC03M01OrC06Watch() &&
                        recyclerViewDashboard.getChildAt(0) != null &&
                        recyclerViewDashboard.getChildAt(0).getTop() == 0)
                    return true;
                else
                    return false;
            }
        });


        // The boxes must exist before the adapter is built from the boxes list below.
        createBoxes();

        recyclerViewDashboard.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewDashboard.setShadowTopBottom(shadowTopDashboard, shadowBottomDashboard);
        // The adapter starts from the boxes list. Later membership changes go through addLayout
        // and removeLayout.
        boxAdapter = new HomeBoxAdapter(mContext, boxes);
        recyclerViewDashboard.setAdapter(boxAdapter);
        // Only the account owner is offered the add-device action in the placeholder.
        noDeviceView.setAddVisibility(AppUserHelper.isAccountSelf());


    }

    private void fetchFamilyUsers() {
        // The wait dialog is shown on each call and hidden on both success and failure.
        baseActivity.showWaitDialog();
        if (profileProvider == null) {
            profileProvider = new ProfileDataProvider();
            profileProvider.setListener(new ProfileDataProvider.ProfileListener() {
                @Override
                public void onFailure() {
                    baseActivity.hideWaitDialog();
                }

                @Override
                public void onSuccess(List<AppUserEntity> list) {
                    baseActivity.hideWaitDialog();
                    // Passing false prevents a loop: if the fetched list is still empty,
                    // handleProfileClick returns without fetching again.
                    handleProfileClick(false);
                }
            });
        }
        profileProvider.loadProfile();
    }

    /**
     * Opens the profile flow for the family users stored locally. With autoFetch true, an empty
     * store triggers fetchFamilyUsers, which calls back here with false.
     */
    private void handleProfileClick(boolean autoFetch) {
        List<AppUserEntity> users = AppUserHelper.getInstance().getAllUsers();
        if (users == null || users.isEmpty()) {

            if (autoFetch) {
                fetchFamilyUsers();
            }

            return;
        }

        List<UserInfoModel> list = new ArrayList<>();
        for (AppUserEntity user : users) {
            list.add(UserInfoModel.fromAppUserEntity(user));
        }

        // The account owner sorts first, then everyone else by name in ascending order. For owner
        // A and member B, Boolean.compare(false, true) gives -1, so A comes before B; two members
        // are compared by getName.
        Collections.sort(list, new Comparator<UserInfoModel>() {
            @Override
            public int compare(UserInfoModel o1, UserInfoModel o2) {
                boolean isSelf1 = o1.isAccountUser();
                boolean isSelf2 = o2.isAccountUser();
                if (isSelf1 != isSelf2)
                    return Boolean.compare(isSelf2, isSelf1);
                else
                    return o1.getName().compareTo(o2.getName());
            }
        });

        // With a scale of the kind this check names, the user picker is shown. Otherwise the first
        // entry opens directly, which after sorting is the account owner when present.
        if (DeviceUtils.hasMinimiOrSensoriPlusScale()) {
            showUserSelectDialog(list);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", (Serializable) list.get(0));
            ProfileMainActivity.start(mActivity, bundle);
        }

    }

    private void showUserSelectDialog(List<UserInfoModel> list) {
        if (userSelectDialog == null) {
            userSelectDialog = new UserSelectBox(mActivity);
            userSelectDialog.setListener(new UserSelectBox.UserActionListener() {
                @Override
                public void onDelete(UserInfoModel model, int position) {
                    // Deleting resets the active family user to the main account, then recreates
                    // the activity so the home screen is rebuilt for that id.
                    AccountPrefs.setFamilyUserId(AccountPrefs.getMainUserId());
                    userSelectDialog.dismiss();
                    ((BaseDialogPlusActivity) mActivity).showWaitDialog();
                    mActivity.recreate();
                }

                @Override
                public void onItemClick(UserInfoModel model, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", model);
                    ProfileMainActivity.start(mActivity, bundle);
                    userSelectDialog.dismiss();
                }

                @Override
                public void onItemLongClick(UserInfoModel model, int position) {
                    // A long press makes this user the active family user, and recreating the
                    // activity rebuilds the home screen for the new id.
                    AccountPrefs.setFamilyUserId(model.getUser_id());
                    userSelectDialog.dismiss();
                    ((BaseDialogPlusActivity) mActivity).showWaitDialog();
                    mActivity.recreate();
                }
            });
        }
        // The list is replaced on every show because the same dialog instance is reused.
        userSelectDialog.setUsers(list);
        userSelectDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before initViews and initPresenter, and it is the first thing undone
        // in onDestroyView.
        EventBus.getDefault().register(this);

        initViews();
        // The presenter is created after initViews, so the boxes and the adapter already exist
        // when it is attached.
        initPresenter();
    }

    private void initPresenter() {
        homeDataPresenter = new HomeBoxPresenter();
        homeDataPresenter.attachView(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Bus delivery stops first, so no event handler runs during teardown. The service link is
        // dropped next, and the presenter detaches last.
        EventBus.getDefault().unregister(this);
        unbindDataService();
        super.onDestroyView();
        homeDataPresenter.detachView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again runs the same refresh as onResume, because showing a hidden
        // fragment does not resume it again.
        if (!hidden) {
            refreshHomeBoxes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHomeBoxes();
    }

    /**
     * Handles device and app events on the main thread, keyed first by message type and then by
     * message text. For the device types the text must be non-null, since equals is called on it.
     * Each device branch ends by recomputing the placeholder and the tab bar from stored devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgType() == MessageEvent.MessageEventType.WatchDevice) {
            if (event.getMsg().equals("add")) {
                boolean hasWatch = DeviceUtils.hasWatchEntity();
                boolean hasWorkout = DeviceUtils.hasLife2OrMate2Watch();

                // After a watch is added, the activity box is always shown, while the workout and
                // UV boxes depend on which watch models are now stored.
                setActivityBoxVisible(true);
                setWorkoutBoxVisible(hasWorkout);
                setUvBoxVisible(hasWatch);

                homeDataPresenter.refreshOnReconnect();
                homeDataPresenter.getWatchDetailData();
            } else if (event.getMsg().equals("clear")) {
                // Clearing removes all three watch boxes and stops the presenter's sync timer.
                setActivityBoxVisible(false);
                setWorkoutBoxVisible(false);
                setUvBoxVisible(false);

                homeDataPresenter.stopSyncTimer();
            } else if (event.getMsg().equals("del_cur")) {
                boolean hasWorkout = DeviceUtils.hasLife2OrMate2Watch();
                setWorkoutBoxVisible(hasWorkout);

                boolean hasWatch = DeviceUtils.hasWatchEntity();
                setUvBoxVisible(hasWatch);

                homeDataPresenter.refreshOnReconnect();
            } else if (event.getMsg().equals("del")) {
                boolean hasWorkout = DeviceUtils.hasLife2OrMate2Watch();
                setWorkoutBoxVisible(hasWorkout);

                boolean hasWatch = DeviceUtils.hasWatchEntity();
                setUvBoxVisible(hasWatch);
            }
            refreshDeviceViews();
        } else if (event.getMsgType() == MessageEvent.MessageEventType.ScaleDevice) {
            if (event.getMsg().equals("add")) {
                setBodyBoxVisible(true);
                homeDataPresenter.refreshGoalView();
            } else if (event.getMsg().equals("del")) {
                homeDataPresenter.refreshGoalView();
            } else if (event.getMsg().equals("clear")) {
                setBodyBoxVisible(false);
            } else if (event.getMsg().equals("scale_measure")) {
                ((HomeActivity) mActivity).refreshMainFragment();
                if (bodyBox != null) {
                    scrollToLayout(bodyBox, false);
                    bodyBox.refreshHome();
                }
            }

            refreshDeviceViews();
        } else if (event.getMsgType() == MessageEvent.MessageEventType.ShowRating) {

            // No review is requested from an activity that is finishing.
            if (mActivity.isFinishing()) {
                return;
            }

            AppReviewHelper.instance.getInstance().requestReview(mActivity);
        } else if (event.getMsgType() == MessageEvent.MessageEventType.BottleDevice || event.getMsgType() == MessageEvent.MessageEventType.BottleDevicePlus) {
            if (event.getMsg().equals("add")) {
                setBottleBoxVisible(true);
                ((HomeActivity) mActivity).refreshMainFragment();
                if (bottleBox != null) {
                    scrollToLayout(bottleBox, false);
                    // A newly added bottle turns its drink reminder on, and disableSurveyReminder
                    // puts the survey entry back into the notification box.
                    bottleBox.setDrinkReminder(true);
                }

                disableSurveyReminder();

            } else if (event.getMsg().equals("clear")) {
                // Clearing all bottles removes the box. enableSurveyReminder then cancels the
                // common reminder and drops the survey entry.
                setBottleBoxVisible(false);

                enableSurveyReminder();

            } else if (event.getMsg().equals("del")) {
                updateBleInfo();
                // The event data must be the deleted bottle's MAC as a String. The reminders
                // stored for that MAC are cancelled.
                String mac = (String) event.getData();
                ReminderAlarmScheduler.cancelReminderEntities(mActivity, mac);

            }

            refreshDeviceViews();
        } else if (event.getMsgType() == MessageEvent.MessageEventType.IntimateDevice) {
            if (event.getMsg().equals("add")) {
                setIntimateBoxVisible(true);
                showGlowAddedDialog(event);
            } else if (event.getMsg().equals("clear")) {
                setIntimateBoxVisible(false);
            } else if (event.getMsg().equals("del")) {
                // The intimate box stays only while another intimate device remains.
                setIntimateBoxVisible(DeviceUtils.hasIntimateDevice());
            }
            refreshDeviceViews();
        } else if (event.getMsgType() == MessageEvent.MessageEventType.LizPlusSurvey) {
            enableSurveyReminder();
        } else if (event.getMsgType() == MessageEvent.MessageEventType.ReorderHomepage) {
            // Sorting is skipped when the adapter is empty.
            if (boxAdapter.getItemCount() > 0) {
                boxAdapter.sortLayouts();
            }
        } else if (event.getMsgType() == MessageEvent.MessageEventType.Profile) {
            loadProfileAvatar();
            if (bodyBox != null) {
                // The body box is redrawn in the selected tab's mode: dashboard mode when tab 0 is
                // selected.
                boolean isCompleted = (tabLayout.getSelectedTabPosition() != 0);
                bodyBox.setViewStatus(!isCompleted);
            }
        } else if (MessageEvent.MessageEventType.ServiceAction == event.getMsgType()) {

            // Follows the same start path as onServicesReady.
            startDataServices();

        }

    }


    /**
     * Schedules the common reminder for tomorrow, clears the survey-done mark and adds
     * notification type 30, the same type that enableSurveyReminder removes.
     */
    private void disableSurveyReminder() {
        ReminderAlarmScheduler.scheduleCommonReminderTomorrow(mContext);
        LizPlusSurveyBoxView.resetSurveyDone();

        if (notificationBox != null) {
            notificationBox.addBoxType(30);
        }
    }

    /**
     * Reverses disableSurveyReminder: cancels the common reminder, marks the survey done and
     * removes notification type 30.
     */
    private void enableSurveyReminder() {
        ReminderAlarmScheduler.cancelCommonReminder(mContext);
        LizPlusSurveyBoxView.markSurveyDone();

        if (notificationBox != null) {
            notificationBox.removeBoxType(30);
        }
    }

    /**
     * The title is formatted with the event's data as its argument. Confirming opens the
     * personalisation screen and closes the dialog.
     */
    private void showGlowAddedDialog(MessageEvent event) {
        final TextMessageBox dialog = new TextMessageBox(mActivity);
        dialog.setCloseVisible(true);
        dialog.setTitle(LocalizedStrings.formatString(mContext, R.string.glow_added_title, event.getData()));
        dialog.setContent(SydalioHelper.getString(this, R.string.glow_added_description));
        dialog.setConfirmButton(SydalioHelper.getString(this, R.string.hydration_goal_know_you_better_go_cta),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlowPersonalizeActivity.startActivity(mActivity);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * isDashboard is true for the dashboard tab (position 0) and false for the completed tab. Every box
     * receives the same mode.
     */
    private void applyTabStatus(boolean isDashboard) {
        // The flag is set as soon as one box reports a completed goal or an enabled selection.
        // After that, later boxes are still switched but no longer queried.
        boolean hasUncompleted = false;
        final int size = boxes.size();
        for (int i = 0; i < size; i++) {
            final BaseBoxLayout boxLayout = boxes.get(i);
            if (boxLayout instanceof BaseHomeBoxLayout) {
                BaseHomeBoxLayout homeBox = (BaseHomeBoxLayout) boxLayout;
                homeBox.setViewStatus(isDashboard);
                if (!hasUncompleted) {
                    hasUncompleted = homeBox.isGoalCompleted();
                }
            } else if (boxLayout instanceof BaseHomeBoxSelection) {
                BaseHomeBoxSelection selectionBox = (BaseHomeBoxSelection) boxLayout;
                selectionBox.setViewStatus(isDashboard);
                if (!hasUncompleted) {
                    hasUncompleted = selectionBox.isSelectionEnabled();
                }
            } else if (boxLayout instanceof IntimateHomeBoxView) {
                ((IntimateHomeBoxView) boxLayout).setViewStatus(isDashboard, false);
            }
        }

        // The completed placeholder never shows on the dashboard. On the completed tab it shows
        // only if no box set the flag; for example, two boxes that both return false leave it
        // visible.
        if (isDashboard) {
            vgCompleted.setVisibility(View.GONE);
        } else {
            vgCompleted.setVisibility(hasUncompleted ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshHomeBoxes() {
        // The greeting and the status row are refreshed on every call, but the notification box
        // only when the throttle below lets it through.
        tvTitle.setText(CESHomeDataFactory.getInstance().getGreeting());

        if (!hasActiveDevice()) {
            tvStatus.setText("");
            if (vgStatus != null)
                vgStatus.setVisibility(View.INVISIBLE);
        }

        // The notification refresh runs at most once per resumeInterval (10 000 ms). Because
        // lastResumeTime starts at 0, the first call always passes; a call 4 s later is skipped
        // and one 12 s later passes. The timestamp moves forward even when the completed tab is
        // selected and no refresh happens.
        long cur = System.currentTimeMillis();
        if ((cur - lastResumeTime) > resumeInterval) {
            lastResumeTime = cur;
            DebugLog.logError("HomeBoxFragment", "setOnResumeINTERVAL");
            if (notificationBox != null && tabLayout.getSelectedTabPosition() == 0) {
                notificationBox.refreshAll();
            }
        }

        // The bottle box's Bluetooth state is rechecked on each call.
        if (bottleBox != null) {
            bottleBox.refreshBle();
        }

        // Articles are reloaded only while the intimate box is in the adapter.
        if (intimateBox != null && boxAdapter.hasLayout(intimateBox)) {
            intimateBox.loadArticles();
        }
    }

    /**
     * Minimum gap, in milliseconds, between notification-box refreshes in refreshHomeBoxes.
     */
    private long resumeInterval = 10 * 1000;
    /**
     * Epoch milliseconds of the last call that passed the throttle. The starting 0 lets the first
     * call through.
     */
    private long lastResumeTime = 0;

    /**
     * Does nothing while the adapter is missing or empty.
     */
    public void scrollToTop() {
        if (boxAdapter != null && boxAdapter.getItemCount() > 0) {
            recyclerViewDashboard.smoothScrollToPosition(0);
        }
    }

    /**
     * True when the activity box is in the adapter, or the bottle box is in it with its BLE info
     * shown. It is false before initViews builds the adapter, and it decides whether the status
     * row may appear.
     */
    private boolean hasActiveDevice() {
        if (boxAdapter == null) return false;
        return boxAdapter.hasLayout(activityBox) || (boxAdapter.hasLayout(bottleBox) && bottleBox.isBleInfoShown());
    }

    @Override
    public boolean isNoDeviceVisible() {
        if (noDeviceView == null) return false;

        return noDeviceView.getVisibility() != View.VISIBLE;
    }

    /**
     * Starts the app's BLE services, then starts DataStorageService as a started service so it
     * keeps running past the binding, then binds to it so the connection callback can link it with
     * the presenter.
     */
    private void startDataServices() {
        NoerdenApp.getInstance().startBleServices();
        Intent serviceIntent = new Intent(mActivity, DataStorageService.class);
        AppUtils.startServiceCompat(mActivity, serviceIntent);

        DebugLog.logWarn("HomeBoxFragment", "startServices");

        bindDataService();

    }

    private boolean bindDataService() {
        Intent bindIntent = new Intent(mActivity, DataStorageService.class);
        // BIND_AUTO_CREATE creates the service if needed. The flag records whether the bind
        // request was accepted, before onServiceConnected runs.
        serviceBound = mActivity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        DebugLog.logError("HomeBoxFragment", "mHasReBind=" + serviceBound);
        return serviceBound;
    }

    private void unbindDataService() {
        if (serviceBound) {
            mActivity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void scrollToLayout(final BaseBoxLayout layout, final boolean smooth) {
        if (recyclerViewDashboard != null) {
            // Posted to the view's queue so the scroll happens after the current handler, once a
            // box added just before can be laid out. indexOfType returns -1 for a box not in the
            // adapter, and then nothing scrolls.
            recyclerViewDashboard.post(new Runnable() {
                @Override
                public void run() {
                    HomeBoxAdapter adapter = (HomeBoxAdapter) recyclerViewDashboard.getAdapter();
                    int position = adapter.indexOfType(layout);
                    if (position != -1) {
                        if (smooth) {
                            recyclerViewDashboard.smoothScrollToPosition(position);
                        } else {
                            recyclerViewDashboard.scrollToPosition(position);
                        }
                    }
                }
            });
        }
    }

    // WATCH
    public void setActivityBoxVisible(boolean visible) {

        // The camera button and the status row follow the activity box, since both belong to the
        // watch.
        if (visible) {
            boxAdapter.addLayout(activityBox);
            if (mTvCamera != null)
                mTvCamera.setVisibility(View.VISIBLE);
            if(vgStatus != null)
                vgStatus.setVisibility(View.VISIBLE);
        } else {
            boxAdapter.removeLayout(activityBox);
            if (mTvCamera != null)
                mTvCamera.setVisibility(View.INVISIBLE);
            if(vgStatus != null)
                vgStatus.setVisibility(View.INVISIBLE);
        }
    }

    public void setUvBoxVisible(boolean visible) {
        if (visible) {
            boxAdapter.addLayout(uvBox);
        } else {
            boxAdapter.removeLayout(uvBox);
        }
    }

    public void setWorkoutBoxVisible(boolean visible) {
        // Outside the Google Play channel the workout box is added or removed. On Google Play it
        // is always kept, and visible switches between all workouts and BIM only.
        if (!AppUtils.isGooglePlayChannel()) { //如果不是GooglePlay渠道
            if (visible) {
                boxAdapter.addLayout(workoutBox);
            } else {
                boxAdapter.removeLayout(workoutBox);
            }
        } else { //如果是GooglePlay渠道
            boxAdapter.addLayout(workoutBox);

            if (visible) {
                workoutBox.showAllWorkouts();
            } else {
                workoutBox.showBimOnly();
            }

        }
    }

    public void setBodyBoxVisible(boolean visible) {
        final boolean isMainUser = AppUserHelper.isAccountSelf();
        // The account owner sees the body box whenever visible is true. A family member sees it only
        // while a Minimi or SensoriPlus scale exists, whatever visible is.
        if (((isMainUser && visible) || (!isMainUser && DeviceUtils.hasMinimiOrSensoriPlusScale()))) {
            boxAdapter.addLayout(bodyBox);
        } else {
            // When the box is hidden, notification type 40 is dropped along with it.
            if (notificationBox != null)
                notificationBox.removeBoxType(40);
            boxAdapter.removeLayout(bodyBox);
        }
    }

    @Override
    public void onBodyBoxEvent(final WeightRecord record, final boolean isSend) {
        if (bodyBox != null) {
            bodyBox.refreshAll();
        }
    }

    public void setBottleBoxVisible(boolean visible) {
        if (visible) {
            // BLE info visibility is set as the box is added, and hasActiveDevice depends on it.
            boxAdapter.addLayout(bottleBox);
            updateBleInfo();
        } else {
            boxAdapter.removeLayout(bottleBox);
        }
    }

    public void updateBleInfo() {
        if (bottleBox != null) {
            // hasWatchOrUnsupportedFeature decides whether the bottle box shows its BLE info.
            bottleBox.setBleInfoVisibility(DeviceUtils.hasWatchOrUnsupportedFeature());
        }
    }

    @Override
    public void refreshBottleBox() {
        if (bottleBox != null) {
            bottleBox.resetView();
        }
    }

    @Override
    public void updateHomeBoxes(boolean hasWatch, boolean showUv, boolean showWorkout, boolean hasScale, boolean hasBottle, boolean showBottle, boolean hasIntimate) {
        // Applies the presenter's device snapshot to every box. The placeholder counts watches,
        // scales, bottles and intimate devices; showUv and showWorkout do not affect it, and
        // showBottle counts even when hasBottle is false.
        setActivityBoxVisible(hasWatch);
        setBodyBoxVisible(hasScale);
        setWorkoutBoxVisible(showWorkout);
        setUvBoxVisible(showUv);
        setBottleBoxVisible(showBottle);
        setIntimateBoxVisible(hasIntimate);

        updateDeviceViews(hasWatch || hasScale || hasBottle || showBottle || hasIntimate);
    }

    @Override
    public void setBoxStatuses(boolean activityStatus, boolean activityReqMode, boolean bodyStatus, boolean bodyReqMode, boolean bottleStatus, boolean bottleIsUnchange) {
        // The leading true puts each box in dashboard mode, whichever tab is selected.
        activityBox.setViewStatus(true, activityStatus, activityReqMode);
        bodyBox.setViewStatus(true, bodyStatus, bodyReqMode);
        bottleBox.setViewStatus(true, bottleStatus, bottleIsUnchange);
    }

    @Override
    public void showTimeErrorTip() {
        // Confirming opens the watch time-setting screen with an empty DeviceModel.
        getBaseActivity().showMsgDialog(R.string.time_error_tip, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                TimingC06Activity.launch(mActivity, new DeviceModel());
            }
        });
    }

    @Override
    public void showTimeZoneTip() {
        getBaseActivity().showMsgDialog(R.string.time_zone_change_tip, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                // Confirming syncs the watch time, then requests the watch details again.
                homeDataPresenter.syncDeviceTime();
                homeDataPresenter.getWatchDetailData();
            }
        });
    }

    @Override
    public void onGoalCompleted(BaseHomeBoxLayout boxLayout, boolean completed) {

        // Any goal change recomputes the completed placeholder for the current tab. The box and
        // flag passed in are not used.
        boolean b = tabLayout.getSelectedTabPosition() == 0;
        applyTabStatus(b);

    }

    @Override
    public void cancelRefresh() {
        // Posted to the UI thread so the method can be called from any thread. ptrLayout is
        // null-checked for calls that arrive after the view is gone.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void completeRefresh() {
        // Same effect as cancelRefresh: both close the pull-to-refresh header.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onActivityBoxAction(SportDayData data, boolean fromSync) {
        // The passed data is not forwarded; the box reloads its own activity data.
        if (activityBox != null) {
            activityBox.loadActivityData();
        }
    }

    @Override
    public void onActivityBoxEvent(SleepSummary event, boolean fromSync) {
        // Like onActivityBoxAction, this ignores the sleep data and reloads the box.
        if (activityBox != null) {
            activityBox.loadActivityData();
        }
    }

    @Override
    public boolean isFragmentActive() {
        // Active only while the fragment is visible and the whole app is in the foreground.
        return isVisible() && NoerdenApp.getInstance().isForeground();
    }

    public void showAlertMessage(final String message) {
        // Posts to the UI thread so callers on any thread can show the alert.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseActivity().showAlertMsgDialog(message);
            }

        });
    }


    /**
     * The host activity must be a BaseDialogPlusActivity, since the dialog helpers here rely on
     * this cast.
     */
    private BaseDialogPlusActivity getBaseActivity() {
        return (BaseDialogPlusActivity) mActivity;
    }

    @Override
    public void showAlertMessageRes(int resId) {
        // Resolves the resource to text and reuses showAlertMessage, so this also runs on the UI
        // thread.
        showAlertMessage(SydalioHelper.getString(mActivity, resId));
    }

    @Override
    public void onDataUpdated() {

    }

    // The presenter reports no loading, progress or network state to the home page.
    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onNetError() {
    }

    @Override
    public void onPushReceived(XGCustomContent content, DeviceType deviceType, String title, String description) {
        // The push contents are not read. On the UI thread, the notification box is scrolled
        // smoothly into view and reloaded.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (notificationBox != null) {
                    scrollToLayout(notificationBox, true);
                    notificationBox.refreshAll();
                }
            }
        });
    }

    @Override
    public void onHomeTabLoaded(HomeTabResponse response) {
        // CESHomeDataFactory has cached the reply; the UV card reads its reading from that cache.
        if (uvBox != null) {
            uvBox.refreshData();
        }
    }

    @Override
    public void onPairStatusChanged(DeviceStatus status) {
        // Pairing feedback applies only to the watch models this check names. All others return at
        // once.
        if (!DeviceUtils.isLife2OrMate2Watch())
            return;

        // A failure shows both a toast and an alert whose confirm opens the system Bluetooth
        // settings. PAIRING shows a message, PAIRED hides the alert with a toast, and other
        // statuses are ignored.
        if (status == DeviceStatus.PAIR_FAILED) {
            ToastUtils.showToastRes(mContext, R.string.pair_status_failed_message);
            ((BaseDialogPlusActivity) mActivity).showAlertMsgDialog(R.string.pair_status_failed_message, new Alert.AlertCallback() {
                @Override
                public void onConfirm() {
                    ActivityUtils.openBluetoothSetting(mActivity);
                }
            });
        } else if (status == DeviceStatus.PAIRING) {
            showAlertMessageRes(R.string.pair_status_pairing_message);
        } else if (status == DeviceStatus.PAIRED) {
            ((BaseDialogPlusActivity) mActivity).hideAlertDialog();
            ToastUtils.showToastRes(mContext, R.string.pair_status_paired_message);
        }
    }

    @Override
    public void updateDeviceStatus(final DeviceStatus status) {
        if (vgStatus == null) {
            return;
        }
        // Posted to the status row so the update runs on the UI thread.
        vgStatus.post(new Runnable() {
            @Override
            public void run() {
                // Without an active device the row is hidden whatever the status, and CONNECTED
                // also hides it. Any other status is shown as text, for example SYNCHRONIZING sent
                // from onSyncStatusChanged.
                if (!hasActiveDevice()) {
                    vgStatus.setVisibility(View.INVISIBLE);
                } else if (DeviceStatus.CONNECTED == status) {
                    tvStatus.setText("");
                    vgStatus.setVisibility(View.INVISIBLE);
                } else {
                    String str = DateFormatHelper.getInstance().getStatusText(getContext(), status);
                    tvStatus.setText(str);
                    vgStatus.setVisibility(View.VISIBLE);
                }

                // BLE_OFF also makes the body box reload its weight.
                if (DeviceStatus.BLE_OFF == status) {
                    if (null != bodyBox) {
                        bodyBox.refreshWeight();
                    }
                }
            }
        });

    }

    @Override
    public boolean canHandleDevice(DeviceType deviceType) {
        // Delegates to the host activity's Bluetooth permission check, so mActivity must be a
        // HomeActivity.
        return ((HomeActivity) mActivity).checkBlePermissions(deviceType);
    }

    @Override
    public boolean isSyncing() {
        // Reflects only the inline sync view. The dialog used on the other path is not considered.
        if (syncDataView == null) return false;

        return syncDataView.isShowing();
    }

    @Override
    public void onSyncStatusChanged(SyncDataDialog.SyncStatus status, long progress, long total) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Disconnected hides the inline view on both paths and ends the handling.
                if (status == SyncDataDialog.SyncStatus.Disconnected) {
                    syncDataView.setVisibility(View.INVISIBLE);
                    return;
                }
                // The watch families this check names use the inline sync view and the status row.
                // All other devices use a modal dialog.
                if (DeviceUtils.isLife2OrMate2OrCity()) {
                    if (status == SyncDataDialog.SyncStatus.Start) {
                        // Start shows the view only if it is not already showing, and marks the
                        // row as synchronizing.
                        if (!syncDataView.isShowing()) {
                            syncDataView.show();

                            updateDeviceStatus(DeviceStatus.SYNCHRONIZING);
                        }

                    } else if (status == SyncDataDialog.SyncStatus.Progress) {
                        // Progress puts the sync text into the status row only when the row is not
                        // visible, so a row already showing keeps its current text.
                        if (vgStatus != null && vgStatus.getVisibility() != View.VISIBLE) {
                            SydalioHelper.setText(tvStatus, R.string.toast_sync_data);
                            vgStatus.setVisibility(View.VISIBLE);
                        }
                        syncDataView.setProgress(progress, total);
                    } else if (status == SyncDataDialog.SyncStatus.Parse) {
                        syncDataView.setParse();
                    } else if (status == SyncDataDialog.SyncStatus.Success) {
                        syncDataView.setSuccess();
                        // Success marks the device as connected, which hides the status row
                        // through updateDeviceStatus.
                        updateDeviceStatus(DeviceStatus.CONNECTED);
                    } else if (status == SyncDataDialog.SyncStatus.Error) {
                        syncDataView.setError();
                    }
                } else {
                    // Dialog path: the dialog is created on the first status and reused after
                    // that.
                    if (syncDialog == null) {
                        syncDialog = new SyncDataDialog(mActivity);
                    }
                    if (status == SyncDataDialog.SyncStatus.Progress) {
                        if (syncDialog != null) {
                            // Progress updates the dialog first, then shows it only if it is
                            // hidden and the activity is not finishing. Parse, Success and Error
                            // change only a dialog already on screen, so they are ignored if no
                            // Progress has shown it.
                            syncDialog.showProgress(progress, total);
                            if (!syncDialog.isShowing()) {
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                syncDialog.show();
                            }
                        }
                    } else if (status == SyncDataDialog.SyncStatus.Parse) {
                        if (syncDialog != null && syncDialog.isShowing()) {
                            syncDialog.showParsing();
                        }
                    } else if (status == SyncDataDialog.SyncStatus.Success) {
                        if (syncDialog != null && syncDialog.isShowing()) {
                            syncDialog.showSuccess();
                        }
                    } else if (status == SyncDataDialog.SyncStatus.Error) {
                        if (syncDialog != null && syncDialog.isShowing()) {
                            syncDialog.showError();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServicesReady() {
        // The presenter reports that services may start. This follows the same path as the
        // ServiceAction event.
        startDataServices();


    }
}
