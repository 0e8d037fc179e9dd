/*
 * Drives a RecyclerView bottom menu of BottomMenuItem rows that are either passed in or built from
 * a device object. buildMenuItems turns a DeviceModel or DeviceBpmModel into an ordered list of
 * actions. As a side effect it stores the device and fills the optional serial-number label.
 * getItemViewType picks one of three row kinds, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the holder from the shared items list. Row clicks and
 * bottle colour edits go to the single itemClickListener, while toggle changes go to each item's
 * own listener.
 */
package cn.pritenix.common.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback3.ResultListener;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.bottle.BottleColorView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.family.AppUserHelper;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuBoxAdapter extends RecyclerView.Adapter {
  /**
   * View type codes. onCreateViewHolder maps any code other than TYPE_DEFAULT and TYPE_TOGGLE to a
   * bottle holder.
   */
  private static final int TYPE_DEFAULT = 1;
  private static final int TYPE_TOGGLE = 16;
  private static final int TYPE_BOTTLE = 32;
  private List<BottomMenuItem> items = new ArrayList<>();
  private ResultListener<BottomMenuItem> itemClickListener;
  /**
   * These three are set only by the device constructor. When they are null, buildMenuItems skips
   * the serial label.
   */
  private View macContainer;
  private TextView macText;
  private String serialFormat;
  /**
   * Last object given to buildMenuItems. Bottle rows read their colours from it and write changes
   * back into it.
   */
  private Object device;

  public BottomMenuBoxAdapter(List<BottomMenuItem> items) {
    // Keeps the caller's list itself, so a later setItems clears and refills that same list.
    this.items = items;
  }

  public BottomMenuBoxAdapter(Object item, View macLayout, TextView macTv) {
    this.macContainer = macLayout;
    this.macText = macTv;
    // Must be built before buildMenuItems, which formats the MAC with it. For a MAC of "AA:BB" the
    // label reads "<serial_number text> AA:BB".
    serialFormat = SydalioHelper.getString(macTv.getResources(), R.string.serial_number) + " %s";
    // Runs last because buildMenuItems reads macContainer, macText and serialFormat.
    this.items = buildMenuItems(item);
  }

  private List<BottomMenuItem> buildMenuItems(Object item) {
    List<BottomMenuItem> items = new ArrayList<>();
    device = item;
    String macStr = null;
    String version = null;
    String mcuVersion = null;
    String bleVersion = null;

    DeviceType deviceType = null;
    DeviceTypeName deviceTypeName = null;
    String tagName = null;
    // For any other object, deviceType and deviceTypeName stay null. The menu then holds only
    // rename, user manual and, for the own account, delete.
    if (item instanceof DeviceModel) {
      DeviceModel model = (DeviceModel) item;
      deviceType = DeviceUtils.getDeviceType(model);
      deviceTypeName = DeviceUtils.getDeviceTypeName(model);
      tagName = model.getTag_name();
      macStr = model.getMac();
      version = model.getVersion();
      mcuVersion = model.getMcuVersion();
      bleVersion = model.getBleVersion();
    } else if (item instanceof DeviceBpmModel) {
      DeviceBpmModel model = (DeviceBpmModel) item;
      deviceType = DeviceType.BPM;
      tagName = model.getTag_name();
      macStr = model.getMac();
    }

    // The rename entry always comes first in the list.
    BottomMenuItem itemRename = new BottomMenuItem();
    itemRename.setType(BottomMenuItemType.UPDATE_TAG);
    itemRename.setGlyphRes(R.string.glyph_unicode_edit);
    itemRename.setTitleRes(R.string.dialog_title_new_name);
    items.add(itemRename);

    if (DeviceType.WATCH == deviceType) {

      // Only these four watch names get the power-saving entry. It is placed before time
      // calibration.
      switch (deviceTypeName) {
        case WATCH_LIFE2:
        case WATCH_LIFE2_PLUS:
        case WATCH_MATE2:
        case WATCH_MATE2_PLUS:
          BottomMenuItem itemSleep = new BottomMenuItem();
          itemSleep.setType(BottomMenuItemType.BLE_SLEEP);
          itemSleep.setTitleRes(R.string.layout_fg_device_energy);
          itemSleep.setGlyphRes(R.string.glyph_unicode_powersaving);
          items.add(itemSleep);
          break;
        default:
          break;
      }

      BottomMenuItem itemCheckTime = new BottomMenuItem();
      itemCheckTime.setType(BottomMenuItemType.CALIBRATION_TIME);
      itemCheckTime.setTitleRes(R.string.layout_fg_device_smart_check);
      itemCheckTime.setGlyphRes(R.string.glyph_unicode_clock);
      items.add(itemCheckTime);

      BottomMenuItem itemWeRun = new BottomMenuItem();
      itemWeRun.setType(BottomMenuItemType.WE_RUN);
      itemWeRun.setTitleRes(R.string.setting_item_wechat_sport);
      itemWeRun.setGlyphRes(R.string.glyph_unicode_werun);
      items.add(itemWeRun);

      BottomMenuItem itemFirmwareUpdate = new BottomMenuItem();
      itemFirmwareUpdate.setType(BottomMenuItemType.UPDATE_FIRMWARE);
      itemFirmwareUpdate.setTitleRes(R.string.btn_update_watch);
      itemFirmwareUpdate.setGlyphRes(R.string.glyph_unicode_firmware);
      // When the single version string is empty, the MCU and BLE versions are joined. For example,
      // "1.2" and "3.4" give "1.2,3.4".
      itemFirmwareUpdate.setValue(
          TextUtils.isEmpty(version) ? mcuVersion + "," + bleVersion : version);
      items.add(itemFirmwareUpdate);
    } else if (DeviceTypeName.SCALE_SENSORI == deviceTypeName
        || DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName
        || DeviceType.BPM == deviceType) {
      BottomMenuItem itemWifi = new BottomMenuItem();
      itemWifi.setType(BottomMenuItemType.CONFIG_WIFI);
      itemWifi.setIconRes(R.drawable.ic_wifi);
      itemWifi.setTitleRes(R.string.bpm_device_item_wifi_cfg);
      items.add(itemWifi);
    }

    // The label is only ever made visible on this path. A later device without a MAC leaves the
    // previous text showing.
    if (!TextUtils.isEmpty(macStr) && macContainer != null && macText != null) {
      macText.setText(String.format(serialFormat, macStr));
      macContainer.setVisibility(View.VISIBLE);
    }

    // The export entry is for every scale, so it follows the Wi-Fi entry for Sensori scales.
    if (DeviceType.SCALE == deviceType) {
      BottomMenuItem itemExportBody = new BottomMenuItem();
      itemExportBody.setType(BottomMenuItemType.EXPORT_DATA);
      itemExportBody.setTitleRes(R.string.export_body_compo_data);
      itemExportBody.setGlyphRes(R.string.glyph_unicode_external);
      items.add(itemExportBody);
    }

    BottomMenuItem itemUserManual = new BottomMenuItem();
    itemUserManual.setType(BottomMenuItemType.USER_MANUAL);
    itemUserManual.setTitleRes(R.string.user_manual_generic_title);
    itemUserManual.setGlyphRes(R.string.glyph_unicode_manual);
    items.add(itemUserManual);

    // Delete is offered only for the user's own account and always comes last. The warning flag
    // makes the holder colour it red.
    if (AppUserHelper.isAccountSelf()) {
      BottomMenuItem itemDelete = new BottomMenuItem();
      itemDelete.setType(BottomMenuItemType.DELETE_DEVICE);
      itemDelete.setTitleRes(R.string.btn_delete);
      itemDelete.setGlyphRes(R.string.glyph_unicode_delete);
      itemDelete.setWarning(true);
      items.add(itemDelete);
    }

    return items;
  }

  /**
   * Null is ignored. Otherwise the old list is emptied and replaced by a fresh one, which also
   * updates device and the serial label.
   */
  public void setDevice(Object item) {
    if (null == item) return;
    items.clear();
    items = buildMenuItems(item);
    notifyDataSetChanged();
  }

  /**
   * Copies the given elements into the current list rather than keeping the argument. Null is
   * ignored, and device is left unchanged.
   */
  public void setItems(List items) {
    if (null == items) return;
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * Holders attach their click handler only if this is non-null when they bind. Set it before the
   * list is shown, or rebind afterwards.
   */
  public void setItemClickListener(ResultListener<BottomMenuItem> onChangedListener) {
    this.itemClickListener = onChangedListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Toggle mode takes precedence over the item type. An item with toggleMode true and type
    // BOTTLE_COLOR still gets TYPE_TOGGLE. Everything else falls to TYPE_DEFAULT.
    BottomMenuItem item = items.get(position);
    if (item.isToggleMode()) {
      return TYPE_TOGGLE;
    } else {
      if (item.getType() != null) {
        switch (item.getType()) {
          case BOTTLE_COLOR:
            return TYPE_BOTTLE;
          default:
            break;
        }
      }
      return TYPE_DEFAULT;
    }
  }

  @LayoutRes
  protected int getLayoutForViewType(int type) {
    switch (type) {
      case TYPE_TOGGLE:
        return R.layout.list_item_bottom_toggle_menu;
      case TYPE_BOTTLE:
        return R.layout.list_item_bottom_bottle_menu;
      case TYPE_DEFAULT:
      default:
        return R.layout.list_item_bottom_menu;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BottomMenuItemViewHolder) {
      ((BottomMenuItemViewHolder) holder).bind(position);
    } else if (holder instanceof BottomMenuBottleViewHolder) {
      BottomMenuBottleViewHolder vh = (BottomMenuBottleViewHolder) holder;
      // A bottle row keeps whatever it showed before when no DeviceModel has been stored.
      if (null == device) return;
      if (device instanceof DeviceModel) {
        DeviceModel model = (DeviceModel) device;
        vh.colorView.setColor(
            model.getCold(), model.getWarm(), model.getHot(), model.getDrink());
        // The listener is replaced on every bind and captures the bind-time position, which then
        // identifies the item reported to itemClickListener.
        vh.colorView.setOnBottleColorCheckListener(
            (type, value) -> {
              updateBottleValue(model, position, type, value);
            });
      }
    } else if (holder instanceof BottomMenuToggleViewHolder) {
      ((BottomMenuToggleViewHolder) holder).bind(position);
    }
  }

  /**
   * Writes the changed value into the stored model in place, then reports the position and that
   * row's item. Types other than the four listed leave the model unchanged but are still reported.
   */
  private void updateBottleValue(DeviceModel model, int position, BottleColorView.Type type, int value) {
    switch (type) {
      case COLD:
        model.setCold(value);
        break;
      case HOT:
        model.setHot(value);
        break;
      case WARM:
        model.setWarm(value);
        break;
      case REMIND:
        model.setDrink(value);
        break;
    }
    if (itemClickListener != null) {
      itemClickListener.onResult(position, items.get(position));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself.
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(getLayoutForViewType(viewType), parent, false);
    if (viewType == TYPE_DEFAULT) {
      return new BottomMenuItemViewHolder(view);
    } else if (viewType == TYPE_TOGGLE) {
      return new BottomMenuToggleViewHolder(view);
    } else {
      return new BottomMenuBottleViewHolder(view);
    }
  }

  /**
   * Holder for plain rows. It shows a title, an optional value, an optional glyph or image icon
   * and an optional arrow.
   */
  public class BottomMenuItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_icon)
    FontsIconTextView tvIcon;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.vg_iv_icon)
    View vgIvIcon;

    @BindView(R.id.tv_key)
    FontsTextView tvKey;

    @BindView(R.id.tv_value)
    FontsTextView tvValue;

    @BindView(R.id.tv_arrow)
    FontsTextView tvArrow;

    protected BottomMenuItem item;

    public BottomMenuItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void bind(final int position) {
      tvIcon.setVisibility(View.GONE);
      // Kept in a field so the click handler reports the item bound last.
      item = items.get(position);

      // A title resource above 0 wins over the plain title string.
      if (item.getTitleRes() > 0) {
        SydalioHelper.setText(tvKey, item.getTitleRes());
      } else {
        tvKey.setText(item.getTitle());
      }

      String sValue = item.getValue();
      // INVISIBLE rather than GONE keeps the value's space in the row.
      if (TextUtils.isEmpty(sValue)) {
        tvValue.setVisibility(View.INVISIBLE);
      } else {
        tvValue.setText(sValue);
        tvValue.setVisibility(View.VISIBLE);
      }

      // Icon priority runs from explicit icon text, to the glyph resource, to hiding the icon. An
      // item with both text and glyphRes shows the text.
      String iconText = item.getIconText();
      if (!TextUtils.isEmpty(iconText)) {
        tvIcon.setText(iconText);
        tvIcon.setVisibility(View.VISIBLE);
      } else if (item.getGlyphRes() > 0) {
        SydalioHelper.setText(tvIcon, item.getGlyphRes());
        tvIcon.setVisibility(View.VISIBLE);
      } else {
        tvIcon.setVisibility(View.GONE);
      }

      // The image icon is independent of the glyph, so a row can show both.
      if (item.getIconRes() > 0) {
        ivIcon.setImageResource(item.getIconRes());
        vgIvIcon.setVisibility(View.VISIBLE);
      } else {
        vgIvIcon.setVisibility(View.GONE);
      }
      if (item.hasArrow()) {
        tvArrow.setVisibility(View.VISIBLE);
      } else {
        tvArrow.setVisibility(View.GONE);
      }

      // Colours are set in both branches because recycled rows would otherwise keep a previous
      // row's warning style.
      if (item.warning) {
        tvIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorWarning));
        tvIcon.setBackgroundResource(R.drawable.ic_round_rect_lt_red);
        tvKey.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorWarning));
      } else {
        tvIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));
        tvIcon.setBackgroundResource(R.drawable.ic_round_rect_lt_blue);
        tvKey.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_txt));
      }

      // With no listener, a recycled row keeps whatever click handler it had before.
      if (itemClickListener != null) {
        itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                itemClickListener.onResult(position, item);
              }
            });
      }
    }
  }

  /**
   * Holder for rows with a title, a glyph and a ToggleButton whose state comes from the item.
   */
  public class BottomMenuToggleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_icon)
    FontsIconTextView tvIcon;

    @BindView(R.id.tv_key)
    FontsTextView tvKey;

    @BindView(R.id.vg_right)
    View vgRight;

    @BindView(R.id.toggle_btn)
    ToggleButton toggleButton;

    public BottomMenuToggleViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // A tap anywhere in the right-hand area acts as a tap on the toggle.
      vgRight.setOnClickListener(v -> toggleButton.performClick());
    }

    public void bind(int position) {
      BottomMenuItem item = items.get(position);
      if (item.getTitleRes() > 0) {
        SydalioHelper.setText(tvKey, item.getTitleRes());
      } else {
        tvKey.setText(item.getTitle());
      }

      String iconText = item.getIconText();
      if (!TextUtils.isEmpty(iconText)) {
        tvIcon.setText(iconText);
        tvIcon.setVisibility(View.VISIBLE);
      } else if (item.getGlyphRes() > 0) {
        SydalioHelper.setText(tvIcon, item.getGlyphRes());
        tvIcon.setVisibility(View.VISIBLE);
      } else {
        tvIcon.setVisibility(View.GONE);
      }

      // State is set on every bind because recycled views carry the previous row's toggle state.
      if (item.isToggled()) {
        toggleButton.setToggleOn(true);
      } else {
        toggleButton.setToggleOff(true);
      }
      // Replaced on each bind, so a row only calls the listener of the item it currently shows.
      toggleButton.setOnToggleChanged(item.getToggleListener());
    }
  }

  public class BottomMenuBottleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up directly rather than through ButterKnife, so the bottle layout must contain
     * menu_bottle_color_view.
     */
    private BottleColorView colorView;

    public BottomMenuBottleViewHolder(@NonNull View itemView) {
      super(itemView);
      colorView = itemView.findViewById(R.id.menu_bottle_color_view);
    }
  }

  /**
   * Only BOTTLE_COLOR changes how a row is drawn. The other values identify the action for whoever
   * handles the click, by way of getType.
   */
  public enum BottomMenuItemType {
    REORDER_HOME,
    UPDATE_TAG,
    BLE_SLEEP,
    CALIBRATION_TIME,
    UPDATE_FIRMWARE,
    SERIAL_NUMBER,
    CONFIG_WIFI,
    USER_MANUAL,
    EXPORT_DATA,
    WE_RUN,
    DELETE_DEVICE,
    ADD_USER,
    BOTTLE_COLOR,
    KNOW_MORE,
    MY_INFO,
    MY_GOAL,
    GG_FT,
    SETTINGS,
    LOGOUT,
  }

  /**
   * Plain description of one menu row. The holders treat a resource id of 0 or below as unset.
   */
  public static class BottomMenuItem {
    private BottomMenuItemType type;
    private int iconRes;
    private String iconText;
    private int glyphRes;
    private int titleRes;
    private String title;
    private String value;
    private boolean arrowVisible = false;
    private boolean toggleMode = false;
    private Object tag;
    private boolean warning = false;
    // toggle mode only
    private ToggleButton.ToggleListener toggleListener;

    public BottomMenuItemType getType() {
      return type;
    }

    public int getIconRes() {
      return iconRes;
    }

    public String getIconText() {
      return iconText;
    }

    public int getGlyphRes() {
      return glyphRes;
    }

    public int getTitleRes() {
      return titleRes;
    }

    public String getTitle() {
      return title;
    }

    public String getValue() {
      return value;
    }

    public Object getTag() {
      return tag;
    }

    public ToggleButton.ToggleListener getToggleListener() {
      return toggleListener;
    }

    public boolean hasArrow() {
      return arrowVisible;
    }

    public boolean isToggleMode() {
      return toggleMode;
    }

    /**
     * Read only by toggle rows.
     */
    private boolean isToggled;

    public boolean isToggled() {
      return isToggled;
    }

    public void setType(BottomMenuItemType type) {
      this.type = type;
    }

    public void setIconRes(int iconRes) {
      this.iconRes = iconRes;
    }

    public void setIconText(String iconText) {
      this.iconText = iconText;
    }

    public void setGlyphRes(int glyphRes) {
      this.glyphRes = glyphRes;
    }

    public void setTitleRes(int titleRes) {
      this.titleRes = titleRes;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public void setWarning(boolean warning) {
      this.warning = warning;
    }

    public void setArrow(boolean arrowVisible) {
      this.arrowVisible = arrowVisible;
    }

    public void setToggleMode(boolean toggleMode) {
      this.toggleMode = toggleMode;
    }

    public void setTag(Object tag) {
      this.tag = tag;
    }

    public void setToggled(boolean toggled) {
      isToggled = toggled;
    }

    public void setToggleListener(ToggleButton.ToggleListener toggleListener) {
      this.toggleListener = toggleListener;
    }
  }
}
