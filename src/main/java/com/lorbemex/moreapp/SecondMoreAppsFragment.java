/*
 * Shows the ad entries in the shared AdCache.secondAds list in a ListView built in code, and sends
 * a tap on an entry to that package's market details page. onCreateView builds the list and a
 * MoreAppsAdapter over the same static list that the click handler indexes by position.
 * refreshListener asks the downloader to refresh and then notifies the adapter; it depends on
 * onCreateView having run, since adapter is null before that.
 */
package com.lorbemex.moreapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorbemex.common.AdCache;
import com.lorbemex.common.AppConstants;
import com.lorbemex.common.AppUtils;
import com.lorbemex.download.MoreAppsAdapter;

public final class SecondMoreAppsFragment extends Fragment {
	
	MoreAppsAdapter adapter;
	ListView listView;
	/**
	 * Public so a refresh control outside this fragment can be wired to it.
	 */
	public View.OnClickListener refreshListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MoreAppsAdapter.Downloader.refresh();
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new MoreAppsAdapter(getActivity(), AdCache.secondAds); //Adapter for Download MoreApp ListView
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The percent-encoded pairs (%3D for '=', %26 for '&') keep every utm field inside
				// the one referrer parameter of the market URI.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+AdCache.secondAds.get(position).getPackageId() +
						"&referrer=utm_source%3Dfullscreen%26utm_medium%3Dmoreapp%26utm_term%3D"+getActivity().getPackageName()+"%26utm_content%3D"+AppUtils.getContentId(getActivity())+"%26utm_campaign%3D"+AppConstants.campaign)));
			}
		});
		return listView;
	}
	
	@Override
	public void onDestroy() {
		// Drops the list's reference to the adapter as the fragment is destroyed.
		listView.setAdapter(null);
		super.onDestroy();
	}	
}
