/*
 * Stand-in for the AdMob ad service's Ad type: there is no ad network here. Only what the app calls
 * is written.
 */
package com.google.ads;

public interface Ad {
}
