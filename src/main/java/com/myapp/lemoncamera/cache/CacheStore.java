/*
 * Stores and reads simple values in one private SharedPreferences file named "CACHE" through a
 * lazily created singleton; both methods reach the file via App.instance, so it must be set before
 * either is called.
 */
package com.myapp.lemoncamera.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.myapp.lemoncamera.App;

public class CacheStore {

    private CacheStore() {
    }

    private static CacheStore instance = null;

    /**
     * Creates the instance on the first call; the repeat null check inside the lock stops a thread
     * that waited on the lock from making a second one.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null)
                    instance = new CacheStore();
            }
        }
        return instance;
    }


    /**
     * Only Boolean, String, Long, Integer and Float are written; any other type, or null, matches
     * no branch, so apply commits an empty edit and nothing is stored.
     */
    public void putValue(String key, Object value) {
        SharedPreferences preferences = App.instance.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }


    /**
     * The default's type picks the getter: getValue(key, 5) reads an int, giving 5 if the key is
     * absent; a default of any other type, or null, is returned as is without reading.
     */
    public Object getValue(String key, Object defValue) {
        SharedPreferences preferences = App.instance.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        }
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        }
        if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        }
        if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        return defValue;
    }


}
