/*
 * Stand-in for OkGo's HttpParams (com.lzy.okgo, not served by any registry here): the form
 * parameters that BaseNetwork's get/post overloads hand to HttpUtil, kept in insertion order.
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    /** Form fields: name to its values, in insertion order. */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }
}
