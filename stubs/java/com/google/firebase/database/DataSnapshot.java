/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: written from the app's callers, with only the members they use. A node of the JSON
 * tree held as plain values (Map, List, Long, Double, Boolean, String), as the real getValue()
 * gives them; getValue(Class) maps the node onto the class's fields with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null)
            return null;
        try {
            return GSON.fromJson(GSON.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert " + value + " to " + valueType.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        // The path's characters are not checked here, where Firebase throws DatabaseException for
        // a key holding '.', '#', '$', '[' or ']'.
        String normalized = DatabaseReference.normalize(path);
        return new DataSnapshot(DatabaseReference.lastSegment(normalized), at(value, normalized));
    }

    public boolean hasChildren() {
        return value instanceof Map || value instanceof List;
    }

    public long getChildrenCount() {
        return children(value).size();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        // Children come in the file's order, or in the query's order. Firebase, with no query
        // ordering, gives them by key, with integer-like keys first in numeric order.
        for (Map.Entry<String, Object> entry : children(value).entrySet())
            snapshots.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        return snapshots;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }

    /** The children of a node by key: a list's children are keyed by their index. */
    static Map<String, Object> children(Object node) {
        Map<String, Object> children = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
                children.put(String.valueOf(entry.getKey()), entry.getValue());
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null)
                    children.put(String.valueOf(i), list.get(i));
            }
        }
        return children;
    }

    /** The node at a slash-separated path below node, or null. */
    static Object at(Object node, String path) {
        if (path.isEmpty())
            return node;
        for (String segment : path.split("/")) {
            node = children(node).get(segment);
            if (node == null)
                return null;
        }
        return node;
    }

    /** JSON to plain values; an object or array with nothing in it is no node at all, as in the service. */
    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull())
            return null;
        if (element.isJsonObject()) {
            // An object stays a Map even when its keys are 0, 1, 2 and so on, where Firebase's
            // getValue() gives such a node as a List.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object child = toValue(entry.getValue());
                if (child != null)
                    map.put(entry.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element)
                list.add(toValue(item));
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean())
            return primitive.getAsBoolean();
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.matches("-?\\d+")) {
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return primitive.getAsDouble();
                }
            }
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
