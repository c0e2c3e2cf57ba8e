/*
 * An immutable record of one advertised app, built from a JSON entry by InterstitialAdHelper.fill
 * and shown as one row by MoreAppsAdapter.
 */
package com.lorbemex.common;

/**
 * One app of the more-apps lists.
 */
public final class AppAd {
    private final String packageId;
    private final String name;
    private final String description;
    private final String category;
    /**
     * MoreAppsAdapter.Downloader fetches the icon from this URL and keys its kept bitmaps by it.
     */
    private final String iconUrl;

    public AppAd(String packageId, String name, String description, String category, String iconUrl) {
        this.packageId = packageId;
        this.name = name;
        this.description = description;
        this.category = category;
        this.iconUrl = iconUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
