/*
 * Lets the user reorder the list of biometric measurement types by dragging and then saves that
 * order. onCreate builds the list from MeasureTypeRegistry's models, and an ItemTouchHelper moves
 * the rows inside the adapter's data. The right button writes the new order back to the registry
 * and returns it to the caller as the "data" extra with RESULT_OK. The left button leaves through
 * onBackPressed. launchForResult starts the screen so that the caller gets that result.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;

import com.sydalio.android.SydalioHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import app.util.DebugLog;

import app.biometrics.MeasureTypeRegistry;

import java.util.ArrayList;
import java.util.List;

public class ReorderBiometricsActivity extends BaseActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SydalioHelper.createHelper(newBase));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_reorder_biometrics;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupRecycler dereferences recyclerView, so it must run after super.onCreate, once the
		// field is bound.
		setupRecycler();
	}

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private ReorderBiometricsAdapter adapter;

	private void setupRecycler() {
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider));
		recyclerView.addItemDecoration(itemDecoration);

		// The adapter holds the registry's models, and drags reorder the adapter's data.
		List<ReorderBiometricsAdapter.ReorderBiometricsModel> models = MeasureTypeRegistry.getInstance().getModels();
		adapter = new ReorderBiometricsAdapter(models);
		ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recyclerView);
		// Drags start by touching the toggle_view inside a row. The false turns off starting a
		// drag by long press.
		adapter.enableDragItem(touchHelper, R.id.toggle_view, false);
		recyclerView.setAdapter(adapter);
	}

	@OnClick({R.id.btn_left, cn.pritenix.life.R.id.btn_right})
	public void onClick(View view) {
		// The case constants must come from the same R classes as the ids the binding listens on.
		// Any other id falls through and does nothing.
		switch (view.getId()) {
			case R.id.btn_left:
				onBackPressed();
				break;

			case cn.pritenix.life.R.id.btn_right:
				saveOrderAndFinish();
				break;
		}
	}

	/**
	 * Copying into a concrete ArrayList lets putExtra take the list as a Serializable. The
	 * registry is saved before the result is set, so the caller and the registry see the same
	 * order.
	 */
	private void saveOrderAndFinish() {
		ArrayList<ReorderBiometricsAdapter.ReorderBiometricsModel> models = new ArrayList<>();
		models.addAll(adapter.getData());

		MeasureTypeRegistry.getInstance().saveModels(models);
		DebugLog.logWarn("ReorderBiometricsActivity", models.toString());

		Intent intent = new Intent();
		intent.putExtra("data", models);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		SydalioHelper.initView(name, context, attrs);
		return super.onCreateView(name, context, attrs);
	}

	public static void launchForResult(Activity activity, Bundle bundle, int code) {
		Intent intent = new Intent(activity, ReorderBiometricsActivity.class);
		// A null bundle is replaced with an empty one, so the "bundle" extra is always present.
		intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
		activity.startActivityForResult(intent, code);
	}
}
