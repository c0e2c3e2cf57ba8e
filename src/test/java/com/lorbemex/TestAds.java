/*
 * Shared test helpers for the ad code. They reset the static ad state, send https traffic through
 * a local proxy port, and wait for background and main-thread work to finish. drain relies on
 * AsyncTask running execute() tasks one at a time on SERIAL_EXECUTOR, so a task queued after them
 * runs only when they are done. The local ad server starts once and is reused by every later test.
 */
package com.lorbemex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.lorbemex.a.IconAd;
import com.lorbemex.common.AdCache;
import com.lorbemex.download.MoreAppsAdapter;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.util.ReflectionHelpers;

import adserver.AdServer;

/** The ad server stand-in for the tests, and the ad code's state between them. */
public final class TestAds {
	/**
	 * Zero until the server has started, and the check in serve uses that to start it only once.
	 */
	private static int port;

	/** Waits for the ad requests of earlier tests, then clears what they left. */
	public static void reset() throws InterruptedException {
		drain();
		IconAd.currentAd = null;
		// requestCount is private in IconAd, so reflection sets it back to 1.
		ReflectionHelpers.setStaticField(IconAd.class, "requestCount", 1);
		AdCache.appAds.clear();
		AdCache.secondAds.clear();
		// Clearing the kept icons makes later tests fetch icons again instead of reusing bitmaps
		// from earlier tests.
		MoreAppsAdapter.Downloader.refresh();
	}

	/** Waits for the ad requests under way to end. */
	public static void drain() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Waits only for tasks on the serial executor. Their onPostExecute still needs the main
		// looper to be idled before it runs.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails the test if the queue has not drained within 10 seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Points the app's https requests at the stand-in serving stubs/server/adserver/ads.tsv, and trusts it. */
	public static void serve() throws Exception {
		if (port == 0) {
			port = AdServer.start(Paths.get("stubs/server/adserver/ads.tsv"), 0);
			HttpsURLConnection.setDefaultSSLSocketFactory(
					AdServer.tls(Paths.get("stubs/server/adserver/adserver.p12")).getSocketFactory());
		}
		proxy(port);
	}

	/** Points them at a loopback port where nothing listens: the ad server is down. */
	public static void down() {
		// Connections to port 1 on loopback are refused, and downloadString turns that into null.
		proxy(1);
	}

	private static void proxy(int port) {
		// These system properties make HttpURLConnection send https requests through the given
		// host and port.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			// Runs the main-thread work that has been posted, such as onPostExecute, between
			// checks of the condition.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
