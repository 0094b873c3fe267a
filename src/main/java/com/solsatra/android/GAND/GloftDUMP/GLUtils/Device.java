/*
 * Supplies identifiers for this device and install. getIdBytes joins manufacturer, model and
 * ANDROID_ID. getHDIDFV keeps a random UUID in the "Device" preferences, so every later call
 * returns the same value until the app's data is cleared.
 */
package com.solsatra.android.GAND.GloftDUMP.GLUtils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's identifiers.
 */
public class Device {
    private static final String prefName = "Device";
    private static final String hdidfvKey = "HDIDFV";

    /**
     * ANDROID_ID, which is kept per app signing key and user.
     */
    public static String getSerial() {
        return Settings.Secure.getString(SUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static byte[] getIdBytes() {
        // The bytes use the platform's default charset, and there is no separator, so the parts
        // cannot be split apart again.
        return (Build.MANUFACTURER + Build.MODEL + getSerial()).getBytes();
    }

    /**
     * Made once on the first call and kept in preferences, so it stays the same for this install.
     */
    public static String getHDIDFV() {
        String id = SUtils.getPreferenceString(hdidfvKey, prefName);
        // An unset preference reads back as the empty string, which is taken to mean that no id
        // has been stored yet.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SUtils.setPreference(hdidfvKey, id, prefName);
        }
        return id;
    }
}
