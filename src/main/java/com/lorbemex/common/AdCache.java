/*
 * Holds the loaded ads in static lists that live as long as the process, so every screen and test
 * sees the same contents until something clears them.
 */
package com.lorbemex.common;

import java.util.ArrayList;
import java.util.List;

import com.lorbemex.a.IconInfo;

/**
 * The ads loaded from the ad server, shared by the ad screens. appAds and secondAds are the two
 * more-apps lists that InterstitialAdHelper loads.
 */
public final class AdCache {
    public static final List<AppAd> ads = new ArrayList<AppAd>();
    public static final List<IconInfo> iconAds = new ArrayList<IconInfo>();
    public static final List<AppAd> appAds = new ArrayList<AppAd>();
    public static final List<AppAd> secondAds = new ArrayList<AppAd>();
}
