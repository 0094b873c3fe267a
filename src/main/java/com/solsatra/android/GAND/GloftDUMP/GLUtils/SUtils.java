/*
 * Keeps the one Activity that the launcher registers, and derives from it the application context
 * that preferences, content resolvers and package lookups use. Every helper here except
 * runOnUiThread needs setActivity to have run first.
 */
package com.solsatra.android.GAND.GloftDUMP.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the game's activity, registered by the launcher, and the shared preferences behind it.
 */
public class SUtils {
    private static Activity activity;

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getApplicationContext() {
        // Null until setActivity runs, so the preference helpers below throw in that case.
        return activity == null ? null : activity.getApplicationContext();
    }

    /**
     * Always posts to the main thread, even when called from it.
     */
    public static void runOnUiThread(Runnable r) {
        // A new Handler on the main looper each time, so work runs later and in posting order,
        // never on the caller's stack.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String getPreferenceString(String key, String prefName) {
        return getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPreference(String key, String value, String prefName) {
        // commit writes synchronously before returning; its success flag is ignored.
        getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
