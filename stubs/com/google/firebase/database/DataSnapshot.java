/*
 * Stand-in for the Firebase Realtime Database's snapshot: a copy of one node of the in-memory
 * tree, taken when it was read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * A String, Long, Double or Boolean, a Map for a node, or null where nothing is stored.
     */
    public Object getValue() {
        return DatabaseReference.copy(mValue);
    }

    /**
     * The node as a bean, built through its no-argument constructor and setters.
     */
    public <T> T getValue(Class<T> valueType) {
        return mValue == null ? null : DatabaseReference.MAPPER.convertValue(mValue, valueType);
    }

    /**
     * The children in key order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mValue).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
