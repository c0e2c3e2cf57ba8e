/*
 * Pairs an advertised package, fixed when the object is built, with an icon bitmap that is set
 * afterwards.
 */
package com.lorbemex.a;

import android.graphics.Bitmap;

/**
 * The icon ad on show: the advertised app's package and its icon.
 */
public final class IconInfo {
    private final String packageName;
    /**
     * Stays null until setIcon is called, so getIcon can give null.
     */
    private Bitmap icon;

    public IconInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
