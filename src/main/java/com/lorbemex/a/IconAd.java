/*
 * Fetches one promoted app icon from an ad server, scales it to fit a sixth of the screen's
 * shorter side, and shows it blinking in the given ImageView, which opens the app's store page
 * when tapped. The constructor either starts a LoadIconTask or, when an earlier instance already
 * loaded the static currentAd, shows that icon and may reload depending on the "loadnew"
 * preference. LoadIconTask downloads the JSON and the bitmap off the UI thread, stores the result
 * in currentAd, then shows it and asks for another ad when the advertised app is already
 * installed. The static requestCount and currentAd are shared by all instances.
 */
package com.lorbemex.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lorbemex.common.AdCache;
import com.lorbemex.common.AppConstants;
import com.lorbemex.common.AppUtils;
import com.lorbemex.b.DeviceInfo;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class IconAd {
    /**
     * Shared across instances and sent as requestcount; the first request carries 1, and loadNewAd
     * raises it before each follow-up request.
     */
    private static int requestCount = 1;
    /** Ads of installed apps skipped in a row, at most; then the last one is shown. */
    private static final int MAX_SKIPPED = 5;
    /**
     * Per-instance run of consecutive ads for installed apps; reset to 0 when an ad for an app
     * that is not installed arrives.
     */
    private int skipped;
    /**
     * Static, so an ad loaded by one instance is shown at once by the next one created.
     */
    public static IconInfo currentAd;
    private String developerId;
    private ImageView iconView;
    private Context context;
    /**
     * Target length in pixels for the icon's longer side.
     */
    private int iconSize;
    public IconAd(Context context,String developerId, ImageView imageView) {
        this.context = context;
        this.developerId = developerId;
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        int shorterDimen = Math.min(height, width);
        // For example, a 1080x1920 display gives 1080 / 6 = 180.
        iconSize = shorterDimen / 6;
        if (AppConstants.isOnline(context)) {
            // iconView stays null when offline, so showIcon does nothing for this instance.
            iconView = imageView; 
            if (currentAd == null) {
                Log.d("mobAd", "icon ad not available ...new to load");
                
                new LoadIconTask().execute(buildUrl());
            } else {
                Log.d("mobAd", "icon ad is already loaded ...need to set only");
                showIcon();
                SharedPreferences prefs = context.getSharedPreferences(
                        "iconad", Context.MODE_WORLD_READABLE);
                // Defaults to true, so unless the preference is stored, a fresh ad is always
                // requested after the cached one is shown.
                boolean loadnew = prefs.getBoolean("loadnew", true);
                if (loadnew)
                    new LoadIconTask().execute(buildUrl());

            }
        }

    }
    private String buildUrl(){
        String connectionmode = "wifi";
        if (!AppConstants.isWifiConnected(context))
            connectionmode = "mobile";
        
        String url = "https://adserver.example/promotion/iconad.php";
        url = url + "?" + "pkg_name=" + context.getPackageName();    // Application package name
        url = url + "&" + "deviceid=" + DeviceInfo.getDeviceId(context);     //deviceid
        url = url + "&" + "requestcount=" + requestCount;            //request no
        url = url + "&" + "country=" + AppUtils.getCountry(context);
        url = url + "&" + "connectionmode=" + connectionmode;
        url = url + "&" + "version=" + "2.0";
        url = url + "&" + "developerid=" + developerId;
        return url;
    }
    private class LoadIconTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... urls) {
            return fetchAd(urls);
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            Log.d("mobAd", "size  " + AdCache.ads.size() + " "
                    + AdCache.iconAds.size());
            super.onPostExecute(loaded);
            try {
                showIcon();
                DeviceInfo.setLoading(context, false);
                // If currentAd is still null because nothing has loaded, this call throws and the
                // catch below absorbs it, so no follow-up load starts.
                if (AppUtils.isAppInstalled(context, currentAd.getPackageName())) {
                    // The post-increment compares the old value: while skipped is 0 to 4 a new ad
                    // is requested, and at 5 the installed app's icon stays up.
                    if (skipped++ < MAX_SKIPPED)
                        loadNewAd();
                } else
                    skipped = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private Boolean fetchAd(String... urls) {
            String jsonData = AppConstants.downloadString(context, urls[0]);
            Log.d("mobAd", "iconad json " + jsonData);
            if (jsonData == null)
                return false;
            try {
                JSONObject jobject = new JSONObject(jsonData);
                String iconUrl = jobject.getString("iconurl");
                URL newurl = new URL(iconUrl);
                if (iconUrl.equals(""))
                    return null;
                IconInfo ad = new IconInfo(jobject.getString("pkg_name"));
                InputStream in = newurl.openConnection().getInputStream();
                Bitmap image;
                // The finally block closes the stream even when decoding throws.
                try {
                    image = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                int h = image.getHeight();
                int w = image.getWidth();
                int l = Math.max(w, h);
                // Scales so the longer side equals iconSize and the aspect ratio is kept; for
                // example, a 90x60 bitmap with iconSize 180 gives a factor of 2.0 and a 180x120
                // result.
                float scalefactor = (iconSize) / (l * 1.0f);

                Log.d("mobAd", "icon scalefactor " + scalefactor);
                image = Bitmap.createScaledBitmap(image,
                        (int) (scalefactor * w), (int) (scalefactor * h), true);
                ad.setIcon(image);
                // Assigned only after the bitmap is ready, so a failed fetch leaves the previous
                // ad in place.
                currentAd = ad;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    final void showIcon() {
        if (iconView != null && currentAd != null) {
            Log.d("mobAd", "icon width " + iconView.getWidth() + " height "
                    + iconView.getHeight());
            // Clears any placeholder background so only the icon bitmap shows.
            iconView.setBackgroundResource(0);
            Bitmap image = currentAd.getIcon();
            iconView.setImageBitmap(image);
            // Fades between full and 40% opacity every 200 ms, reversing forever until the view is
            // clicked.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            iconView.startAnimation(alphaAnimation);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    v.clearAnimation();
                    // The store link carries the tapped ad's package plus a referrer naming this
                    // app, the country and the campaign.
                    Uri uri = Uri
                            .parse("market://details?id="
                                    + currentAd.getPackageName()
                                    + "&referrer=utm_source%3Diconad%26utm_medium%3Dappredirect%26utm_term%3D"
                                    + context.getPackageName()
                                    + "%26utm_content%3D"
                                    + AppUtils.getCountry(context)
                                    + "%26utm_campaign%3D"
                                    + AppConstants.campaign);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Runs even when no store app handles the intent, so every tap moves on to a
                    // new ad.
                    loadNewAd();

                }
            });
        }
    }

    final void loadNewAd() {
        Log.d("mobAd", "loadingNewAd");
        // Raised before buildUrl so the new request reports the next number.
        requestCount = requestCount + 1;
        // Marked as loading here; onPostExecute clears the flag once the task finishes.
        DeviceInfo.setLoading(context, true);
        new LoadIconTask().execute(buildUrl());
    }

}
