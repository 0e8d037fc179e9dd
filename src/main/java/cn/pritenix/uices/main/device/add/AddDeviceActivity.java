/*
 * Shows the models available for one device category as a card list with a header, using the
 * AddDeviceModel passed in the intent to pick the list. Tapping a card stores the chosen type in
 * MemoryStore, clears any previous scale result, and opens the next setup step for that category:
 * tips for watches, capacity or color selection for bottles, and a scan screen for scales. The
 * back button simply finishes.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceListFactory;
import app.memory.MemoryStore;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.adapter.DeviceWatchAdapter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.sydalio.android.SydalioHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AddDeviceActivity extends BaseDialogPlusActivity {
	/**
	 * Category chosen on the previous screen, read from the extra in handleIntent;
	 * initRecyclerView dereferences it, so the extra must be present.
	 */
	private AddDeviceModel deviceModel;
	@BindView(R.id.rv_watch_type)
	RecyclerView mRecyclerView;

	/**
	 * Cards shown in the list, filled by DeviceListFactory for the category and indexed by the
	 * click position.
	 */
	private List<AddDeviceModel> deviceList;

	public static void start(Context context, AddDeviceModel deviceModel) {
		Intent intent = new Intent(context, AddDeviceActivity.class);
		// The key must match the one read in handleIntent; AddDeviceModel travels as a
		// Serializable extra.
		intent.putExtra("extra_key_add_device_model", deviceModel);
		context.startActivity(intent);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SydalioHelper.createHelper(newBase));
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_add_device;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent must run first because initRecyclerView reads deviceModel.
		handleIntent();
		initRecyclerView();
	}

	@Override
	public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
		SydalioHelper.initView(name, context, attrs);
		return super.onCreateView(name, context, attrs);
	}

	private void handleIntent() {
		Intent intent = getIntent();
		deviceModel = (AddDeviceModel) intent.getSerializableExtra("extra_key_add_device_model");
	}

	private void initRecyclerView() {
		DeviceWatchAdapter mAdapter;
		// Inflated against the RecyclerView's parent without attaching, so its layout params fit
		// that parent while the adapter adds it as the header.
		View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_device_type, (ViewGroup) mRecyclerView.getParent(), false);

		switch (deviceModel.getDeviceType()) {
			case WATCH:
				deviceList = DeviceListFactory.watchModels(this);
				break;
			case BOTTLE:
				deviceList = DeviceListFactory.bottleModels(this);
				break;
			case SCALE:
				deviceList = DeviceListFactory.scaleModels(this);
				break;
		}

		mAdapter = new DeviceWatchAdapter(R.layout.layout_device_watch_card_view, deviceList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(AddDeviceActivity.this));
		mAdapter.addHeaderView(mHeaderView);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			onItemClick(adapter, view, position);
		});
	}

	private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		openDeviceSetup(position);
	}

	private void openDeviceSetup(int position) {
		AddDeviceModel deviceModel = deviceList.get(position);
		if (deviceModel == null)
			return;
		// The chosen type and a cleared scale result are left in MemoryStore for later screens;
		// AddDeviceColorActivity reads both.
		MemoryStore.getInstance().setDeviceType(deviceModel.getDeviceTypeName());
		MemoryStore.getInstance().clearScaleResult();
		// The category passed in, not the tapped card, picks the branch; the card only decides the
		// bottle sub-case.
		switch (this.deviceModel.getDeviceType()) {
			case WATCH:
				AddDeviceTipActivity.start(this, deviceModel);
				break;
			case BOTTLE:
				// LIZ_PLUS skips the capacity step: an API DeviceModel is built with fixed type
				// strings and passed to color selection, where a non-null model selects the online
				// path.
				if (deviceModel.getDeviceTypeName() == DeviceTypeName.BOTTLE_LIZ_PLUS) {
					DeviceModel deviceModelApi = new DeviceModel();
					deviceModelApi.setDevice_type("bottle");
					deviceModelApi.setMarket_type("liz_plus");
					deviceModelApi.setType_name("liz_plus");
					AddDeviceColorActivity.startWithDevice(this, deviceModelApi);
					break;
				}
				AddLizCapacityActivity.Companion.start(AddDeviceActivity.this, deviceModel);
				break;
			case SCALE:
				AddScaleScanActivity.start(AddDeviceActivity.this, deviceModel);
				break;
		}
	}

	@OnClick(cn.pritenix.life.R.id.ibtn_left)
	public void onViewClicked(View view) {
		finish();
	}
}
