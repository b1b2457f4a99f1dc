package com.Fenvonix.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Advertisement manager.
 * <p>
 * Loads and shows interstitials from AdMob, Facebook or Unity, depending on the
 * network chosen with {@link #setAdNetwork(String)}. Daily click and show counters
 * are kept in the "board" preferences.
 */
public class scientist {

    /** Track Ad network to use. */
    private static String adNetwork;
    /**
     * Network names compared against adNetwork; all are read from preferences by loadSettings, so they
     * are null until it runs.
     */
    private static String fbNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    private static String memberDefault;
    private static String empty;
    private static String dashSeparator;
    private static String errorSuffix;
    /** Request code used when starting {@link watershed}. */
    private static int requestCode;
    /** Keep track our {@link Activity} instance. */
    private static Activity hostActivity;
    private static Context hostContext;
    /**
     * Incremented by loadAndShow and preload; isPreloaded reports nothing loaded while it is still
     * zero.
     */
    private static int loadCount = 0;
    private static SharedPreferences prefs;
    /** True when the ad loaded by {@link #loadAndShow} is the one to show, false for the preloaded one. */
    private static boolean fromCallback;
    private static AdRequest adRequest;
    private static InterstitialAd adMobInterstitial;
    public static InterstitialAd preloadedAdMobInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd preloadedFbInterstitial;
    public static String preloadPlacement;
    public static String loadPlacement;
    public static String shownTag;
    public static String lastPlacement;
    private static Activity currentActivity;
    private static Context appContext;
    /** Unity game id and placement, split from the "id#placement" unit string. */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String preloadUnityGameId = "";
    public static String preloadUnityPlacement = "";

    /**
     * Must be called before loadAndShow, preload, isPreloaded, showPreloaded or showSelected,
     * otherwise adNetwork is null and the equals calls throw.
     */
    public static void setAdNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Reads the network names and settings from the preferences, once.
     *
     * @param activity Activity
     */
    public static void loadSettings(Activity activity) {
        // fbNetwork doubles as the "already read" flag, so later calls keep the first values even
        // if the preferences change.
        if (fbNetwork == null) {

            prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("poorest", empty);
            memberDefault = prefs.getString("uninsured", empty);
            fbNetwork = prefs.getString("buys", empty);
            adMobNetwork = prefs.getString("sherwood", empty);
            unityNetwork = prefs.getString("shade", empty);
            // Throws NumberFormatException when neither "member" nor "uninsured" holds a number,
            // including when both are missing and the default is empty.
            requestCode = Integer.parseInt(prefs.getString("member", memberDefault));
            dashSeparator = "-";
        }
    }

    /**
     * Today's count of shows requested for the given key.
     */

    public static long todaysShows(Activity activity, String network) {

        // The key is the prefix, the day's date without dashes and the network, so counts restart
        // each day; for example "routed" + "20240131" + "home".
        final String counterKey = "routed" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + network;
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        // A key never written counts as 0.
        return prefs.getLong(counterKey, 0);
    }

    /**
     * Today's count of ad clicks for the given key.
     */

    public static long todaysClicks(Activity activity, String network) {

        final String counterKey = "josh" + new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty) + network;
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        return prefs.getLong(counterKey, 0);
    }

    /**
     * Counts an event for the key and tells whether an Ad may be shown now.
     *
     * @param activity Activity
     * @param keyName  event key
     * @param min      Show Ad after this number of events
     * @param show     Maybe show Ad logging event every count
     * @param max      But not exceeding this stored count
     * @return boolean True if we can display new Ad
     */
    public static Boolean countEventAndCheck(Activity activity, String keyName, Long min, Long show, Long max) {
        // The event count is saved before the check, so every call counts, even when it returns
        // false.
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        final String counterKey = "zahin" + keyName;
        // The first call for a key stores 1.
        Long current = 1L + prefs.getLong(counterKey, 0);
        editor.putLong(counterKey, current);
        editor.apply();

        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        final String adsKey = "shatrughnashatrughan" + keyName;
        Long ads = prefs.getLong(adsKey, 0);
        // With min 3 and show 2, current 4, 6, 8 give distance 0, 2, 4 and return true; current 5
        // and 7 do not. A show of 0 throws ArithmeticException.
        Long distance = current - min - 1L;
        // The ads counter under adsKey is only read here; the limit against max therefore depends
        // on whatever else writes that key.
        if (current > min && distance % show == 0 && ads < max) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an Interstitial Ad and displays it as soon as it is loaded.
     *
     * @param adPlacement Ad unit id, for Unity "gameId#placement"
     * @param activity    Activity
     * @param time        wait screen duration in milliseconds, 0 for none
     * @param placement   key the click counters are stored under
     */
    public static void loadAndShow(String adPlacement, Activity activity, final Long time, String placement) {
        // prefs is set before the try so the catch block can read "shield" even if loading fails
        // early.
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        try {
            // The listeners and showSelected use these statics, so a later loadAndShow or preload call
            // redirects callbacks of ads already loading.
            hostActivity = activity;
            hostContext = activity;
            loadPlacement = placement;
            lastPlacement = placement;
            loadCount++;

            // A null adNetwork throws here and ends in the catch block below.
            if (adNetwork.equals(adMobNetwork)) {
                /** Init the object. */
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adPlacement);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        System.out.println(error + errorSuffix);
                        // Errors are shown to the user only while the "shield" preference is true.
                        if (prefs.getBoolean("shield", false)) {
                            Toast.makeText(hostContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLeftApplication() {
                        final SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        // Each click adds 1 both to the day's count for this placement and to the
                        // day's count under the "desirable" preference key.
                        final String counterKey = "josh" + now.replace(dashSeparator, empty) + loadPlacement;
                        editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                        final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                        editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        if (null != adMobInterstitial) {
                            // Showing happens straight from the load callback, passing on the wait
                            // time given to loadAndShow.
                            scientist.showLoaded(hostActivity, time, placement);
                        }
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(fbNetwork)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adPlacement);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("shield", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        final String counterKey = "josh" + now.replace(dashSeparator, empty) + loadPlacement;
                        editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                        final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                        editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (null != fbInterstitial) {
                            // As on the AdMob path, showLoaded counts the show and passes on the wait
                            // time given to loadAndShow.
                            scientist.showLoaded(hostActivity, time, placement);
                        }
                    }

                });

                fbInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // For "123#main" this gives game id "123" and placement "main"; anything without
                // exactly one "#" takes the else branch.
                String[] tokens = adPlacement.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (2 == tokens.length) {
                    unityGameId = tokens[0];
                    unityPlacement = tokens[1];

                    // A placement that is already ready is shown at once; otherwise the ad
                    // appears through the ready callback after a fresh initialize.
                    if (UnityAds.isReady(unityPlacement)) {
                        scientist.showLoaded(hostActivity, time, placement);
                    } else {
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placement) {
                                if (placement.equals(unityPlacement)) {
                                    scientist.showLoaded(hostActivity, time, loadPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add to the click counters; SKIPPED
                                // leaves them unchanged.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    final String counterKey = "josh" + now.replace(dashSeparator, empty) + loadPlacement;
                                    editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                                    final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                                    editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);

                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    final String counterKey = "josh" + now.replace(dashSeparator, empty) + loadPlacement;
                                    editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                                    final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                                    editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("shield", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("shield", false));
                    }
                } else {
                    if (prefs.getBoolean("shield", false)) {
                        Toast.makeText(hostContext, prefs.getString("ogden", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(hostContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an Interstitial Ad to be shown later.
     *
     * @param adPlacement    Ad unit id, for Unity "gameId#placement"
     * @param preloadContext Activity
     * @param placement      key the click counters are stored under
     */
    public static void preload(String adPlacement, Activity preloadContext, String placement) {
        // Same setup as loadAndShow, but the ad is only loaded; showPreloaded shows it later through
        // showSelected.
        prefs = preloadContext.getSharedPreferences("board", Context.MODE_PRIVATE);
        try {
            hostActivity = preloadContext;
            hostContext = preloadContext;
            // preloadPlacement keys the click and Unity finish counters of the preloaded ad.
            preloadPlacement = placement;
            lastPlacement = placement;
            loadCount++;
            if (adNetwork.equals(adMobNetwork)) {

                /** Init the object here to have it preloaded once. */
                preloadedAdMobInterstitial = new InterstitialAd(preloadContext);
                preloadedAdMobInterstitial.setAdUnitId(adPlacement);

                adRequest = new AdRequest.Builder().build();
                preloadedAdMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("alkaline", error + errorSuffix);
                        if (prefs.getBoolean("shield", false)) {
                            Toast.makeText(hostContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        final SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        final String counterKey = "josh" + now.replace(dashSeparator, empty) + preloadPlacement;
                        editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                        final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                        editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                    }
                });

                preloadedAdMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(fbNetwork)) {
                preloadedFbInterstitial = new com.facebook.ads.InterstitialAd(preloadContext, adPlacement);
                preloadedFbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("alkaline", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("shield", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        final String counterKey = "josh" + now.replace(dashSeparator, empty) + preloadPlacement;
                        editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                        final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                        editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                preloadedFbInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                String[] tokens = adPlacement.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacement = "";
                if (2 == tokens.length) {
                    preloadUnityGameId = tokens[0];
                    preloadUnityPlacement = tokens[1];

                    // Unity keeps its ready state itself, so isPreloaded later asks UnityAds.isReady
                    // for preloadUnityPlacement.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {
                        UnityAds.initialize(hostActivity, preloadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placement) {

                            }

                            @Override
                            public void onUnityAdsStart(String placement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    final String counterKey = "josh" + now.replace(dashSeparator, empty) + preloadPlacement;
                                    editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                                    final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                                    editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);

                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    final String counterKey = "josh" + now.replace(dashSeparator, empty) + preloadPlacement;
                                    editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

                                    final String totalCounterKey = "josh" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
                                    editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("board", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("shield", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("shield", false));
                    }
                }
            } else {
                if (prefs.getBoolean("shield", false)) {
                    Toast.makeText(hostContext, preloadContext.getSharedPreferences("board", Context.MODE_PRIVATE).getString("ogden", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
            Log.e("alkaline", exception.getMessage() + errorSuffix);
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(hostContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tells whether the preloaded Ad is ready for the given Activity.
     *
     * @param activity Activity
     * @return true if we have an Ad loaded
     */
    public static boolean isPreloaded(Activity activity) {
        if (null == hostActivity) {
            return false;
        }
        if (null == activity) {
            return false;
        }
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        // The ad counts as ready only for the same Activity class that preloaded it.
        if (!(hostActivity.getLocalClassName()).equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }

            if (adNetwork.equals(adMobNetwork)) {
                if (null == preloadedAdMobInterstitial) {
                    return false;
                }
                return (preloadedAdMobInterstitial.isLoaded());
            } else if (adNetwork.equals(fbNetwork)) {
                if (null == preloadedFbInterstitial) {
                    return false;
                }
                return (preloadedFbInterstitial.isAdLoaded());
            } else if (adNetwork.equals(unityNetwork)) {
                // Clears the loadAndShow game id and placement; a later showSelected with fromCallback
                // true would then show an empty placement.
                unityGameId = "";
                unityPlacement = "";
                return (UnityAds.isReady(preloadUnityPlacement));
            } else {
                if (prefs.getBoolean("shield", false)) {
                    Toast.makeText(activity, prefs.getString("ogden", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception exception) {
            Log.e("alkaline", exception.getMessage() + errorSuffix);
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded Ad, optionally after a wait screen.
     *
     * @param activity Activity
     * @param time     wait screen duration in milliseconds, 0 for none
     * @param tag      key the show counters are stored under
     */
    public static void showPreloaded(Activity activity, final long time, String tag) {
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        // Chooses the preloaded ad for showSelected; showLoaded sets it back to true.
        fromCallback = false;
        try {
            currentActivity = activity;
            appContext = currentActivity.getApplicationContext();
            // hostActivity is null until loadAndShow or preload has run; the resulting exception is
            // caught below.
            if (!(hostActivity.getLocalClassName()).equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("shield", false)) {
                    Toast.makeText(appContext, prefs.getString("oriented", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownTag = tag;
            final SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            // The show is counted before it is known whether the ad actually appears.
            final String counterKey = "routed" + now.replace(dashSeparator, empty) + tag;
            editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

            final String totalCounterKey = "routed" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
            editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
            editor.apply();

            prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
            if (0 != time) {
                /** Wait screen first, the Ad is shown when it returns its result. */
                Intent intent = new Intent(appContext, watershed.class);
                intent.putExtra("inaccurate", time);
                intent.putExtra("indoor", prefs.getString("indoor", empty));
                // onActivityResult must be called from the activity's onActivityResult with the same
                // requestCode for the ad to be shown after the wait screen.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showSelected();
            }
        } catch (Exception exception) {
            Log.e("alkaline", exception.getMessage() + errorSuffix);
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the Ad loaded by {@link #loadAndShow}, optionally after a wait screen.
     *
     * @param activity Activity
     * @param time     wait screen duration in milliseconds, 0 for none
     * @param tag      key the show counters are stored under
     */
    public static void showLoaded(Activity activity, final long time, String tag) {
        prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
        fromCallback = true;
        try {
            shownTag = tag;
            final SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            final String counterKey = "routed" + now.replace(dashSeparator, empty) + tag;
            editor.putLong(counterKey, 1L + prefs.getLong(counterKey, 0));

            final String totalCounterKey = "routed" + now.replace(dashSeparator, empty) + prefs.getString("desirable", empty);
            editor.putLong(totalCounterKey, 1L + prefs.getLong(totalCounterKey, 0));
            editor.apply();

            prefs = activity.getSharedPreferences("board", Context.MODE_PRIVATE);
            if (0 != time) {
                /** Wait screen first, the Ad is shown when it returns its result. */
                prefs.edit().putString("ashton", prefs.getString("antigua", empty)).apply();
                // Unlike showPreloaded, this starts the wait screen from the activity that called
                // loadAndShow, not from the one passed in.
                Intent intent = new Intent(hostContext, watershed.class);
                intent.putExtra("inaccurate", time);
                intent.putExtra("indoor", prefs.getString("indoor", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showSelected();
            }
        } catch (Exception exception) {

            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(hostContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resource cleanup.
     *
     * @param activity Activity
     */
    public static void cleanup(Activity activity) {

        // A null prefs, if loadSettings was never called, throws NullPointerException again inside the
        // catch block.
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(adMobNetwork)) {
                    if (null != preloadedAdMobInterstitial) {
                        // AdMob interstitials are only dropped; only the Facebook ones are
                        // destroyed.
                        preloadedAdMobInterstitial = null;
                    }
                    if (null != adMobInterstitial) {
                        adMobInterstitial = null;
                    }
                } else if (adNetwork.equals(fbNetwork)) {
                    if (null != preloadedFbInterstitial) {
                        preloadedFbInterstitial.destroy();
                    }
                    if (null != fbInterstitial) {
                        fbInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityNetwork)) {
                } else {
                    if (prefs.getBoolean("shield", false)) {
                        Toast.makeText(activity, prefs.getString("ogden", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("alkaline", exception.getMessage());
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the Ad when the {@link watershed} wait screen finished with RESULT_OK.
     *
     * @param requestCode request code passed to onActivityResult
     * @param resultCode  result code passed to onActivityResult
     * @param data        result data, not used
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled wait screen shows nothing.
        if (requestCode == scientist.requestCode && resultCode == Activity.RESULT_OK) {
            showSelected();
        }
    }

    /** Shows the Ad selected by the last showPreloaded or showLoaded call. */
    static void showSelected() {
        try {
            // The value is copied to "ashton" just before each show; nothing is written when the
            // chosen ad object is null.
            String adMarker = prefs.getString("peninsula", empty);
            if (adNetwork.equals(adMobNetwork)) {
                // true means the ad from loadAndShow, false means the one preloaded by preload.
                if (fromCallback) {
                    if (null != adMobInterstitial) {
                        prefs.edit().putString("ashton", adMarker).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (null != preloadedAdMobInterstitial) {
                        prefs.edit().putString("ashton", adMarker).apply();
                        preloadedAdMobInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(fbNetwork)) {
                if (fromCallback) {
                    if (null != fbInterstitial) {
                        prefs.edit().putString("ashton", adMarker).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (null != preloadedFbInterstitial) {
                        prefs.edit().putString("ashton", adMarker).apply();
                        preloadedFbInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (fromCallback) {
                    prefs.edit().putString("ashton", adMarker).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                } else {
                    prefs.edit().putString("ashton", adMarker).apply();
                    UnityAds.show(hostActivity, preloadUnityPlacement);
                }
            } else {
                if (prefs.getBoolean("shield", false)) {
                    Toast.makeText(appContext, prefs.getString("ogden", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            Log.e("alkaline", exception.getMessage());
            if (prefs.getBoolean("shield", false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }
}
