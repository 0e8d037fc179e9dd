// Stand-in for Cloud Firestore's DocumentSnapshot: id plus field map, mapped onto a bean by its field names.
package com.google.firebase.firestore;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public <T> T toObject(Class<T> valueType) {
        return JSON.parseObject(JSON.toJSONString(data), valueType);
    }
}
