/*
 * Stand-in for the AdMob ad service's request: there is no ad network here, so a request carries
 * nothing, and the only error it can meet is that no ad fills it.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
