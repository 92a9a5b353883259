package com.sellatra.tricevendor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;

/** JSON helpers of the backend: building records, reading fields as text, copies without the "_" keys. */
public final class Json {
    static final Gson GSON = new Gson();

    private Json() {}

    /** An object from key/value pairs: obj("responseCode", "200", "userId", id). Null values are left out. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Sets a key to any value (JSON trees, strings, numbers, booleans, lists, maps); null removes it. */
    public static JsonObject put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.remove(key);
        } else {
            o.add(key, tree(value));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object v : (Collection<?>) value) {
                a.add(tree(v));
            }
            return a;
        }
        return GSON.toJsonTree(value);
    }

    /** A list as a JSON array. */
    public static JsonArray array(Collection<?> values) {
        return (JsonArray) tree(values);
    }

    /** The key's value as text (numbers and booleans too), or null when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            // 101 and 101.0 name the same id
            return e.getAsJsonPrimitive().isNumber() && s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
        }
        return e.toString();
    }

    public static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public static boolean flag(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    /** Whether the key's value, as text, equals the value's text. */
    public static boolean same(JsonObject o, String key, Object value) {
        String s = str(o, key);
        if (value == null) {
            return s == null;
        }
        String v = value instanceof JsonElement ? str(obj("v", value), "v") : String.valueOf(value);
        if (value instanceof Number && v.endsWith(".0")) {
            v = v.substring(0, v.length() - 2);
        }
        return v.equals(s);
    }

    /** A deep copy of the record with the server-only "_" keys left out, ready to send. */
    public static JsonElement visible(JsonElement e) {
        if (e == null) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    out.add(entry.getKey(), visible(entry.getValue()));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement v : e.getAsJsonArray()) {
                out.add(visible(v));
            }
            return out;
        }
        return e;
    }

    /** A copy of the record (its "_" keys left out) with the given keys set on top. */
    public static JsonObject with(JsonObject record, Object... keysAndValues) {
        JsonObject out = (JsonObject) visible(record);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(out, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    /** Copies the keys of the request body that the record may take (null values too: they clear the field). */
    public static void merge(JsonObject record, JsonObject body, String... keys) {
        for (String key : keys) {
            if (body.has(key)) {
                record.add(key, body.get(key).deepCopy());
            }
        }
    }
}
