/*
 * Stand-in for the Firebase Realtime Database's reference: a path into FirebaseDatabase's
 * in-memory tree. A node is a map of children; a leaf is a String, Long, Double or Boolean.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    /**
     * Maps beans to and from nodes by their public getters and setters; keys a class lacks are
     * skipped.
     */
    static final ObjectMapper MAPPER = JsonMapper.builder()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(MapperFeature.USE_GETTERS_AS_SETTERS)
            .build();

    /**
     * Firebase's key order: keys that are 32-bit integers first, by value, then the others as text.
     */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer first = asInteger(a);
            Integer second = asInteger(b);
            if (first != null && second != null) {
                return first.compareTo(second);
            } else if (first != null || second != null) {
                return first != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> path = new ArrayList<>(mPath);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                path.add(key);
            }
        }
        return new DatabaseReference(mDatabase, path);
    }

    /**
     * Stores a String, number, Boolean, List, Map or bean at this path, replacing what was there;
     * null removes it.
     */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Object node = toNode(value);
        synchronized (mDatabase) {
            Map<String, Object> parent = mDatabase.mRoot;
            if (mPath.isEmpty()) {
                parent.clear();
                if (node instanceof Map) {
                    parent.putAll((Map<String, Object>) node);
                }
                return Tasks.forResult(null);
            }
            for (String key : mPath.subList(0, mPath.size() - 1)) {
                if (!(parent.get(key) instanceof Map)) {
                    parent.put(key, newNode());
                }
                parent = (Map<String, Object>) parent.get(key);
            }
            String key = mPath.get(mPath.size() - 1);
            if (node == null) {
                parent.remove(key);
            } else {
                parent.put(key, node);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the node as it is now and hands it to the listener later on the main looper, as the
     * real client does; a read that FirebaseDatabase.denyReads refuses is cancelled instead.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        boolean denied = false;
        synchronized (mDatabase) {
            for (int i = 0; i <= mPath.size(); i++) {
                denied |= mDatabase.mDeniedReads.contains(mPath.subList(0, i));
            }
            Object node = mDatabase.mRoot;
            for (String key : mPath) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            snapshot = new DataSnapshot(mPath.isEmpty() ? null : mPath.get(mPath.size() - 1), copy(node));
        }
        final boolean cancelled = denied;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    listener.onCancelled(new DatabaseError("Permission denied"));
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /**
     * A deep copy, so a snapshot does not change with later writes; an empty node is no value.
     */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                copy.put((String) entry.getKey(), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * Turns a value into a leaf or a node: whole numbers become Long, a List a node keyed by
     * index, a bean a node of its properties; null children are dropped.
     */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : number;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<?, ?> map;
        if (value instanceof List) {
            Map<String, Object> indexed = new TreeMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                indexed.put(String.valueOf(i), list.get(i));
            }
            map = indexed;
        } else if (value instanceof Map) {
            map = (Map<?, ?>) value;
        } else {
            map = MAPPER.convertValue(value, Map.class);
        }
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = toNode(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Integer asInteger(String key) {
        try {
            return key.equals(String.valueOf(Integer.parseInt(key))) ? Integer.parseInt(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
