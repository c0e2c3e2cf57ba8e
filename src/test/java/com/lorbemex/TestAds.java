package com.lorbemex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.lorbemex.a.IconAd;
import com.lorbemex.common.AdCache;
import com.lorbemex.download.MoreAppsAdapter;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import adserver.AdServer;

/** The ad server stand-in for the tests, and the ad code's state between them. */
public final class TestAds {
	private static HttpServer server;

	/** Waits for the ad requests of earlier tests, then clears what they left. */
	public static void reset() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		IconAd.currentAd = null;
		ReflectionHelpers.setStaticField(IconAd.class, "requestCount", 1);
		AdCache.appAds.clear();
		AdCache.secondAds.clear();
		MoreAppsAdapter.Downloader.refresh();
	}

	/** Points the app's http requests at the stand-in serving stubs/server/adserver/ads.tsv. */
	public static void serve() throws Exception {
		if (server == null)
			server = AdServer.start(Paths.get("stubs/server/adserver/ads.tsv"), 0);
		proxy(server.getAddress().getPort());
	}

	/** Points them at a loopback port where nothing listens: the ad server is down. */
	public static void down() {
		proxy(1);
	}

	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
