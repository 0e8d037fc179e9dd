/*
 * Models one row of the notification list: either an app entry (itemType 0) with label, icon text,
 * open flag, sort order and NotifyType, or the "others" entry built by the no-argument constructor
 * (itemType 1). It is Serializable so the list can travel in an intent extra, Cloneable so the
 * adapter can snapshot it, and Comparable by order.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import androidx.annotation.NonNull;

import com.smart.notifycomponent.NotifyType;

import java.io.Serializable;

public class NotifyAppItem implements Serializable, Cloneable, Comparable<NotifyAppItem> {

  private String iconResId;
  private int unSelIconResId;
  private String label;
  private boolean isOpen;
  private int order;
  private NotifyType notifyType;
  // 0: app item, 1: "others" entry
  private int itemType;

  @Deprecated
  NotifyAppItem(String iconResId, String label, boolean isOpen, int order) {
    this.iconResId = iconResId;
    this.label = label;
    this.isOpen = isOpen;
    this.order = order;
    this.itemType = 0;
  }

  public NotifyAppItem(String iconResId, String label, boolean isOpen, int order, NotifyType notifyType) {
    this.iconResId = iconResId;
    this.label = label;
    this.isOpen = isOpen;
    this.order = order;
    this.notifyType = notifyType;
    this.itemType = 0;
  }

  public NotifyAppItem() {
    this.itemType = 1;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public boolean equals(Object obj) {
    // Identity rests on the NotifyType alone; label, order and open state are ignored.
    if (obj instanceof NotifyAppItem) {
      NotifyAppItem other = (NotifyAppItem) obj;
      return notifyType == other.getNotifyType();
    }
    return false;
  }

  public String getIconResId() {
    return iconResId;
  }

  public int getItemType() {
    return itemType;
  }

  public String getLabel() {
    return label;
  }

  public NotifyType getNotifyType() {
    return notifyType;
  }

  public int getOrder() {
    return order;
  }

  public int getUnSelIconResId() {
    return unSelIconResId;
  }

  public boolean isOpen() {
    return isOpen;
  }

  public void setOpen(boolean open) {
    isOpen = open;
  }

  @Override
  public String toString() {
    return "NotifyAppItem{" +
            "iconResId=" + iconResId +
            ", unSelIconResId=" + unSelIconResId +
            ", label='" + label + '\'' +
            ", isOpen=" + isOpen +
            ", order=" + order +
            ", notifyType=" + notifyType +
            '}';
  }

  @Override
  public int compareTo(@NonNull NotifyAppItem other) {
    // Sorts ascending by order: orders 3 and 5 give -2, so the first sorts earlier.
    return this.order - other.order;
  }
}
