// Stand-in for the Firebase Realtime Database client: one database for the app, held in memory,
// that starts from stubs/database.json (read from the folder the app runs in) and sends nothing anywhere.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final Map<String, Object> root;
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long lastKey;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get("stubs/database.json")), "UTF-8");
                instance = new FirebaseDatabase((Map<String, Object>) copy(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read stubs/database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // a key that sorts after every key made before it
    String pushKey() {
        // Keys are "-" and 19 digits, not Firebase's 20-character push ids; e.g. lastKey 1000 at
        // clock 900 gives 1001.
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis());
        return String.format("-%019d", lastKey);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        // A write at the root path "" throws here, since substring(1) fails, whereas Firebase
        // allows it.
        String[] keys = path.substring(1).split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], copy(value));
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            String listened = entry.getValue() + "/";
            if (listened.startsWith(path + "/") || (path + "/").startsWith(listened)) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    // hands the listener a snapshot of the path as it is now, on the main thread
    private void deliver(String path, ValueEventListener listener) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        DataSnapshot snapshot = new DataSnapshot(copy(node));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    // a stored value: a map as its children in key order, whole numbers as Long
    private static Object copy(Object value) {
        if (!(value instanceof Map || value instanceof JSONObject)) {
            return value instanceof Integer ? Long.valueOf((Integer) value) : value;
        }
        JSONObject json = value instanceof Map ? new JSONObject((Map<?, ?>) value) : (JSONObject) value;
        Map<String, Object> children = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            children.put(key, copy(json.opt(key)));
        }
        return children;
    }
}
