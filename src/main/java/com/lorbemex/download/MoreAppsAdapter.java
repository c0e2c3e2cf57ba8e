/*
 * Binds a list of AppAd to list rows and loads their icons in the background. getView reuses a
 * recycled row when it is given one, fills the row's three text views, then hands the icon view to
 * Downloader. Downloader either shows a kept bitmap at once or starts a fetch and fills the view
 * when the fetch ends. Its map is static, so an icon fetched for one list is shown by every
 * adapter until refresh clears the map.
 */
package com.lorbemex.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbemex.common.AppAd;
import com.test.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a more-apps list: icon, name, description and category of each app.
 */
public final class MoreAppsAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held as given and not copied, so getCount and getView always reflect the caller's list, such
	 * as an AdCache list.
	 */
	private final List<AppAd> apps;

	public MoreAppsAdapter(Context context, List<AppAd> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id keeps pointing at the same app only while the
		// list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflating with the parent but attachToRoot false gives the row the list's layout params
		// without adding it, because the list adds rows itself.
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.moreapp_item_layout, parent, false);
		AppAd app = apps.get(position);
		((TextView) row.findViewById(R.id.moreapp_appname)).setText(app.getName());
		((TextView) row.findViewById(R.id.moreapp_decription)).setText(app.getDescription());
		((TextView) row.findViewById(R.id.moreapp_category)).setText(app.getCategory());
		Downloader.show(app.getIconUrl(), row.findViewById(R.id.moreapp_icon));
		return row;
	}

	/**
	 * The icon downloader that all lists share: it fetches each icon once and keeps it until
	 * refresh().
	 */
	public static final class Downloader {

		/**
		 * Keyed by icon URL. It is read in show and written in onPostExecute, and both run on the
		 * main thread.
		 */
		private static final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

		/** Drops the kept icons, so that the rows drawn next fetch them again. */
		public static void refresh() {
			icons.clear();
		}

		static void show(final String url, final ImageView view) {
			Bitmap icon = icons.get(url);
			// The tag records which URL the view is meant to show now, so a late fetch result can
			// check whether the view still wants it.
			view.setTag(url);
			// On a miss this sets null, which clears the picture that a recycled row still shows
			// from its earlier app.
			view.setImageBitmap(icon);
			if (icon != null)
				return;
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... none) {
					try {
						InputStream in = new URL(url).openStream();
						try {
							return BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
					} catch (IOException e) {
						// A failed fetch gives null. decodeStream also gives null for data it
						// cannot decode.
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// Nothing is kept after a failure, so the fetch is tried again the next time
					// the row is drawn.
					if (bitmap == null)
						return;
					icons.put(url, bitmap);
					// The row may have been reused for another app meanwhile.
					if (url.equals(view.getTag()))
						view.setImageBitmap(bitmap);
				}
			}.execute();
		}
	}
}
