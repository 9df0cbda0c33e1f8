/*
 * Factory helpers that subclasses use to declare typed preference keys. Each call builds a new
 * wrapper over the default shared preferences of the context that CommonsCore holds, so
 * CommonsCore.init must run before any preference is created. The key and default are fixed when
 * the wrapper is built, and a caller reads or writes the value through that wrapper.
 */
package com.calteto.india.prefrences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calteto.india.util.CommonsCore;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

/**
 * Typed preferences over the app's default shared preferences.
 */
public class BasePreferenceUtil {

    private static SharedPreferences preferences() {
        // Looked up on every call rather than cached here; Android hands back the same
        // SharedPreferences instance for the same file.
        return PreferenceManager.getDefaultSharedPreferences(CommonsCore.getContext());
    }

    /**
     * Defaults to an empty string, so an unset value reads as empty rather than null.
     */
    protected static StringPreference stringPreference(String key) {
        return stringPreference(key, "");
    }

    protected static StringPreference stringPreference(String key, String defaultValue) {
        return new StringPreference(preferences(), key, defaultValue);
    }

    protected static IntPreference intPreference(String key) {
        return new IntPreference(preferences(), key);
    }

    protected static IntPreference intPreference(String key, int defaultValue) {
        return new IntPreference(preferences(), key, defaultValue);
    }

    protected static BooleanPreference booleanPreference(String key, boolean defaultValue) {
        return new BooleanPreference(preferences(), key, defaultValue);
    }
}
