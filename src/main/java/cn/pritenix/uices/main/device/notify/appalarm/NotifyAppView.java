/*
 * Callbacks through which the presenter reports loaded items, empty data, save outcomes and
 * errors.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import java.util.List;

public interface NotifyAppView {
  void onItemsLoaded(List<NotifyAppItem> items);

  void onDataEmpty();

  void onSaveResult(boolean saved, String msg, boolean finishActivity);

  void onError(boolean finishActivity, String errMsg);
}
