/*
 * Lets the user pick a color (SKU) for a device before naming it, in two flows. With a DeviceModel
 * extra the pick is written into that model and passed on; without one, the pick rests on the
 * scale result in MemoryStore and only the SKU string is passed on. The first SKU is preselected,
 * the logo image follows each pick, and leaving asks for confirmation, then reconnects the current
 * BLE device or disconnects the measured scale.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceListFactory;
import app.memory.MemoryStore;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.Config;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.adapter.DeviceWatchColorAdapter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.sydalio.android.SydalioHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qn.device.out.QNBleDevice;

import java.util.List;

public class AddDeviceColorActivity extends BaseDialogPlusActivity {

	@BindView(R.id.logoView)
	ImageView mLogoView;
	@BindView(cn.pritenix.life.R.id.recyclerView)
	RecyclerView mRecyclerView;

	private DeviceWatchColorAdapter adapter;
	private List<AddDeviceModel> deviceList;
	/**
	 * Drawable for the selected SKU shown in mLogoView; recomputed on every pick.
	 */
	private int logoResId;
	/**
	 * Non-null only when started with the extra; null selects the offline flow in loadColorList
	 * and onBtnRightClick.
	 */
	private DeviceModel deviceModel;
	/**
	 * Scale measurement read from MemoryStore in handleIntent; may be null.
	 */
	private ScaleMeasureResult measureResult;
	private String selectedSku;
	/**
	 * Taken from measureResult for the disconnect on exit; null when there is no measurement.
	 */
	private QNBleDevice bleDevice;

	public static void startWithDevice(Context context, DeviceModel device) {
		Intent intent = new Intent(context, AddDeviceColorActivity.class);
		intent.putExtra("extra_key_device_model", device);
		context.startActivity(intent);
	}

	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			deviceModel = (DeviceModel) intent.getSerializableExtra("extra_key_device_model");
		}
		measureResult = MemoryStore.getInstance().getScaleResult();
		bleDevice = (measureResult != null) ? measureResult.getQnBleDevice() : null;
	}

	/**
	 * A generic SCALE_MINIMI choice is narrowed to what the scale reported: if measureResult says
	 * SCALE_MINIMI_P1 or SCALE_VITA, that type replaces it both here and in MemoryStore; any other
	 * measured type keeps SCALE_MINIMI.
	 */
	private void loadColorList() {
		DeviceTypeName deviceTypeName = MemoryStore.getInstance().getDeviceType();
		if (DeviceTypeName.SCALE_MINIMI == deviceTypeName && measureResult != null) {
			DeviceTypeName measuredType = measureResult.getDeviceTypeName();
			if (DeviceTypeName.SCALE_MINIMI_P1 == measuredType || DeviceTypeName.SCALE_VITA == measuredType) {
				deviceTypeName = measuredType;
				MemoryStore.getInstance().setDeviceType(deviceTypeName);
			}
		}
		deviceList = DeviceListFactory.skuModels(this, deviceTypeName, deviceModel);
		// With no SKUs nothing is bound, so selectedSku stays null and the grid stays empty.
		if (deviceList.isEmpty()) return;
		// The first SKU is selected by default, so the logo and model color are set before any
		// tap.
		selectedSku = deviceList.get(0).getSku();
		logoResId = DeviceUtils.getInstance().getColorResIdForCode(selectedSku);
		saveSelectedSku(selectedSku);
		mLogoView.setImageResource(logoResId);

		boolean isSupportOffline = deviceModel == null;
		// The adapter's offline flag is true exactly when no DeviceModel was passed.
		adapter = new DeviceWatchColorAdapter(deviceList, isSupportOffline);
		// Three SKUs per row.
		mRecyclerView.setLayoutManager(new GridLayoutManager(AddDeviceColorActivity.this, 3));
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener((quickAdapter, view, position) -> {
			onColorItemClick(quickAdapter, view, position);
		});
	}

	/**
	 * The position indexes deviceList directly; the adapter marks it selected, then the SKU, logo
	 * and model color all follow the new pick.
	 */
	private void onColorItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
		adapter.setSelectedPosition(position);
		selectedSku = deviceList.get(position).getSku();
		logoResId = DeviceUtils.getInstance().getColorResIdForCode(selectedSku);
		mLogoView.setImageResource(logoResId);
		saveSelectedSku(selectedSku);
	}

	/**
	 * Only the online flow keeps the color inside the model; the offline flow carries it in
	 * selectedSku alone.
	 */
	private void saveSelectedSku(String sku) {
		if (deviceModel != null) {
			deviceModel.setColor(sku);
		}
	}

	/**
	 * Back never leaves directly: every path, the toolbar button included, goes through the
	 * confirm dialog.
	 */
	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	private void showExitConfirm() {
		showAlertBackDialog(new Alert.AlertCallback() {
			@Override
			public void onConfirm() {
				// After confirmation a BLE device model reconnects the current device; otherwise a
				// scanned scale is disconnected; with neither, the screen just closes.
				if (deviceModel != null && deviceModel.isBleDevice()) {
					DeviceUtils.reconnectCurrentDevice();
				} else if (bleDevice != null) {
					Config.getInstance().disconnectDevice(bleDevice);
				}
				finish();
			}
		});
	}

	@OnClick(cn.pritenix.life.R.id.ibtn_left)
	void onBtnLeftClick() {
		onBackPressed();
	}

	@OnClick(cn.pritenix.life.R.id.btn_next)
	void onBtnRightClick() {
		// The online flow passes the model and SKU; the offline flow passes only the SKU. With
		// neither a model nor a measurement the button does nothing.
		if (deviceModel != null) {
			AddDeviceNameActivity.startWithModel(AddDeviceColorActivity.this, deviceModel, selectedSku);
		} else if (measureResult != null) {
			AddDeviceNameActivity.startWithSku(AddDeviceColorActivity.this, selectedSku);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SydalioHelper.createHelper(newBase));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_device_color;
	}

	/**
	 * Starts without the extra, so deviceModel is null and the screen relies on the scale result
	 * in MemoryStore.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AddDeviceColorActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent must run before loadColorList, which reads deviceModel and measureResult.
		handleIntent();
		loadColorList();
	}

	@Override
	public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
		SydalioHelper.initView(name, context, attrs);
		return super.onCreateView(name, context, attrs);
	}
}
