/*
 * Process-wide singleton that maps string ids to weakly held objects, letting one part of the app
 * hand an object to another without keeping it alive.
 */
package cn.pritenix.uices.main.test;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    /**
     * 以弱引用保存的数据，值可能已被回收
     */
    Map<String, WeakReference<Object>> data = new HashMap<>();

    private static final DataHolder instance = new DataHolder();

    public static DataHolder getInstance () {
        return DataHolder.instance;
    }

    /**
     * key 不存在或值已被回收时返回 null
     */
    public Object retrieve(String id) {
        WeakReference<Object> objectWeakReference = data.get(id);
        if (objectWeakReference == null) {
            return null;
        }
        return objectWeakReference.get();
    }

    public void save(String id, Object object) {
        // Saving under an existing id replaces the earlier reference. Callers must keep their own
        // strong reference, or retrieve may return null.
        data.put(id, new WeakReference<>(object));
    }
}
