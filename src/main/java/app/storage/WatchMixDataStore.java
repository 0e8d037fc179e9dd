/*
 * Holds a WatchMixDataEntityDao given at construction and defines no methods that use it.
 */
package app.storage;

import cn.pritenix.storage.greendao.WatchMixDataEntityDao;

public class WatchMixDataStore {

    private WatchMixDataEntityDao mixDataDao;

    public WatchMixDataStore(WatchMixDataEntityDao dao) {
        this.mixDataDao = dao;
    }
}
