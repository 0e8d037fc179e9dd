/*
 * Operations the activity calls to load, toggle, save and release notification items.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import java.util.List;

public interface NotifyAppPresenter {
  void pause();

  void release();

  void loadItems();

  void toggleItem(NotifyAppItem item);

  void saveItems(List<NotifyAppItem> data);
}
