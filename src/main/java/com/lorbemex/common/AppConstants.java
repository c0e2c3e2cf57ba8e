/*
 * Gathers helpers for the ad code: network checks on ConnectivityManager's active network, and a
 * blocking HTTP GET that gives a response body as text. Both network checks treat a missing active
 * network as offline. downloadString blocks on the network, so callers run it off the main thread,
 * as InterstitialAdHelper does in doInBackground.
 */
package com.lorbemex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppConstants {
    /** The utm_campaign of the store links that the ads open. */
    public static final String campaign = "promotion";

    public static boolean isOnline(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected()
                && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and both checks above
        // turn that into false.
        return manager.getActiveNetworkInfo();
    }

    /**
     * GETs the url and gives its body, or null when the request fails.
     */
    public static String downloadString(Context context, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 gives null, the same answer as an I/O failure, so
                // callers cannot tell the two apart.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read gives -1 at end of stream; each chunk of up to 4096 bytes is appended, so
                // the body is decoded once as a whole and no multi-byte UTF-8 character is split.
                for (int n; (n = in.read(buffer)) != -1;)
                    body.write(buffer, 0, n);
                return body.toString("UTF-8");
            } finally {
                // Runs on every path, including the early null return for a non-200 status.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
