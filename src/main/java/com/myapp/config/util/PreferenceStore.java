/*
 * Wraps SharedPreferences behind one process-wide instance, and each call names its private
 * preferences file. The runtime type of the value or default picks the typed setter or getter.
 * Writes use apply, so a get right after a put in the same process reads the new value from the
 * in-memory copy while the disk write finishes later.
 */
package com.myapp.config.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    // Like CacheStore: the value's type picks the setter; other types write nothing.
    public void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // Apply runs even when the value matched no branch, and in that case it commits an editor
        // holding no change.
        editor.apply();
    }

    // The default's type picks the getter; other types are returned as is.
    public Object get(Context context, String file, String key, Object def) {
        SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (def instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) def);
        } else if (def instanceof String) {
            return preferences.getString(key, (String) def);
        } else if (def instanceof Long) {
            return preferences.getLong(key, (Long) def);
        } else if (def instanceof Integer) {
            return preferences.getInt(key, (Integer) def);
        } else if (def instanceof Float) {
            return preferences.getFloat(key, (Float) def);
        }
        // For a null default or an unsupported type, the stored value is never read and the
        // default comes back unchanged.
        return def;
    }
}
