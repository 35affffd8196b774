package com.bankschase.baselibrary.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON object (or array) with lenient accessors: a missing or null value reads as "", 0,
 * false or an empty JsonData, never as null.
 */
public class JsonData {
    private final JSONObject object;
    private final JSONArray array;

    private JsonData(JSONObject object, JSONArray array) {
        this.object = object;
        this.array = array;
    }

    public static JsonData newMap() {
        return new JsonData(new JSONObject(), null);
    }

    /** Parses an object or an array; anything else gives an empty map. */
    public static JsonData create(String json) {
        if (json != null && !json.trim().isEmpty()) {
            try {
                Object value = new JSONTokener(json).nextValue();
                if (value instanceof JSONObject) {
                    return new JsonData((JSONObject) value, null);
                }
                if (value instanceof JSONArray) {
                    return new JsonData(null, (JSONArray) value);
                }
            } catch (JSONException e) {
                Log.w("JsonData", "not JSON: " + json);
            }
        }
        return newMap();
    }

    /** Sets key to value (null is kept as JSON null); returns this for chaining. */
    public JsonData put(String key, Object value) {
        if (object != null) {
            try {
                Object wrapped = value == null ? JSONObject.NULL : JSONObject.wrap(value);
                object.put(key, wrapped == null ? value.toString() : wrapped);
            } catch (JSONException e) {
                Log.w("JsonData", "put " + key, e);
            }
        }
        return this;
    }

    private Object opt(String key) {
        Object value = object == null ? null : object.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    /** The value as text ("" when absent or null; raw JSON for an object or array). */
    public String optString(String key) {
        Object value = opt(key);
        return value == null ? "" : value.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        Object value = opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double optDouble(String key) {
        Object value = opt(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean optBoolean(String key) {
        Object value = opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && "true".equalsIgnoreCase(value.toString().trim());
    }

    /** The object or array under key; an empty map when it is absent or not JSON. */
    public JsonData optJson(String key) {
        Object value = opt(key);
        if (value instanceof JSONObject) {
            return new JsonData((JSONObject) value, null);
        }
        if (value instanceof JSONArray) {
            return new JsonData(null, (JSONArray) value);
        }
        return newMap();
    }

    /** The array this holds, or a new empty one. */
    public JSONArray optArrayOrNew() {
        return array != null ? array : new JSONArray();
    }

    @Override
    public String toString() {
        return array != null ? array.toString() : object.toString();
    }
}
