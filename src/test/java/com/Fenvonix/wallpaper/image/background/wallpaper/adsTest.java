/*
 * The ad jobs on each network: the ad at the start of the main and other-apps screens, the preload and
 * its readiness, the second button, the click counters and the failed load's message.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import static com.Fenvonix.wallpaper.image.background.wallpaper.fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each ad test once for each network row (admob, facebook and unity), each row giving an ad
 * unit and the toast text expected when a load fails. A test writes rule lines for the keys
 * giorgio31, giorgio32 and giorgio41 through fixture.shifting, where NEVER keeps a key from
 * passing. It then starts the main or other-apps screen and checks the daily counters, the wait
 * screen's intent, the "ashton" marker and whether the loaded ad was used up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class adsTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> networks() {
        // The name pattern labels each run with its network.
        return Arrays.asList(new Object[][] {
                {"admob", "unit", "1: ad failed to load"},
                {"facebook", "unit", "No placement id"},
                {"unity", "1234#video", "Unknown ad network"}});
    }

    final String network, unit, loadError;

    public adsTest(String network, String unit, String loadError) {
        this.network = network;
        this.unit = unit;
        this.loadError = loadError;
    }

    /**
     * The wait goes into the second field; rule(2000) on the admob row gives
     * "3,2000,3,0,1,3,admob,unit", which by rulesTest's parse means maxShows 3, waitTime 2000,
     * maxClicks 3, afterEvents 0, everyEvents 1, maxAds 3.
     */
    String rule(long wait) {
        return "3," + wait + ",3,0,1,3," + network + "," + unit;
    }

    @Before
    public void setUp() throws Exception {
        // Clears scientist's static fields and UnityAds' "asked" and "ready" collections, so no ad
        // or placement carries over from an earlier test.
        reset();
    }

    /** Whether the ad that loadAndShow (fromLoadAndShow) or preload loaded was shown: AdMob and Facebook use it up, Unity counts its finish. */
    boolean shown(boolean fromLoadAndShow) throws Exception {
        switch (network) {
            case "admob":
                // The ad objects are read from scientist's private static fields by reflection,
                // which is why get is passed a null owner.
                return !((InterstitialAd) get(scientist.class, null, fromLoadAndShow ? "adMobInterstitial" : "preloadedAdMobInterstitial")).isLoaded();
            case "facebook":
                return !((com.facebook.ads.InterstitialAd) get(scientist.class, null, fromLoadAndShow ? "fbInterstitial" : "preloadedFbInterstitial")).isAdLoaded();
            default:
                // This branch reads today's "josh" counter for "all", so it cannot tell which of
                // the two calls loaded the ad.
                return count("josh", "all") == 1;
        }
    }

    @Test
    public void adAtStartOfMainScreenWaitsThenShows() throws Exception {
        // Only giorgio31 passes, with a 2000 ms wait, so the start of the main screen routes one
        // show.
        shifting(rule(2000), NEVER, NEVER);
        sachin activity = launch().get();
        assertEquals(1, count("routed", "giorgio31"));
        assertEquals(1, count("routed", "all"));
        // The wait is expected as a watershed screen started for result with request code 1001,
        // the wait in the "inaccurate" extra and the message in "indoor".
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(watershed.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(1001, wait.requestCode);
        assertEquals(2000L, wait.intent.getLongExtra("inaccurate", 0));
        assertEquals("Loading ad...", wait.intent.getStringExtra("indoor"));
        assertEquals("waited", board().getString("ashton", ""));
        watershed screen = Robolectric.buildActivity(watershed.class, wait.intent).setup().get();
        // Advancing the main looper by the 2000 ms lets the wait screen finish; the ad stays
        // unshown until its result reaches the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(shown(true));

        // Hands the wait screen's own result code and intent back to the main screen, and that
        // delivery is what shows the ad.
        shadowOf(activity).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(shown(true));
        assertEquals("shown", board().getString("ashton", ""));
    }

    @Test
    public void adAtStartOfOtherAppsScreen() throws Exception {
        // Only giorgio41 passes, with no wait, so the other-apps screen shows its ad at once with
        // no wait screen.
        shifting(NEVER, NEVER, rule(0));
        otherApps();
        assertEquals(1, count("routed", "giorgio41"));
        assertTrue(shown(true));
        assertEquals("shown", board().getString("ashton", ""));
        // Opened again, the screen shows its ad again, though the network has it ready by now.
        otherApps();
        // Each opening routes its own show, so the counter reaches 2.
        assertEquals(2, count("routed", "giorgio41"));
    }

    @Test
    public void preloadMakesTheAdReadyForItsScreenOnly() throws Exception {
        shifting(NEVER, rule(0), NEVER);
        // "dare" at 5 makes Start open the other-apps screen instead of taking the rating path.
        write("dare", 5L);
        sachin activity = launch().get();
        assertEquals("giorgio32", scientist.preloadPlacement);
        assertTrue(scientist.isPreloaded(activity));
        // Readiness is checked against the newly started other-apps screen and is expected false,
        // since the preload was made for the main screen.
        activity.findViewById(R.id.fares).performClick();
        assertFalse(scientist.isPreloaded(Robolectric.buildActivity(aston.class,
                shadowOf(activity).getNextStartedActivity()).get()));
    }

    @Test
    public void secondButtonShowsThePreloadedAdAfterTheWait() throws Exception {
        // giorgio32 passes with a 2000 ms wait, so the second button routes a show and starts the
        // wait screen rather than showing at once.
        shifting(NEVER, rule(2000), NEVER);
        sachin activity = launch().get();
        activity.findViewById(R.id.things).performClick();
        assertEquals(1, count("routed", "giorgio32"));
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(watershed.class.getName(), wait.intent.getComponent().getClassName());
        assertFalse(shown(false));

        // An OK result with an empty intent is enough for the preloaded ad to be shown, and the
        // main screen stays open, unlike jobsTest's case with no ready ad.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shown(false));
        assertEquals("shown", board().getString("ashton", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clickOnTheAdCountsForItsKeyAndAllAds() throws Exception {
        shifting(rule(0), NEVER, NEVER);
        sachin activity = launch().get();
        // AdMob reports a click as leaving the app and Facebook through onAdClicked with the ad
        // itself; each listener is taken from the ad's private "listener" field.
        if (network.equals("admob")) {
            ((AdListener) get(InterstitialAd.class, get(scientist.class, null, "adMobInterstitial"), "listener")).onAdLeftApplication();
        } else if (network.equals("facebook")) {
            Object ad = get(scientist.class, null, "fbInterstitial");
            ((InterstitialAdListener) get(com.facebook.ads.InterstitialAd.class, ad, "listener")).onAdClicked((com.facebook.ads.Ad) ad);
        }
        // Unity counts a completed show.
        assertEquals(1, scientist.todaysClicks(activity, "giorgio31"));
        assertEquals(1, count("josh", "all"));
    }

    @Test
    public void failedLoadShowsItsMessage() {
        write("shield", true);
        // The unit is a single space, which the rule parse trims to empty, as rulesTest shows for
        // " AdMob "; for facebook the empty placement id makes loadAd report "No placement id".
        shifting("3,0,3,0,1,3," + network + ", ", NEVER, NEVER);
        launch();
        assertEquals(loadError, ShadowToast.getTextOfLatestToast());
    }
}
