/*
 * Backs the device-type picker shown when adding a device. The models are built once, in the
 * constructor, by DeviceListFactory from the device_type_logo array. For each card, convert sets
 * the logo and name. Scale models crop to fill the logo view while other types fit inside it, and
 * the drawable's intrinsic size goes to MyImageView before the image is set.
 */
package cn.pritenix.uices.main.device.add.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.device.DeviceListFactory;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.view.MyImageView;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 添加设备时的设备类型选择列表适配器
 */
public class DeviceTypeAdapter extends BaseQuickAdapter<AddDeviceModel, BaseViewHolder> {


  public DeviceTypeAdapter(Context context) {
    super(R.layout.layout_device_type_card_view,
        DeviceListFactory.buildSetupModels(context, R.array.device_type_logo));
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, AddDeviceModel item) {
    MyImageView logoView = (MyImageView) helper.getView(R.id.logoView);
    if (DeviceType.SCALE == item.getDeviceType()) {
      logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    // If getDrawable returns null, setImageSize is skipped and setImageDrawable clears the logo.
    Drawable drawable = ContextCompat.getDrawable(mContext, item.getImg());
    if (drawable != null) {
      logoView.setImageSize(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
    }

    helper.setText(R.id.nameView, item.getText())
        .setImageDrawable(R.id.logoView, drawable);
  }
}
