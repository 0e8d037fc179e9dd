/*
 * Renders device model cards with a name and logo in a layout the caller chooses. For six scale
 * type names the logo is placed at the end and shifted by negative margins; every other type is
 * centered with zero margins. convert sets the gravity and margins on every bind, so recycled rows
 * never keep the previous row's placement.
 */
package cn.pritenix.uices.main.device.add.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DensityUtils;

import java.util.List;

public class DeviceWatchAdapter extends BaseQuickAdapter<AddDeviceModel, BaseViewHolder> {

  public DeviceWatchAdapter(int layoutResId,
      @Nullable List<AddDeviceModel> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, AddDeviceModel model) {
    helper.setText(R.id.nameView, model.getText()).setImageResource(R.id.logoView, model.getImg());
    ImageView imageView = helper.getView(R.id.logoView);
    // The logo's layout params must be FrameLayout.LayoutParams or null; any other type fails the
    // cast. When they are null, wrap-content params are created.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    if (DeviceTypeName.SCALE_MINIMI == model.getDeviceTypeName()
        || DeviceTypeName.SCALE_MINIMI_P1 == model.getDeviceTypeName()
        || DeviceTypeName.SCALE_VITA == model.getDeviceTypeName()
        || DeviceTypeName.SCALE_SENSORI == model.getDeviceTypeName()
        || DeviceTypeName.SCALE_SENSORI_P1 == model.getDeviceTypeName()
        || DeviceTypeName.SCALE_KILI == model.getDeviceTypeName()
    ) {
      // Margins become left 0, top -topHeight, right -rightMargin, bottom topHeight. For example,
      // if dp2px returns 40 and 60, the margins are (0, -40, -60, 40): the logo is lifted and
      // pushed past the end edge.
      int topHeight = DensityUtils.dp2px(imageView.getContext(),20);
      int rightMargin = DensityUtils.dp2px(imageView.getContext(),30);
      layoutParams.gravity = Gravity.END;
      layoutParams.setMargins(0,-topHeight,-rightMargin, topHeight);
    } else {
      layoutParams.gravity =  Gravity.CENTER;
      // Resetting to zero here clears scale margins left on a recycled view.
      layoutParams.setMargins(0,0,0, 0);
    }

    imageView.setLayoutParams(layoutParams);

  }
}
