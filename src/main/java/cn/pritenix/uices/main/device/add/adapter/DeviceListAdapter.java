/*
 * Lists devices found by a Bluetooth scan in a RecyclerView. Items arrive untyped, as SearchResult
 * or BleDevice objects. Each row shows the icon and single-line text of the AddDeviceModel set
 * with setDeviceModel, and uses a stored tag name instead when the scanned MAC matches a device
 * saved in the database. That MAC-to-name map is loaded once, in the constructor. setDeviceModel
 * must be called before rows bind, and setItemClickListener before the first tap.
 */
package cn.pritenix.uices.main.device.add.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.lefu.bluetooth.library.search.SearchResult;
import com.smart.smartble.smartBle.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceListAdapter extends RecyclerView.Adapter {

  /**
   * A raw list holding SearchResult, BleDevice or any other object, which bindData then tells
   * apart.
   */
  private List items = new ArrayList();
  private ItemClickListener itemClickListener;
  private DeviceViewHolder selectedHolder;
  /**
   * Keys are upper-cased MACs so they match the upper-cased addresses from bindData. A null tag is
   * stored as "" because ConcurrentHashMap rejects null values.
   */
  private ConcurrentHashMap<String,String> macNameMap = new ConcurrentHashMap<>();

  /**
   * 点击监听
   */
  public interface ItemClickListener<T> {
    void onItemClick(int position, T model);
  }

  public DeviceListAdapter() {
    loadDevicesFromDb();
  }

  private void loadDevicesFromDb() {
    List<DeviceEntity> devices = DBService.getInstance().queryAllDevice();
    // With no saved devices the map stays empty and every row keeps its default text.
    if (devices != null && devices.size() > 0) {
      for (DeviceEntity entity : devices) {
        // If two saved devices share a MAC, the later entry overwrites the earlier one.
        macNameMap.put(entity.getMac().toUpperCase(),entity.getTag_name() == null ? "" : entity.getTag_name());
      }
    }
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public void clearItems() {
    this.items.clear();
    this.notifyDataSetChanged();
  }

  private AddDeviceModel deviceModel;

  public ConcurrentHashMap getMacNameMap() {
    return macNameMap;
  }

  public void setDeviceModel(
      AddDeviceModel deviceModel) {
    this.deviceModel = deviceModel;
  }
  public void setItems(List items) {
    // A null list is ignored and the current items stay. Otherwise the elements are copied into
    // the adapter's own list.
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
    deviceViewHolder.bindData(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


    final View deviceView =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_device_list, parent, false);
    final DeviceViewHolder holder = new DeviceViewHolder(deviceView);

    deviceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Read at tap time, not when the holder is created, because a holder is reused for
        // different positions.
        int adapterPosition = holder.getLayoutPosition();
        if (adapterPosition != RecyclerView.NO_POSITION){
          if (selectedHolder != null) {
            selectedHolder.setSelected(false);
          }
          holder.setSelected(true);

          // Only one holder is tracked, so selecting a row first deselects the previous one.
          selectedHolder = holder;

          int size = items.size();
          // Checks the position against the current list, since a tap can land after the items
          // have shrunk.
          if (size > 0 && adapterPosition < size) {
            itemClickListener.onItemClick(adapterPosition, items.get(adapterPosition));
          }
        }
      }
    });
    return holder;
  }

  public class DeviceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_root)
    ConstraintLayout llRoot;
    @BindView(R.id.macView)
    TextView tvMac;
    @BindView(R.id.nameView)
    TextView tvName;
    @BindView(R.id.imgView)
    ImageView ivIcon;

    public DeviceViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindData(int position) {
      Object item =  items.get(position);
      String name = null,address = null;
      int rssi = 0;

      // Both scan types upper-case the address so it can match map keys. Any other item gets
      // "null", which finds a name only if a saved MAC is literally "null".
      if (item instanceof SearchResult) {
        SearchResult data = (SearchResult) item;
        rssi = Math.abs(data.b);
        name = data.b();
        address = data.a().toUpperCase();
      } else if (item instanceof BleDevice) {
        BleDevice bleDevice = (BleDevice) item;

        rssi = Math.abs(bleDevice.getRssi());
        name =  bleDevice.getName();
        address = bleDevice.getDevice().getAddress().toUpperCase();

      } else {
        address = "null";
      }

      // The default icon and text come from deviceModel. For example, "aa:bb:cc:dd:ee:ff" becomes
      // "AA:BB:CC:DD:EE:FF"; if that key maps to "Bath" the row shows "Bath", and an empty tag
      // keeps the default.
      ivIcon.setImageResource(deviceModel.getImg());
      tvName.setText(deviceModel.getTextSingleLine());
      String mane = macNameMap.get(address);
      if (!TextUtils.isEmpty(mane)) {
        tvName.setText(mane);
      }

      // The MAC text view is hidden for every row.
      tvMac.setVisibility(View.GONE);
    }



    public void setSelected(boolean selected) {
    }
  }
}
