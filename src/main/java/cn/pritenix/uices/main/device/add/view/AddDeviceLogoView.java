/*
 * Shows the device types that can be added as a swipeable pager with a page indicator, and reports
 * a tapped entry to a listener. Construction inflates the layout into this view and binds the
 * pager and indicator fields. It then sets a DeviceTypeAdapter on the pager and attaches the
 * indicator to it. A tap first requests a device sync, then passes the tapped AddDeviceModel to
 * the OnDeviceLogoClickListener, if one is set.
 */
package cn.pritenix.uices.main.device.add.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.view.recycleview.transformers.Pager2_ZoomCustomTransformer;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.device.add.adapter.DeviceTypeAdapter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhpan.indicator.IndicatorView;

import app.util.DensityUtils;

public class AddDeviceLogoView extends LinearLayout {

    private final Context context;
    @BindView(R.ViewId.view_pager2)
    ViewPager2 view_pager2;
    @BindView(R.ViewId.indicator_view)
    IndicatorView indicator_view;

    public AddDeviceLogoView(Context context) {
        this(context, null);
    }

    public AddDeviceLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout; binding must follow at once so view_pager2 and indicator_view are non-null
        // for the setup below.
        View first = LayoutInflater.from(context).inflate(R.layout.include_device_add_device, this);
        ButterKnife.bind(this, first);

        DeviceTypeAdapter adapter = new DeviceTypeAdapter(context);
        adapter.setOnItemClickListener((adapter1, view, position) -> onAdapterItemClick(adapter, adapter1, view, position));

        // An offscreen limit equal to the item count keeps every page attached while swiping;
        // ViewPager2 rejects a limit of 0, so the adapter must already hold items here.
        view_pager2.setOffscreenPageLimit(adapter.getItemCount());
        view_pager2.setPageTransformer(new Pager2_ZoomCustomTransformer());
        view_pager2.setAdapter(adapter);
        float dp6 = DensityUtils.dpToPx(context, 6);
        this.indicator_view.setSliderGap(dp6);

        // Unselected dots are 6dp wide and the current one 24dp, with 6dp gaps.
        this.indicator_view.setSliderWidth(dp6, dp6 * 4);

        this.indicator_view.setupWithViewPager(view_pager2);
    }


    /**
     * The item is read from the DeviceTypeAdapter captured at setup, not the adapter passed in,
     * and the sync is requested on every tap even when no listener is set.
     */
    private void onAdapterItemClick(DeviceTypeAdapter mDeviceTypeAdapter, BaseQuickAdapter adapter, View view, int position) {
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);
        if (deviceLogoClickListener != null) {
            deviceLogoClickListener.onDeviceLogoClick(mDeviceTypeAdapter.getItem(position));
        }
    }

    public void setOnDeviceLogoClickListener(OnDeviceLogoClickListener deviceLogoClickListener) {
        this.deviceLogoClickListener = deviceLogoClickListener;
    }

    private OnDeviceLogoClickListener deviceLogoClickListener;

    public interface OnDeviceLogoClickListener {
        void onDeviceLogoClick(AddDeviceModel model);
    }
}
