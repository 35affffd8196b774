package com.bankschase.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions of response text into beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /** The bean for an object text; null for "" or null. */
    public static <T> T ToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** A mutable list of the array's elements; empty when the text is not an array. */
    public static <T> List<T> ToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(gson.fromJson(item, clazz));
            }
        }
        return list;
    }
}
