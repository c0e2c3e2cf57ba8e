/*
 * Robolectric tests of the more-apps screen, reached the way the app reaches it: MainActivity
 * starts it after its interstitial fails, and the screen is built from that started intent. The
 * tests check both pages' rows and the store links a tap opens. They also check that the refresh
 * button fetches the shown page's icons again, and that show opens the screen at once when the
 * lists are already loaded.
 */
package com.lorbemex.moreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbemex.TestAds;
import com.lorbemex.common.AdCache;
import com.lorbemex.interstitial.InterstitialAdHelper;
import com.test.activity.R;
import com.zenrivo.neon.keyboard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	MoreAppsActivity screen;
	ViewPager pager;

	/** The more-apps screen as the app opens it: from MainActivity, once its interstitial fails. */
	@Before
	public void setUp() throws Exception {
		TestAds.reset();
		TestAds.serve();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The lists load in the background, so the test waits until MainActivity has started an
		// activity.
		TestAds.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MoreAppsActivity.class.getName(), intent.getComponent().getClassName());
		// Building the screen from the captured intent runs it just as MainActivity asked for it.
		screen = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
		pager = screen.findViewById(R.id.pager);
	}

	private ListView page(int index) throws Exception {
		pager.setCurrentItem(index);
		// Each pager child is taken as a page's root, and the root's first child is that page's
		// list.
		final ListView list = (ListView) ((ViewGroup) pager.getChildAt(index)).getChildAt(0);
		// Waits until every row is laid out and the last row's icon has arrived, so the text and
		// icon checks see finished rows.
		TestAds.idleUntil(() -> list.getChildCount() == list.getCount() && icon(list, list.getCount() - 1) != null);
		return list;
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static Bitmap icon(ListView list, int row) {
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) list.getChildAt(row).findViewById(R.id.moreapp_icon)).getDrawable();
		return icon == null ? null : icon.getBitmap();
	}

	private String tap(ListView list, int row) {
		// Passing the row view with its position as the id drives the list's click listener as a
		// tap on that row would.
		list.performItemClick(list.getChildAt(row), row, row);
		// Reading the intent removes it from the queue, so each later tap reads its own intent.
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	@Test
	public void pagesBothListsAndARowOpensItsStorePage() throws Exception {
		// Two entries in appAds show that the load in setUp filled the cache before any page is
		// read.
		assertEquals(2, AdCache.appAds.size());
		ListView first = page(0);
		assertEquals(2, first.getCount());
		assertEquals("Word Hunt", text(first, 1, R.id.moreapp_appname));
		assertEquals("Find the hidden words", text(first, 1, R.id.moreapp_decription));
		assertEquals("Puzzle", text(first, 1, R.id.moreapp_category));
		// The icon of row 1 is recognised by the colour of its top-left pixel.
		assertEquals(0xFFAA3355, icon(first, 1).getPixel(0, 0));
		// The referrer value is URL-encoded, so '=' appears as %3D and '&' appears as %26 inside
		// it.
		String referrer = "&referrer=utm_source%3Dfullscreen%26utm_medium%3Dmoreapp%26utm_term%3Dcom.zenrivo.neon.keyboard";
		assertTrue(tap(first, 1).startsWith("market://details?id=com.example.wordhunt" + referrer));

		ListView second = page(1);
		// The second page shows secondAds, which has three entries while the first list has two.
		assertEquals(3, second.getCount());
		assertEquals("Moon Clock", text(second, 2, R.id.moreapp_appname));
		assertTrue(tap(second, 2).startsWith("market://details?id=com.example.moonclock" + referrer));
	}

	@Test
	public void refreshRedrawsTheShownListWithIconsFetchedAgain() throws Exception {
		final ListView second = page(1);
		final Bitmap before = icon(second, 0);
		// The refresh button acts on the page on show, which page(1) has set to the second page.
		screen.findViewById(R.id.cache).performClick();
		// A different bitmap object shows that the icon was fetched again rather than taken from
		// the kept map.
		TestAds.idleUntil(() -> icon(second, 0) != null && icon(second, 0) != before);
		assertEquals(0xFF5533AA, icon(second, 0).getPixel(0, 0));
	}

	@Test
	public void showOpensTheScreenAtOnceWhenTheListsAreLoaded() {
		// Clearing first makes sure the intent read below comes from show.
		shadowOf(screen).clearNextStartedActivities();
		// The load in setUp has already filled appAds, so show takes the branch that opens the
		// screen at once.
		new InterstitialAdHelper(screen, "app", "fullscreen").show();
		assertEquals(MoreAppsActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
