/*
 * Fetches a JSON configuration over HTTP on a background thread, caches the raw text in
 * app-private storage, then parses it on the UI thread. The constructor calls start() immediately.
 * fetchInBackground runs fetchConfigText off the main thread and posts the text to parseConfig
 * through runOnUiThread. Parsing copies the "AdsController" values into AdConfigPrefs and turns
 * each "Addons" entry into a RomItem before reporting to the LoadListener. I/O and URL failures
 * come back as text rather than exceptions, so they surface later as a JSONException passed to
 * onError.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v8.LoadListener;
import w8.RomItem;

// Downloads the JSON config in the background, stores the ad settings and hands the addons to the listener.
public class RemoteConfigLoader  {

    public final List<Object>          extras = new ArrayList<>();
    /**
     * addons and previews are only appended to, never cleared, so they grow with each parse on the
     * same instance.
     */
    public final List<RomItem>         addons = new ArrayList<>();
    public final List<String>          previews = new ArrayList<>();
    public final String                configUrl;
    public final Context               context;
    /**
     * File name inside getFilesDir(); writeCache replaces its contents on each complete read.
     */
    public final String                cacheFileName = "ConnectionHelper.json";
    public URL                         connectionUrl;
    public String                      tag = "ConnectionHelper";
    public Activity                    activity;
    /**
     * Set through setListener after construction. The parse is posted to the UI thread, so a
     * listener set on the UI thread right after the constructor returns is in place before
     * parseConfig runs.
     */
    public LoadListener                listener;
    public AdConfigPrefs               prefs;

    /**
     * Needs a live Activity: the application context is used for prefs, files and connectivity,
     * while the Activity is kept for runOnUiThread.
     */
    public RemoteConfigLoader(Activity activity, String configUrl) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.configUrl = configUrl;
        prefs = new AdConfigPrefs(activity.getApplicationContext());
        start();
    }

    /**
     * Runs on the worker thread; only the parse hops back to the UI thread, where the preference
     * writes and listener callbacks then happen.
     */
    private void fetchInBackground() {
        String json = fetchConfigText();
        activity.runOnUiThread(() -> onConfigFetched(json));
    }

    /**
     * Lines are joined without separators, so the result has no line breaks; valid JSON stays
     * parseable because newlines there are only whitespace. On IOException the exception text is
     * returned instead, and it later fails JSON parsing.
     */
    public final String readStream(Reader is, boolean cacheToFile) {
        try {
            BufferedReader reader = new BufferedReader(is);
            StringBuilder contents = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                contents.append(line);
            }
            // Caching happens only after the whole stream has been read, so a read that throws
            // midway never overwrites the cache.
            if (cacheToFile)
                writeCache(contents.toString());
            return contents.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    public final boolean isNetworkAvailable() {
        // Only check if we have internet or not.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // On API 23 and later, this asks for the capabilities of the active network and
            // accepts only cellular or Wi-Fi transports; other transports report false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            } else {
                // Older path: a Wi-Fi or mobile network type counts as available without checking
                // its connection state; other types need isConnectedOrConnecting().
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    } else if (info.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final String fetchConfigText() {
        File cache = new File(context.getFilesDir().getPath() + "/" + this.cacheFileName);
        if (isNetworkAvailable()) {
            // Only URLs beginning with "http" or "www" are attempted; anything else returns an
            // empty result without a request.
            if (!TextUtils.isEmpty(this.configUrl) && (this.configUrl.startsWith("http") || this.configUrl.startsWith("www"))) {
                try {
                    connectionUrl = new URL(this.configUrl);
                } catch (MalformedURLException e) {
                    return e.toString();
                }
            } else {
                return "";
            }

            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) connectionUrl.openConnection();
                // Read and connect timeouts of 15 s and 10 s bound how long the worker thread can
                // block.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
            } catch (IOException e) {
                return e.toString();
            }

            try {
                // Any status other than 200 yields an empty string, which parseConfig then reports
                // through onError.
                if (conn.getResponseCode() != 200)
                    return "";

                InputStream is = conn.getInputStream();

                return readStream(new InputStreamReader(is), true);
            } catch (IOException error) {
                return error.toString();
            } finally {
                // Disconnects on every exit from this try, including the early non-200 return.
                conn.disconnect();
            }
        }

        // Without a network, nothing is requested and the cache file is left untouched.
        return "";
    }

    private void onConfigFetched(String data) {
        parseConfig(data);
    }

    /**
     * A missing key or wrong type throws JSONException, but preference writes made before that
     * point stay saved. If "Facebook_Banner" is missing, AdNetwork and the AdMob values are
     * updated while the later keys keep their old values.
     */
    public void parseConfig(String json) {

        try {
            JSONObject config = new JSONObject(json);
            String preview;

            JSONObject adController = config.getJSONObject("AdsController");
            JSONArray addonList = config.getJSONArray("Addons");

            prefs.setAdNetwork(adController.getString("AdNetwork"));
            prefs.setAdMobId(adController.getString("AdMob_ID"));
            prefs.setAdMobBanner(adController.getString("AdMob_Banner"));
            prefs.setAdMobInterstitial(adController.getString("AdMob_InterstitialAd"));
            prefs.setAdMobNative(adController.getString("AdMob_Native"));
            prefs.setAdMobReward(adController.getString("AdMob_RewardAd"));
            prefs.setFacebookBanner(adController.getString("Facebook_Banner"));
            prefs.setFacebookInterstitial(adController.getString("Facebook_InterstitialAd"));
            prefs.setFacebookNative(adController.getString("Facebook_Native"));
            prefs.setFacebookReward(adController.getString("Facebook_RewardAd"));
            prefs.setApplovinBanner(adController.getString("Applovin_Banner"));
            prefs.setApplovinInterstitial(adController.getString("Applovin_InterstitialAd"));
            prefs.setApplovinNative(adController.getString("Applovin_Native"));
            prefs.setApplovinReward(adController.getString("Applovin_RewardAd"));
            prefs.setUnityGameId(adController.getString("Unity_GameID"));
            prefs.setUnityBanner(adController.getString("Unity_Banner"));
            prefs.setUnityInterstitial(adController.getString("Unity_InterstitialAd"));
            prefs.setUnityReward(adController.getString("Unity_RewardAd"));

            // VPN_URL is not stored in prefs; it only goes to the listener.
            String vpnUrl = adController.getString("VPN_URL");

            for (int i = 0; i < addonList.length(); i++) {

                JSONObject addon = addonList.getJSONObject(i);
                String title = addon.getString("title");
                String description = addon.getString("description");
                String addonLink = addon.getString("addonLink");
                boolean isLocked = addon.getBoolean("isLocked");

                JSONArray previewArr = addon.getJSONArray("preview");

                // Preview entries are joined with a trailing comma, so ["a","b"] becomes "a,b,";
                // an empty array still adds an entry to previews.
                preview = "";
                for (int l = 0; l < previewArr.length(); l++) {
                    preview += previewArr.getString(l) + "," ;
                }
                this.previews.add(preview);

                // Every RomItem receives the same previews list, still growing during this loop,
                // plus its index i.
                RomItem item = new RomItem(title, description, addonLink, isLocked, this.previews, i);
                this.addons.add(item);
            }

            // With no listener set, a successful result is dropped silently.
            if(this.listener != null)
                this.listener.onLoaded( vpnUrl, this.addons, this.previews, this.extras);

        } catch (JSONException e) {
            if(this.listener != null)
                this.listener.onError(e.getMessage());
        }
    }

    /** config. loader start method */
    public final void start() {
        // Each call starts a new thread, so calling start() again repeats the fetch and appends to
        // addons and previews a second time.
        new Thread(this::fetchInBackground).start();
    }

    public final void writeCache(String data) {
        try {
            // MODE_PRIVATE replaces the whole file; try-with-resources closes the writer even when
            // the write fails.
            try (OutputStreamWriter osw = new OutputStreamWriter(this.context.openFileOutput(this.cacheFileName, Context.MODE_PRIVATE))) {
                osw.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }
}
