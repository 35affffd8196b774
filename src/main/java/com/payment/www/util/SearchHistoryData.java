/*
 * Records each key it saves in a string set under KEYS, so clearAll can later find and remove
 * every list without being told the keys.
 */
package com.payment.www.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bankschase.baselibrary.util.GsonUtil;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Search history per key, kept as a JSON list in the app's preferences (see AppUtil).
 */
public class SearchHistoryData {
    private static final String KEYS = "search_history_keys";

    public List<String> getList(Context context, String key) {
        return GsonUtil.ToList(AppUtil.prefs(context).getString(key, ""), String.class);
    }

    public void saveList(Context context, List<String> list, String key) {
        SharedPreferences prefs = AppUtil.prefs(context);
        // The set is copied because the one returned by getStringSet must not be modified in
        // place.
        Set<String> keys = new HashSet<>(prefs.getStringSet(KEYS, new HashSet<String>()));
        keys.add(key);
        // Replaces the whole list for the key; the list and the key set go in one apply.
        prefs.edit().putString(key, new Gson().toJson(list)).putStringSet(KEYS, keys).apply();
    }

    /** Removes every saved history (on logout). */
    static void clearAll(Context context) {
        SharedPreferences prefs = AppUtil.prefs(context);
        SharedPreferences.Editor editor = prefs.edit().remove(KEYS);
        // The key set is read before apply, so each listed key is still found even though KEYS is
        // removed in the same editor.
        for (String key : prefs.getStringSet(KEYS, new HashSet<String>())) {
            editor.remove(key);
        }
        editor.apply();
    }
}
