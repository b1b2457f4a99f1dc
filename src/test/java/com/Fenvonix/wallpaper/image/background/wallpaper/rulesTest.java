/*
 * The rules that the jobs rest on: the rule line's parse, the daily and event counters, the wait screen's
 * result check, the readiness check, the return check and the error messages.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import static com.Fenvonix.wallpaper.image.background.wallpaper.fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the rules the screens' jobs rely on. It covers the rule line's parse into six limits, a
 * network and an ad unit, and the layout and info-path branches. It also covers the event counter
 * with its pass test, the daily show and click counters, the request-code and result check, the
 * readiness check, the return check on resume, and the toasts shown when "shield" is set. setUp
 * clears static state and writes rules that never pass; each test then writes only the values it
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
public class rulesTest {
    @Before
    public void setUp() throws Exception {
        reset();
        shifting(NEVER, NEVER, NEVER);
    }

    @Test
    public void ruleLineParsesOrResetsEverything() {
        // Spaces around fields are trimmed and the network is lower-cased; the fifth field, given
        // as 0, is read back as 1, so everyEvents is never left at zero.
        abhinav rule = new abhinav(" 3, 2000 ,4,5,0,6, AdMob ,12#main");
        assertArrayEquals(new long[] {3, 2000, 4, 5, 1, 6},
                new long[] {rule.maxShows, rule.waitTime, rule.maxClicks, rule.afterEvents, rule.everyEvents, rule.maxAds});
        assertEquals("admob", rule.network);
        assertEquals("12#main", rule.adUnit);
        // Too few fields (a trailing empty one is dropped), a blank limit, fields that are no number or blank.
        for (String line : new String[] {"1,2,3,4,5,6,k,", "1,2,3, ,5,6,k,v", "1,x,3,4,5,6,k,v", "1,2,3,4,x,6,k,v", "1,2,3,4,5, ,k,v"}) {
            // Each bad line is expected to zero all six numbers and empty both strings; the line
            // doubles as the assertion message so a failure names it.
            abhinav reset = new abhinav(line);
            assertEquals(line, 0, reset.maxShows + reset.waitTime + reset.maxClicks + reset.afterEvents + reset.everyEvents + reset.maxAds);
            assertEquals(line, "", reset.network + reset.adUnit);
        }
    }

    @Test
    public void layoutRuleTakesEitherBranch() {
        // Ads above 15 with plays above 1 hide the second button even with tease on and saatvik apart.
        write("caledonia", 1L, "underlined", 1L, "material", 10L, "islanders", 6L);
        assertEquals(View.GONE, launch().get().findViewById(R.id.things).getVisibility());
        // Lowering islanders from 6 to 5, with the other values unchanged, makes the second button
        // show again on a fresh launch.
        write("islanders", 5L);
        assertEquals(View.VISIBLE, launch().get().findViewById(R.id.things).getVisibility());
    }

    @Test
    public void infoPathNeedsEvenPlaysForEffortsOrFallenEqualToPublishes() {
        // caledonia 1 with fallen "info" is expected to send Start to the other-apps screen, while
        // "help" opens a view link instead.
        write("dare", 5L, "caledonia", 1L);
        shifting(NEVER, NEVER, NEVER, "info", "off");
        sachin odd = launch().get();
        odd.findViewById(R.id.fares).performClick();
        assertEquals(aston.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());
        shifting(NEVER, NEVER, NEVER, "help", "off");
        sachin help = launch().get();
        help.findViewById(R.id.fares).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(help).getNextStartedActivity().getAction());
    }

    @Test
    public void countEventAndCheckCountsEveryCallAndPassesByDistanceBelowTheMax() {
        sachin activity = launch().get();
        // Called five times with the same arguments 3, 2 and 1, only the fourth call is expected
        // to pass, and every call adds to "zahink", giving 5.
        boolean[] expected = {false, false, false, true, false};
        for (boolean passes : expected) {
            assertEquals(passes, scientist.countEventAndCheck(activity, "k", 3L, 2L, 1L));
        }
        assertEquals(5, board().getLong("zahink", 0));
        // Writing this key at 1 makes the next call fail even though the counter keeps growing.
        write("shatrughnashatrughank", 1L);
        assertFalse(scientist.countEventAndCheck(activity, "k", 3L, 2L, 1L));
    }

    @Test
    public void dailyCountersAreKeyedByDayAndKey() {
        sachin activity = launch().get();
        // Writes today's "routed" k at 2, an older day's k at 5, today's "routed" other at 7 and
        // today's "josh" k at 3; only today's matching keys count, so the results are 2 shows and
        // 3 clicks, and 0 clicks for "other", since its 7 is a show counter.
        write(today("routed", "k"), 2L, "routed19990101k", 5L, today("routed", "other"), 7L, today("josh", "k"), 3L);
        assertEquals(2, scientist.todaysShows(activity, "k"));
        assertEquals(3, scientist.todaysClicks(activity, "k"));
        assertEquals(0, scientist.todaysClicks(activity, "other"));
    }

    @Test
    public void activityResultShowsOnlyForTheWaitScreensOkResult() {
        shifting(NEVER, "3,2000,3,0,1,3,admob,unit", NEVER);
        sachin activity = launch().get();
        activity.findViewById(R.id.things).performClick();
        // Request code 1002 and a cancelled 1001 leave the ad loaded; only an OK result for 1001
        // shows it.
        scientist.onActivityResult(1002, Activity.RESULT_OK, null);
        scientist.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(scientist.preloadedAdMobInterstitial.isLoaded());
        scientist.onActivityResult(1001, Activity.RESULT_OK, null);
        assertFalse(scientist.preloadedAdMobInterstitial.isLoaded());
    }

    @Test
    public void readinessNeedsALoadedAdOfAKnownNetwork() throws Exception {
        shifting(NEVER, "3,0,3,0,1,3,admob,unit", NEVER);
        sachin activity = launch().get();
        assertTrue(scientist.isPreloaded(activity));
        // cleanup drops the preloaded ad, and a null activity is never counted as ready.
        scientist.cleanup(activity);
        assertFalse(scientist.isPreloaded(activity));
        assertFalse(scientist.isPreloaded(null));

        // reset mid-test clears the statics so the next launch preloads afresh, this time for the
        // unknown network "other".
        reset();
        write("shield", true);
        shifting(NEVER, "3,0,3,0,1,3,other,unit", NEVER);
        sachin unknown = launch().get();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts proves that isPreloaded itself shows the message again.
        ShadowToast.reset();
        assertFalse(scientist.isPreloaded(unknown));
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnCheckStaysOnItsMarkersAndClosesOnOthers() {
        // marker written by another screen, the ad's key, whether the main screen closes
        String[][] cases = {{"waited", "", "false"}, {"main", "", "false"}, {"shown", "giorgio31", "false"},
                {"shown", "giorgio32", "true"}, {"info", "", "true"}};
        // Each case starts a fresh main screen, writes the marker and shownTag, and runs the
        // return check through pause and resume; whatever the case, the marker is left at "main".
        for (String[] c : cases) {
            ActivityController<sachin> controller = launch();
            write("ashton", c[0]);
            scientist.shownTag = c[1];
            controller.pause().resume();
            assertEquals(c[0] + " " + c[1], Boolean.parseBoolean(c[2]), controller.get().isFinishing());
            assertEquals("main", board().getString("ashton", ""));
        }
    }

    @Test
    public void showFromAnotherScreenThanThePreloadsSaysSo() {
        write("shield", true);
        shifting(NEVER, "3,0,3,0,1,3,admob,unit", NEVER);
        sachin activity = launch().get();
        // The other-apps screen is built without setup and is not the screen the preload was made
        // for, so the show is refused with a toast and the ad stays loaded.
        scientist.showPreloaded(Robolectric.buildActivity(aston.class).get(), 0, "giorgio32");
        assertEquals("The ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertTrue(scientist.preloadedAdMobInterstitial.isLoaded());
    }
}
