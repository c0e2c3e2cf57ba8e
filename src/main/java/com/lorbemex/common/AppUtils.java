/*
 * Reads the country of the current locale and checks, through the package manager, whether a
 * package is installed.
 */
package com.lorbemex.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is the only
            // way this method gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The utm_content of the more-apps links: the country, as the icon ad's links give it. */
    public static String getContentId(Context context) {
        return getCountry(context);
    }
}
