/*
 * Puts two list fragments in a ViewPager and routes the single refresh button to the listener of
 * whichever page is on show.
 */
package com.lorbemex.moreapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.test.activity.R;

/**
 * The full-screen more-apps screen: pages the two more-apps lists, with one refresh control for
 * the page on show.
 */
public final class MoreAppsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp_pagerscreen);

		MoreAppsFragment first = new MoreAppsFragment();
		SecondMoreAppsFragment second = new SecondMoreAppsFragment();
		final Fragment[] pages = { first, second };
		// The listeners are read from the fragments as soon as they are built, so they must
		// already be set by then. Their order matches pages, so the pager's current index picks
		// the listener of the page on show.
		final View.OnClickListener[] refreshListeners = { first.refreshListener, second.refreshListener };

		final ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// position is 0 or 1, as getCount allows, and gives back the fragments built
				// above.
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		findViewById(R.id.cache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCurrentItem is 0 or 1 here, which indexes refreshListeners in the same order
				// as pages.
				refreshListeners[pager.getCurrentItem()].onClick(v);
			}
		});
	}
}
