/*
 * Wraps one private SharedPreferences file behind a single process-wide instance. Strings are
 * stored as they are. A list is written under its key as JSON array text and parsed back on read,
 * so setValue and getValue on that key see the raw JSON.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 商城的本地键值存储（SharedPreferences）：字符串值和字符串列表（存为 JSON 数组）。
 */
public class KeyValueStore {

    private static final String NAME = "store_key_value";
    private static KeyValueStore instance;

    private final SharedPreferences preferences;

    private KeyValueStore(Context context) {
        // Keeps the application context's preferences, so the singleton does not hold on to the
        // first caller's Activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; the context passed in later
     * calls is ignored.
     */
    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    public void setValue(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value; null when none. */
    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void saveList(String key, ArrayList<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        // A null list is saved as an empty array, "[]".
        setValue(key, array.toString());
    }

    /** The stored list; an empty list when none. */
    public ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = getValue(key);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // Malformed text fails in the JSONArray constructor before any item is added, so the
            // caller gets an empty list.
            e.printStackTrace();
        }
        return list;
    }
}
