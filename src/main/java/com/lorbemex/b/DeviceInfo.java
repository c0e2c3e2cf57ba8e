/*
 * Reads the device's Settings.Secure ANDROID_ID and writes the icon-ad loading flag into shared
 * preferences.
 */
package com.lorbemex.b;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Writes the "iconad"/"loadnew" flag that IconAd reads: true while a new icon ad is wanted,
     * false once one has loaded.
     */
    public static void setLoading(Context context, boolean loading) {
        // commit writes synchronously and returns only once the value is stored, so a reader
        // afterwards sees the new flag.
        context.getSharedPreferences("iconad", Context.MODE_WORLD_READABLE).edit()
                .putBoolean("loadnew", loading).commit();
    }
}
