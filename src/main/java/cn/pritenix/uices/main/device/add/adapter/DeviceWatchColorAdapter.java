/*
 * Shows one color swatch per model, using DeviceUtils to map the model's sku to an image. The
 * swatch goes into ivScale or imgView depending on scaleStyle. The row at selectedPosition gets a
 * highlight background, and since that field starts at 0 the first row is highlighted until
 * setSelectedPosition is called.
 */
package cn.pritenix.uices.main.device.add.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceWatchColorAdapter extends BaseQuickAdapter<AddDeviceModel, BaseViewHolder> {

  private int selectedPosition;

  private boolean scaleStyle;

  /**
   * Points at the view of whichever row convert bound most recently; it is used only inside
   * convert.
   */
  private ImageView colorImageView;

  public DeviceWatchColorAdapter(
      @Nullable List<AddDeviceModel> data, boolean scaleStyle) {
    super(R.layout.list_device_watch_color, data);

    this.scaleStyle = scaleStyle;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, AddDeviceModel item) {
    colorImageView = (ImageView) holder.getView(scaleStyle ? R.id.ivScale :R.id.imgView);
    colorImageView.setVisibility(View.VISIBLE);
    colorImageView.setImageResource(DeviceUtils.getInstance().getColorResIdForCode(item.getSku()));

    if (holder.getLayoutPosition() == selectedPosition) {
      colorImageView.setBackgroundResource(R.drawable.shape_device_color_sel_bg);
    } else {
      // Clearing the background matters because a recycled row may still carry the highlight.
      colorImageView.setBackground(null);
    }
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // A full refresh rebinds every row, which moves the highlight off the previously selected one.
    this.notifyDataSetChanged();
  }
}
