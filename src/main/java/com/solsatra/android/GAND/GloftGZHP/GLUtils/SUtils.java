/*
 * Holds the static context that the billing and preference helpers read, one shared LManager, and
 * thin wrappers over SharedPreferences. Every preference call does nothing, or returns its default
 * or null, while no context is set.
 */
package com.solsatra.android.GAND.GloftGZHP.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/** Shared helpers: the current context, the licence manager and the preferences. */
public class SUtils {
    private static Context context;
    private static final LManager lManager = new LManager();

    public static Context getContext() {
        return context;
    }

    /** A receiver's context does not replace the running game's activity. */
    public static void setContext(Context context) {
        // The new context wins if it is an activity, if the held one is not an activity, or if the
        // held activity is destroyed; for example, a receiver's context arriving while a live
        // activity is held is ignored.
        if (context instanceof Activity || !(SUtils.context instanceof Activity) || ((Activity) SUtils.context).isDestroyed())
            SUtils.context = context;
    }

    public static LManager getLManager() {
        return lManager;
    }

    public static String GetSerialKey() {
        // The secure ANDROID_ID, or null before any context exists.
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SharedPreferences prefs(String name) {
        // Not guarded against a null context; every caller checks context first.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue, String name) {
        return context == null ? defaultValue : prefs(name).getBoolean(key, defaultValue);
    }

    public static String getPreferenceString(String key, String name) {
        return context == null ? null : prefs(name).getString(key, null);
    }

    public static void setPreference(String key, Object value, String name) {
        if (context == null) return;
        SharedPreferences.Editor editor = prefs(name).edit();
        // Booleans and integers keep their types; anything else, null included, is stored as its
        // String.valueOf text, so a null value is saved as "null".
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, String.valueOf(value));
        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }
}
