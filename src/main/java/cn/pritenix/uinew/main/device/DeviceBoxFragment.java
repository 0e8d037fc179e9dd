/*
 * Lists the stored devices as a sorted stack of device cards. loadDevices reads device and BPM
 * rows from DBService. It then turns each row into a card view through buildDeviceLayouts, sorts
 * the cards by view order and feeds them to one reused DeviceBoxAdapter, or shows the no-device
 * view when no card results. The fragment is registered on EventBus while its view exists, and it
 * reloads on an "add" message for a watch, scale, BPM, bottle or intimate device. Accounts other
 * than the user's own get no add button and only some devices.
 */
package cn.pritenix.uinew.main.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.recycleview.ShadowRecyclerView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.main.device.add.DeviceTypeActivity;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.adapter.DeviceBoxAdapter;
import cn.pritenix.uinew.main.device.view.AddExploreDeviceView;
import cn.pritenix.uinew.main.device.view.BottleLizDeviceBoxView;
import cn.pritenix.uinew.main.device.view.BottleLizPlusDeviceBoxView;
import cn.pritenix.uinew.main.device.view.BpmZeroDeviceBoxView;
import cn.pritenix.uinew.main.device.view.IntimateGlowDeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleKILIDeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleMinimiDeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleMinimiP1DeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleSensoriDeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleSensoriP1DeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleVITADeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchCity2DeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchCityDeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchLife2DeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchLifeDeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchMate2DeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchMateDeviceBoxView;
import cn.pritenix.uinew.main.family.AppUserHelper;

import app.util.DebugLog;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.device4.DeviceListView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each card is built with this fragment as a constructor argument. As a DeviceListView it exposes
 * the adapter, the BLE permission check, the empty-state hook and the Bluetooth-off toast.
 */
public class DeviceBoxFragment extends BaseFragment implements DeviceListView {

    /**
     * Add-device button. It is hidden for accounts other than the user's own, and a click opens
     * device type selection.
     */
    @BindView(R.id.tv_icon)
    View vAddDevice;
    /**
     * Made visible when a load yields no cards or updateEmptyState is called, and hidden after a
     * non-empty load.
     */
    @BindView(R.id.no_device)
    AddExploreDeviceView noDeviceView;

    @BindView(R.id.recycler_view)
    ShadowRecyclerView recyclerView;

    @BindView(R.id.shadow_top)
    CustomShadowView shadowTop;

    @BindView(R.id.shadow_bottom)
    CustomShadowView shadowBottom;
    /**
     * Created on the first non-empty load and kept across reloads. It is null until then, which
     * callers of getDeviceAdapter must allow for.
     */
    private DeviceBoxAdapter deviceAdapter;

    private BaseDialogPlusActivity dialogActivity;

    /**
     * Called from onDestroyView, so events stop reaching the fragment once its views are torn
     * down.
     */
    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    public static DeviceBoxFragment newInstance() {
        return new DeviceBoxFragment();
    }


    /**
     * Two-stage reload. The database queries run inside TaskRunner.runTask, then the rows are
     * handed to recyclerView.post so card building and adapter changes run on the UI thread.
     */
    private void loadDevices() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // A raw list, so that plain device rows and BPM rows can share it. Plain devices
                // come first and BPM rows follow them.
                final List entities = new ArrayList();
                List<DeviceEntity> devices = DBService.getInstance().queryAllDevice();
                DebugLog.logWarn("DeviceDataProvider", String.format("entities:%s", devices.size()));
                if (devices.size() > 0) {
                    entities.addAll(devices);
                }
                entities.addAll(DBService.getInstance().queryAllBpmDevice());
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result (no rows at all) and an empty list (every row filtered out
                        // or unmatched) both lead to the no-device view.
                        final List<BaseDeviceBoxLayout> deviceLayouts = buildDeviceLayouts(entities);
                        if (deviceLayouts == null || deviceLayouts.size() == 0) {
                            noDeviceView.setVisibility(View.VISIBLE);
                        } else {
                            class ViewOrderComparator implements Comparator<BaseDeviceBoxLayout> {
                                @Override
                                public int compare(BaseDeviceBoxLayout o1, BaseDeviceBoxLayout o2) {
                                    // Ascending view order: a card with order 2 comes before one
                                    // with order 5. Cards with equal orders keep their list order,
                                    // because Collections.sort is stable.
                                    return o1.getViewOrder() - o2.getViewOrder();
                                }
                            }
                            Collections.sort(deviceLayouts, new ViewOrderComparator());
                            noDeviceView.setVisibility(View.GONE);
                            // The adapter is created once and reused; later reloads swap its
                            // layouts and attach it to a recreated recycler view.
                            if (deviceAdapter == null) {
                                deviceAdapter = new DeviceBoxAdapter(mContext, deviceLayouts);
                                recyclerView.setAdapter(deviceAdapter);
                            } else {
                                deviceAdapter.replaceLayouts(deviceLayouts);
                                if (recyclerView.getAdapter() != deviceAdapter) {
                                    recyclerView.setAdapter(deviceAdapter);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Must run after createView has bound the views, since it uses them. The cast requires the
     * host activity to be a BaseDialogPlusActivity.
     */
    private void initViews() {
        dialogActivity = (BaseDialogPlusActivity) this.mActivity;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setShadowTopBottom(shadowTop, shadowBottom);
        // On the user's own account both the add button and the empty view's add action are shown;
        // other accounts get neither.
        boolean isAccountSelf = AppUserHelper.isAccountSelf();
        vAddDevice.setVisibility(isAccountSelf ? View.VISIBLE : View.GONE);
        noDeviceView.setAddVisibility(isAccountSelf);
    }

    /**
     * Maps each row to its card view. It returns null for null or empty input, and otherwise a
     * list that may be empty. Device rows whose type name has no branch are skipped, and so are
     * device rows filtered out for other accounts. BPM rows are kept for every account.
     */
    private List<BaseDeviceBoxLayout> buildDeviceLayouts(List entities) {
        if (entities == null || entities.size() == 0)
            return null;
        List<BaseDeviceBoxLayout> List = new ArrayList<>();
        final boolean isAccountSelf = AppUserHelper.isAccountSelf();
        for (Object object : entities) {
            BaseDeviceBoxLayout layout = null;
            if (object instanceof DeviceEntity) {
                DeviceEntity deviceEntity = (DeviceEntity) object;
                DeviceModel deviceModel = new DeviceModel(deviceEntity);
                final DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(deviceEntity);
                final DeviceType deviceType = DeviceUtils.getDeviceType(deviceEntity);
                DebugLog.logWarn("DeviceDataProvider", String.format("entities:%s,deviceEntity:%s", deviceTypeName, deviceEntity));
                // other accounts only get the P1 scales
                if (!isAccountSelf
                        && (deviceType != DeviceType.SCALE
                        || (deviceTypeName != DeviceTypeName.SCALE_MINIMI_P1
                        && deviceTypeName != DeviceTypeName.SCALE_SENSORI_P1))) {
                    // For another account, a WATCH_C03 row fails the SCALE test and a SCALE_MINIMI
                    // row fails the P1 test, so both are skipped. A SCALE_SENSORI_P1 row passes
                    // both tests.
                    continue;
                }
                // The exact type name selects the card class. A name with no branch here leaves
                // layout null, and the row is dropped below.
                if (DeviceTypeName.WATCH_C03 == deviceTypeName) {
                    layout = new WatchLifeDeviceBoxView(mActivity, this, deviceModel);
                } else if (DeviceTypeName.WATCH_M01 == deviceTypeName) {
                    layout = new WatchMateDeviceBoxView(mActivity, this, deviceModel);
                } else if (DeviceTypeName.WATCH_C06 == deviceTypeName) {
                    layout = new WatchCityDeviceBoxView(mActivity, this, deviceModel);
                } else if (DeviceTypeName.WATCH_LIFE2 == deviceTypeName) {
                    layout = new WatchLife2DeviceBoxView(mActivity, this, deviceModel);
                } else if (DeviceTypeName.WATCH_MATE2 == deviceTypeName) {
                    layout = new WatchMate2DeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_MINIMI == deviceTypeName)) {
                    layout = new ScaleMinimiDeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_MINIMI_P1 == deviceTypeName)) {
                    layout = new ScaleMinimiP1DeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_VITA == deviceTypeName)) {
                    layout = new ScaleVITADeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_SENSORI == deviceTypeName)) {
                    layout = new ScaleSensoriDeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName)) {
                    layout = new ScaleSensoriP1DeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.SCALE_KILI == deviceTypeName)) {
                    layout = new ScaleKILIDeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.WATCH_CITY2 == deviceTypeName)) {
                    layout = new WatchCity2DeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.BOTTLE_LIZ == deviceTypeName)) {
                    layout = new BottleLizDeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.BOTTLE_LIZ_PLUS == deviceTypeName)) {
                    layout = new BottleLizPlusDeviceBoxView(mActivity, this, deviceModel);
                } else if ((DeviceTypeName.INTIMATE_GLOW == deviceTypeName)) {
                    layout = new IntimateGlowDeviceBoxView(mActivity, this, deviceModel);
                }
            } else if (object instanceof DeviceBpmEntity) {
                DeviceBpmEntity bpmEntity = (DeviceBpmEntity) object;
                DeviceBpmModel deviceBpmModel = new DeviceBpmModel(bpmEntity);
                // BPM rows never pass through the account filter, and each one gets a BpmZero
                // card.
                layout = new BpmZeroDeviceBoxView(mActivity, this, deviceBpmModel);
            }
            if (layout == null)
                continue;
            List.add(layout);
        }
        return List;
    }

    /**
     * Scrolls only when the adapter exists and holds at least one card, so it does nothing before
     * the first non-empty load.
     */
    public void scrollToTop() {
        if (deviceAdapter != null && deviceAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public DeviceBoxAdapter getDeviceAdapter() {
        return deviceAdapter;
    }

    /**
     * Inflates the layout and binds the annotated views and the add-button click through
     * ButterKnife; initViews and loadDevices rely on these fields being set.
     */
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_box, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delegates to the host activity. The cast requires this fragment to be hosted in
     * HomeActivity.
     */
    @Override
    public boolean hasDeviceType(DeviceType deviceType) {
        return ((HomeActivity) mActivity).checkBlePermissions(deviceType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView. initViews must run before loadDevices,
        // since the posted reload uses the configured recycler view.
        EventBus.getDefault().register(this);
        initViews();
        loadDevices();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    /**
     * ASYNC mode delivers events on a background thread, so each matching branch switches to the
     * UI thread before calling loadDevices. Only the message "add" triggers a reload; other
     * messages and event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(final MessageEvent event) {
        if (event.getMsgType() == MessageEvent.MessageEventType.WatchDevice) {
            if (event.getMsg().equals("add")) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDevices();
                    }
                });
            }
        } else if (event.getMsgType() == MessageEvent.MessageEventType.ScaleDevice) {
            if (event.getMsg().equals("add")) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDevices();
                    }
                });
            }
        } else if (event.getMsgType() == MessageEvent.MessageEventType.BpmDevice) {
            if (event.getMsg().equals("add")) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDevices();
                    }
                });
            }
        } else if (event.getMsgType() == MessageEvent.MessageEventType.BottleDevice
                || event.getMsgType() == MessageEvent.MessageEventType.BottleDevicePlus) {
            if (event.getMsg().equals("add")) {
                // The two bottle event types share this branch.
                mActivity.runOnUiThread(() -> loadDevices());
            }
        } else if (event.getMsgType() == MessageEvent.MessageEventType.IntimateDevice) {
            if (event.getMsg().equals("add")) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDevices();
                    }
                });
            }
        }
    }

    /**
     * Only tv_icon is routed here. It starts the device type picker from the host activity.
     */
    @OnClick(R.id.tv_icon)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_icon) {
            DeviceTypeActivity.startActivity(mActivity);
        }
    }

    /**
     * Shows the no-device view and leaves the recycler view and adapter as they are.
     */
    @Override
    public void updateEmptyState() {
        noDeviceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBluetoothOff() {
        showToastRes(R.string.txt_open_phone_bt);
    }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onNetError() {
    }
}
