/*
 * One test a job of the screens, each through the activities as the app joins them.
 * The ad jobs on each network are in adsTest.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import static com.Fenvonix.wallpaper.image.background.wallpaper.fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Drives the screens through Robolectric as a user would: it launches the main screen, clicks its
 * Start, second and close buttons, and opens the other-apps screen, its share menu and the wait
 * screen. Each test asserts the words shown, the intents started, visibility and layout rules, and
 * the values left in the "board" preferences. setUp clears static ad state and writes three rule
 * lines that never pass, so every ad path stays off unless a test writes its own rule.
 */
@RunWith(RobolectricTestRunner.class)
public class jobsTest {
    /**
     * Used both for the launcher lookup and to build the expected store links.
     */
    static final String PACKAGE = "com.Fenvonix.wallpaper.image.background.wallpaper";

    @Before
    public void setUp() throws Exception {
        reset();
        shifting(NEVER, NEVER, NEVER);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is missing from the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensTheMainScreenWithItsWords() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(sachin.class.getName(), launcher.getComponent().getClassName());
        sachin activity = launch().get();
        assertEquals("Start", text(activity, R.id.fares));
        assertEquals("Exit", text(activity, R.id.things));
        assertEquals("Tap Start to choose a wallpaper", text(activity, R.id.announced));
        assertEquals("Free HD backgrounds", text(activity, R.id.artisan));
        // Rating branch: no ad rule passes.
        assertEquals("Do you like these wallpapers? Rate us!", text(activity, R.id.jagamohana));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.builders).getVisibility());
    }

    @Test
    public void startWithAnAdShowsTheOtherBanner() throws Exception {
        // giorgio31 passes with no wait, which switches the banner text and hides builders.
        shifting("3,0,3,0,1,3,admob,unit", NEVER, NEVER);
        sachin activity = launch().get();
        assertEquals("Beautiful wallpapers for your screen", text(activity, R.id.jagamohana));
        assertEquals(View.GONE, activity.findViewById(R.id.builders).getVisibility());
    }

    @Test
    public void startButtonRatesThroughTheStoreApp() {
        sachin activity = launch().get();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.android.vending.Details";
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a resolver for the market link makes the store app appear installed; without
        // it the next test's web link is used instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);

        activity.findViewById(R.id.fares).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(store.getData(), started.getData());
        assertEquals("com.android.vending.Details", started.getComponent().getClassName());
        // Only the NEW_TASK bit is checked, so other flags may also be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // "salaries" is expected to count each rating link that was opened.
        assertEquals(1, board().getLong("salaries", 0));
    }

    @Test
    public void startButtonRatesThroughTheWebLinkOrCloses() {
        sachin activity = launch().get();
        activity.findViewById(R.id.fares).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE), started.getData());
        // A null component shows that the web link went out as an implicit intent.
        assertNull(started.getComponent());
        assertEquals(1, board().getLong("salaries", 0));

        // Nothing handles the link: the screen closes before counting.
        write("salaries", 0L);
        sachin second = launch().get();
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        second.findViewById(R.id.fares).performClick();
        assertTrue(second.isFinishing());
        // The counter stays 0 because the screen finishes when the start fails, before counting.
        assertEquals(0, board().getLong("salaries", 0));
    }

    @Test
    public void startButtonOpensTheInfoLink() {
        write("dare", 5L);
        // "dare" at 5 skips the rating path, and fallen "INFO" in upper case is expected to send
        // Start to the info link rather than the other-apps screen.
        shifting(NEVER, NEVER, NEVER, "INFO", "off");
        sachin activity = launch().get();
        activity.findViewById(R.id.fares).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://www.example.com/info"), started.getData());
        // assertEquals on the whole flag set means NEW_TASK must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertEquals("info", board().getString("ashton", ""));
    }

    @Test
    public void startButtonOpensTheOtherAppsScreen() {
        // With fallen left at "none" and the rating path skipped, Start is expected to open the
        // other-apps screen.
        write("dare", 5L);
        sachin activity = launch().get();
        activity.findViewById(R.id.fares).performClick();
        assertEquals(aston.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondButtonClosesWithoutAReadyAd() {
        sachin activity = launch().get();
        activity.findViewById(R.id.things).performClick();
        // With no rule passing nothing is preloaded, so the second button just closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonClosesTheMainScreen() {
        sachin activity = launch().get();
        activity.findViewById(R.id.degree).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutRuleHidesTheSecondButtonAndCentresStart() {
        // Sets tease off, caledonia 6, underlined 5 and oecd off; no earlier "dare" is written,
        // yet the launch is expected to leave it at 1.
        write("tease", false, "caledonia", 6L, "underlined", 5L, "oecd", "off");
        sachin activity = launch().get();
        assertEquals(View.GONE, activity.findViewById(R.id.things).getVisibility());
        // getRules is indexed by verb: 0 means the rule is not set, and RelativeLayout.TRUE means
        // it is.
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.fares).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, board().getLong("dare", 0));
    }

    @Test
    public void returnCheckStaysAfterTheOtherAppsScreenAndPreloadsAgain() {
        // giorgio32 passes with no wait, so starting the main screen preloads an admob ad.
        shifting(NEVER, "3,0,3,0,1,3,admob,unit", NEVER);
        write("dare", 5L);
        ActivityController<sachin> controller = launch();
        sachin activity = controller.get();
        activity.findViewById(R.id.fares).performClick();
        Robolectric.buildActivity(aston.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Once the other-apps screen has started, the marker is expected to read "main".
        assertEquals("main", board().getString("ashton", ""));
        // The preloaded ad was used up: the return loads it again.
        com.google.android.gms.ads.InterstitialAd used = scientist.preloadedAdMobInterstitial;
        // Showing uses the preloaded ad up, so isLoaded turns false.
        used.show();
        // Pause then resume runs the return check, which is expected to keep the screen open and
        // load a new ad object in place of the used one.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertNotSame(used, scientist.preloadedAdMobInterstitial);
        assertTrue(scientist.isPreloaded(activity));
    }

    @Test
    public void otherAppsScreenLabelsItsTilesAndOpensTheirLinks() {
        aston activity = otherApps();
        assertEquals("More apps", text(activity, R.id.pannalal));
        // Labels, words and images are paired by index, so image i must open the store link for
        // word i; for example, "Nature" gives the id com.example.nature.
        int[] labels = {R.id.pink, R.id.modifying, R.id.shaker, R.id.alamo, R.id.xiii, R.id.affected, R.id.diapers, R.id.cubes};
        String[] words = {"Nature", "Cities", "Space", "Animals", "Abstract", "Flowers", "Cars", "Ocean"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(words[i], text(activity, labels[i]));
        }
        assertEquals("Install", text(activity, R.id.beaumont));
        int[] images = {R.id.argus, R.id.carrying, R.id.samsung, R.id.pitch, R.id.edited, R.id.wales, R.id.stuffing, R.id.kirby};
        for (int i = 0; i < images.length; i++) {
            activity.findViewById(images[i]).performClick();
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example." + words[i].toLowerCase()),
                    shadowOf(activity).getNextStartedActivity().getData());
        }
        activity.findViewById(R.id.hewitt).performClick();
        // The hewitt view closes the other-apps screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareMenuItemSendsTheLink() {
        aston activity = otherApps();
        // clickMenuItem sends the share item through the activity's menu handling as a real tap
        // would.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("text/plain", started.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void waitScreenShowsItsMessageThenFinishesOk() {
        launch();
        // "inaccurate" carries the wait in milliseconds and "indoor" the message to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), watershed.class)
                .putExtra("inaccurate", 2000L).putExtra("indoor", "Loading ad...");
        watershed activity = Robolectric.buildActivity(watershed.class, intent).setup().get();
        // The message view has no id to look it up by, so the test reaches it by position.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading ad...", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("waited", board().getString("ashton", ""));
        assertFalse(activity.isFinishing());
        // After 2000 ms of looper time the screen finishes with RESULT_OK and a result intent
        // carrying "result".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().hasExtra("result"));

        watershed left = Robolectric.buildActivity(watershed.class, intent).setup().get();
        left.onBackPressed();
        // Leaving with Back gives RESULT_CANCELED, a result the main screen ignores, as
        // rulesTest's result check shows.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }
}
