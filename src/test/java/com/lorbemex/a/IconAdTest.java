/*
 * Robolectric tests of the icon ad on MainActivity, run against the local ad server loaded from
 * ads.tsv. They check that the first ad's icon appears and blinks, and that a tap opens its store
 * page and loads the next ad. They also check that ads for installed apps are skipped, that
 * requests stop when every ad is for an installed app, and that the icon stays empty when the
 * server is down. The tests tell the icons apart by the colour of the top-left pixel.
 */
package com.lorbemex.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lorbemex.TestAds;
import com.zenrivo.neon.keyboard.MainActivity;
import com.zenrivo.neon.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IconAdTest {
	// The icon colours of the two icon ads in stubs/server/adserver/ads.tsv.
	static final int FIRST = 0xFF3366CC, SECOND = 0xFFCC6633;

	@Before
	public void setUp() throws Exception {
		// reset drains any request left over from an earlier test before serve sets the proxy for
		// this test.
		TestAds.reset();
		TestAds.serve();
	}

	private static int iconColour(ImageView icon) {
		BitmapDrawable drawable = (BitmapDrawable) icon.getDrawable();
		// 0 means no drawable. It never matches FIRST or SECOND, because both have alpha 0xFF.
		return drawable == null ? 0 : drawable.getBitmap().getPixel(0, 0);
	}

	private static int requestCount() {
		return ReflectionHelpers.getStaticField(IconAd.class, "requestCount");
	}

	@Test
	public void showsTheAdBlinkingAndATapOpensItsStorePageAndLoadsTheNext() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ImageView icon = activity.findViewById(R.id.imageView2);
		// The ad arrives in the background, so the test idles until the expected icon is drawn.
		TestAds.idleUntil(() -> iconColour(icon) == FIRST);
		// A repeat count of INFINITE shows that the icon is blinking.
		assertEquals(Animation.INFINITE, icon.getAnimation().getRepeatCount());
		// Clearing the earlier started activities makes the next one read below the intent from
		// the tap.
		shadowOf(activity).clearNextStartedActivities();

		icon.performClick();
		String store = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(store, store.startsWith("market://details?id=com.example.orbitracer&referrer=utm_source%3Diconad"));
		TestAds.idleUntil(() -> iconColour(icon) == SECOND);
	}

	@Test
	public void skipsTheAdOfAnInstalledApp() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.orbitracer";
		// Registering the package makes the first ad's app count as installed, so the second ad is
		// expected.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ImageView icon = activity.findViewById(R.id.imageView2);
		TestAds.idleUntil(() -> iconColour(icon) == SECOND);
		assertEquals("com.example.quicknotes", IconAd.currentAd.getPackageName());
	}

	@Test
	public void stopsAskingWhenEveryAdIsOfAnInstalledApp() throws Exception {
		for (String app : new String[] { "com.example.orbitracer", "com.example.quicknotes" }) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// Each round lets the request under way end; a round that starts none ends the test.
		for (int requests = 0; requests != requestCount();) {
			requests = requestCount();
			assertTrue("requests: " + requests, requests <= 6);
			TestAds.drain();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void screenOpensWithNoIconWhenTheServerIsDown() throws Exception {
		TestAds.down();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// reset drains the failing request, so the check below sees its outcome.
		TestAds.reset();
		shadowOf(Looper.getMainLooper()).idle();
		// No ad has loaded, so no drawable was ever set on the icon.
		assertNull(((ImageView) activity.findViewById(R.id.imageView2)).getDrawable());
	}
}
