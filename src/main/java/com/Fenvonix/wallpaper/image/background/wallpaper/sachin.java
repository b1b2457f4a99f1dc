/*
 * Runs the main screen: a start button, a second button, a close button and an optional rating
 * bar, all labelled from the "board" preferences. onCreate loads keys, counters and the "shifting"
 * configuration, then evaluates the giorgio31 rule through abhinav. It next decides whether to
 * show the rating prompt and whether to hide the second button, and calls scientist for each rule
 * that passes. From the second resume on, onResume reads the "ashton" marker that other screens
 * write, may call scientist again for the giorgio32 rule, and closes the screen when the marker
 * matches none of the expected states. Every listener reads fields that onCreate sets, so onCreate
 * must run first.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class sachin extends Activity {
    SharedPreferences prefs;

    String  viewUriPrefix;
    SharedPreferences.Editor editor;
    /**
     * Mirror of the stored "dare" count; the rating prompt is offered only while it is below five.
     */
    long launchCount;
    String  linkMarker;
    String  totalKey;
    String  secondAdKey;
    String  startAdKey;
    String  homeMarker;
    String  adMarker;
    String  waitMarker;
    String  fallenValueA;
    String  fallenValueB;
    String  shareText;
    String  targetPackage;
    String  extraText1;
    String  extraText2;
    String  extraText3;
    String  extraText4;
    String  extraText5;
    String  extraText6;
    String  extraText7;
    String  defaultFlags;
    String  variantKey;
    String  infoUriPrefix;
    String  resumeValue;
    String  emptyString;
    freaks settings;

    /**
     * The Resume count.
     */
    long resumeCount;
    int  intentFlags;
    /**
     * Read from "caledonia" and "underlined"; only their sum is used.
     */
    long playsA, playsB;
    /**
     * Read from "material" and "islanders"; only their sum is compared, with 15.
     */
    long adsB, adsA;
    long disasterCount;
    /**
     * Mirror of "salaries". It rises when the start button opens this app's own link, and once it
     * is 1 or more the rating paths stop.
     */
    long salaryCount;

    Button startButton;
    Button secondButton;

    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "board", MODE_PRIVATE, R.xml.board, false);

        // Restarting at 0 makes the onResume that follows creation count as 1, so that resume
        // skips the return check.
        resumeCount = 0;
        settings = new freaks();

        prefs = sachin.this.getSharedPreferences("board", MODE_PRIVATE);

        homeMarker = prefs.getString("seizures", "");
        startAdKey = prefs.getString("range", "");
        secondAdKey = prefs.getString("untitled", "");
        waitMarker = prefs.getString("antigua", "");
        adMarker = prefs.getString("peninsula", "");
        linkMarker = prefs.getString("doesnt", "");
        totalKey = prefs.getString("desirable", "");
        fallenValueA = prefs.getString("efforts", "");
        fallenValueB = prefs.getString("publishes", "");
        targetPackage = prefs.getString("chester", "");
        emptyString = "";
        extraText1 = prefs.getString("poorest", "");
        extraText2 = prefs.getString("reduction", "");
        extraText3 = prefs.getString("tional", "");
        extraText4 = prefs.getString("gangesh", "");
        extraText5 = prefs.getString("yajnarup", "");
        extraText6 = prefs.getString("ministry", "");
        extraText7 = prefs.getString("suggested", "");
        viewUriPrefix = prefs.getString("accidents", "");
        shareText = prefs.getString("gardner", "");
        infoUriPrefix = prefs.getString("etiology", "");
        resumeValue = prefs.getString("resume", "");
        defaultFlags = prefs.getString("laksh", "");
        variantKey = prefs.getString("oecd", "");
        // "whistle" holds the intent flags as decimal text, falling back to the "laksh" text;
        // Integer.parseInt needs one of them to hold a valid int.
        intentFlags = Integer.parseInt(prefs.getString("whistle", defaultFlags));
        // Puts the marker in this screen's own state, the value onResume treats as a normal
        // return.
        sachin.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", homeMarker).apply();

        String configurationJSON = prefs.getString("shifting", "");
        Gson gson = new Gson();
        freaks config = gson.fromJson(configurationJSON, freaks.class);

        playsA = prefs.getLong("caledonia", 0);
        playsB = prefs.getLong("underlined", 0);
        adsA = prefs.getLong("material", 0);
        adsB = prefs.getLong("islanders", 0);

        disasterCount = prefs.getLong("disaster", 0);
        salaryCount = prefs.getLong("salaries", 0);
        launchCount = prefs.getLong("dare", 0);


        setContentView(R.layout.vasu);

        startButton = sachin.this.findViewById(R.id.fares);
        startButton.setText(prefs.getString("alone", ""));


        secondButton = sachin.this.findViewById(R.id.things);
        secondButton.setText(prefs.getString("amherst", ""));

        // Start opens the rating link or a next screen, the second button may call
        // scientist.showPreloaded, and close just finishes.
        startButton.setOnClickListener(new MainClickListener(sachin.this));
        secondButton.setOnClickListener(new ConditionalCloseListener(sachin.this));


        Button closeButton = sachin.this.findViewById(R.id.degree);
        RatingBar ratingBar = findViewById(R.id.builders);
        // The rating bar stays hidden unless the rating branch below shows it.
        ratingBar.setVisibility(View.GONE);


        closeButton.setOnClickListener(new CloseClickListener(sachin.this));

        if(config.giorgio31 == null)
            config.giorgio31 = "";

        // Called before any scientist counter is read.
        scientist.loadSettings(sachin.this);

        abhinav fields = new abhinav(config.giorgio31);

        // The rule result is stored here and acted on after the labels are set; a true result also
        // blocks the rating branch.
        boolean loadsAd = false;

        if(scientist.todaysShows(sachin.this, startAdKey) < fields.maxShows
                && scientist.todaysClicks(sachin.this, startAdKey) < fields.maxClicks
                && prefs.getLong("salaries", 0) < 1
                && prefs.getBoolean("tease", false)
                && scientist.countEventAndCheck(sachin.this, startAdKey, fields.afterEvents, fields.everyEvents, fields.maxAds))
        {
            loadsAd = true;
        }

        // Rating branch: taken only when todaysShows reports 0 for totalKey, loadsAd is false,
        // "salaries" is 0 and fewer than five launches were counted; otherwise the "combined" text
        // is shown instead.
        if(scientist.todaysShows(sachin.this, totalKey) == 0
                && loadsAd == false
                && salaryCount < 1
                && launchCount < 5)
        {
            TextView bannerText = findViewById(R.id.jagamohana);
            bannerText.setText(prefs.getString("glorious", ""));

            ratingBar.setVisibility(View.VISIBLE);


            String configurationJSON1 = prefs.getString("shifting", "");
            Gson gson1 = new Gson();
            // config is replaced with a fresh parse of the same JSON, and the later giorgio32
            // check uses this object.
            config = gson1.fromJson(configurationJSON1, freaks.class);
            if(config.giorgio32 == null)
                config.giorgio32 = "";

            // Hide the second button and center the first one
            if(((prefs.getBoolean("tease", false) == false
                    || scientist.todaysShows(sachin.this, totalKey) == 0)
                    && (playsA + playsB) > config.editorial
                    && config.saatvik.equals(variantKey))
                    || (adsA + adsB) > 15 && (playsA + playsB) > 1)
            {
                // Because && binds tighter than ||, the test reads as (tease off or no totalKey
                // count, with plays above editorial and saatvik equal to variantKey) or (ads above
                // 15 and plays above 1); for example, adsA 10, adsB 6 and plays 2 pass even with
                // tease on.
                secondButton.setVisibility(View.GONE);



                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
                // A value of 0 removes the right alignment so that the centering rule takes
                // effect.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                startButton.setLayoutParams(params);
                editor = prefs.edit();
                // The stored "dare" and launchCount both rise by one. With dare at 4 this makes 5,
                // so later creations skip the rating branch, and in this session the start button
                // no longer takes the rating path.
                editor.putLong("dare", prefs.getLong("dare", 0) + 1);
                editor.apply();
                prefs = sachin.this.getSharedPreferences("board", MODE_PRIVATE);

                launchCount += 1;
            }

        }
        else
        {
            TextView bannerText = findViewById(R.id.jagamohana);
            bannerText.setText(prefs.getString("combined", ""));
        }

        TextView overrideText = findViewById(R.id.announced);
        overrideText.setText(prefs.getString("sharper", ""));

        TextView infoText = findViewById(R.id.artisan);
        infoText.setText(prefs.getString("lamps", ""));

        // Runs after the texts are set; setAdNetwork gets the network first, then loadAndShow gets the
        // ad unit, waitTime and startAdKey.
        if(loadsAd)
        {
            scientist.setAdNetwork(fields.network);
            scientist.loadAndShow(fields.adUnit, sachin.this, fields.waitTime, startAdKey);
        }



        if(config.giorgio32 == null)
            config.giorgio32 = "";

        // A second rule for secondAdKey, checked without countEventAndCheck, that ends in preload
        // instead of loadAndShow.
        abhinav fields2 = new abhinav(config.giorgio32);

        if(scientist.todaysShows(sachin.this, secondAdKey) < fields2.maxShows
                && scientist.todaysClicks(sachin.this, secondAdKey) < fields2.maxClicks
                && prefs.getLong("salaries", 0) < 1 && prefs.getBoolean("tease", false))
        {
            scientist.setAdNetwork(fields2.network);
            scientist.preload(fields2.adUnit, sachin.this, secondAdKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the marker in this screen's own state when the screen is destroyed.
        sachin.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", homeMarker).apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount += 1;

        // Only returns after creation are checked, because the first resume counts as 1.
        if(resumeCount > 1) {
            int stays;
            String ashtonValue = sachin.this.getSharedPreferences("board", MODE_PRIVATE).getString("ashton", "");
            // Decide whether returning here is expected; otherwise the screen closes
            if(ashtonValue.equals(waitMarker)) {
                // The first matching state wins, so if two stored states are equal the earlier
                // branch decides.
                stays = 1;
            }
            else if(ashtonValue.equals(adMarker)) {
                // Staying after adMarker also requires scientist.shownTag to equal
                // startAdKey.
                stays = scientist.shownTag.equals(startAdKey) ? 1 : 0;
            }
            else if(ashtonValue.equals(homeMarker)) {
                stays = 1;
            }
            else {
                stays = 0;
            }

            if(stays == 1) {

                String configurationJSON1 = prefs.getString("shifting", "");
                Gson gson1 = new Gson();
                freaks config = gson1.fromJson(configurationJSON1, freaks.class);
                if(config.giorgio32 == null)
                    config.giorgio32 = "";

                abhinav fields1 = new abhinav(config.giorgio32);

                if(scientist.todaysShows(sachin.this, secondAdKey) < fields1.maxShows
                        && scientist.todaysClicks(sachin.this, secondAdKey) < fields1.maxClicks
                        && prefs.getLong("salaries", 0) < 1 && prefs.getBoolean("tease", false))
                {
                    // When isPreloaded is false, preload runs directly; otherwise it runs only when
                    // scientist.preloadPlacement differs from secondAdKey, and only after cleanup.
                    if(!scientist.isPreloaded(sachin.this)) {
                        scientist.setAdNetwork(fields1.network);
                        scientist.preload(fields1.adUnit, sachin.this, secondAdKey);
                    }
                    else {
                        if(!scientist.preloadPlacement.equals(secondAdKey))
                        {
                            scientist.cleanup(sachin.this);
                            scientist.setAdNetwork(fields1.network);
                            scientist.preload(fields1.adUnit, sachin.this, secondAdKey);
                        }
                    }
                }
            }
            // Both branches reset the marker to homeMarker, so the next resume starts from the
            // normal state; only stays equal to 0 also closes the screen.
            if(stays == 0)
            {
                sachin.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", homeMarker).apply();
                finish();
            }
            else {
                sachin.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", homeMarker).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to scientist.onActivityResult without calling super.
        scientist.onActivityResult(requestCode, resultCode, data);
    }

    class MainClickListener implements View.OnClickListener {
        /**
         * Parsed once when the listener is built in onCreate, so clicks do not see later changes
         * to "shifting".
         */
        freaks config = new Gson().fromJson(prefs.getString("shifting", ""), freaks.class);
        final sachin activity;

        MainClickListener(sachin activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Same gate as the rating branch in onCreate, but it reads the activity's current
            // salaryCount and launchCount, which onCreate and this listener update.
            if(scientist.todaysShows(activity, totalKey) == 0
                    && activity.salaryCount < 1
                    && activity.launchCount < 5)
            {

                try
                {
                // Opens the link for this app's own package; if no activity handles it, the screen
                // closes before anything is counted.
                openLink(activity, activity.getPackageName());

                activity.editor = activity.prefs.edit();
                // The stored and in-memory counts both rise, so the next click skips this branch
                // because salaryCount is no longer below 1.
                activity.editor.putLong("salaries", 1 + activity.prefs.getLong("salaries", 0));
                activity.editor.apply();
                prefs = sachin.this.getSharedPreferences("board", MODE_PRIVATE);

                activity.salaryCount += 1;

                return;
                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish();
                    return;
                }
            }

            // The grouping is (even plays and fallen equal to fallenValueA) or fallen equal to
            // fallenValueB; for example, playsA 1 and playsB 3 give 4, which is even.
            if(((activity.playsA + activity.playsB) % 2 == 0
                    && config.fallen.toLowerCase().equals(fallenValueA))
                    || config.fallen.toLowerCase().equals(fallenValueB))
            {
                Intent infoIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sachin.this.infoUriPrefix + activity.prefs.getString("infocus", "")));
                // Uses the flags parsed from "whistle" in onCreate.
                infoIntent.addFlags(intentFlags);
                try {


                    // The marker is set to linkMarker before leaving, so onResume compares that
                    // value when the user returns.
                    sachin.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", linkMarker).apply();

                    activity.startActivity(infoIntent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
                return;
            }
            else {
                // Every other case opens aston, which writes its own marker.
                Intent intent = new Intent(activity, aston.class);

                activity.startActivity(intent);
            }
        }

    }

    class CloseClickListener implements View.OnClickListener {
        final sachin activity;

        CloseClickListener(sachin activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    class ConditionalCloseListener implements View.OnClickListener {
        final sachin activity;

        ConditionalCloseListener(sachin activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reparses the configuration on every click, unlike MainClickListener.
            String configurationJSON1 = prefs.getString("shifting", "");
            Gson gson1 = new Gson();
            freaks config = gson1.fromJson(configurationJSON1, freaks.class);
            if(config.giorgio32 == null)
                config.giorgio32 = "";

            abhinav fields1 = new abhinav(config.giorgio32);

            // Same five checks as the giorgio31 rule in onCreate, but for giorgio32 and secondAdKey.
            // The screen stays open only when they pass and isPreloaded is true, in which case
            // showPreloaded gets waitTime and secondAdKey.
            if(scientist.todaysShows(activity, secondAdKey) < fields1.maxShows
                    && scientist.todaysClicks(activity, secondAdKey) < fields1.maxClicks
                    && prefs.getLong("salaries", 0) < 1
                    && prefs.getBoolean("tease", false)
                    && scientist.countEventAndCheck(activity, secondAdKey, fields1.afterEvents, fields1.everyEvents, fields1.maxAds))
            {
                if(scientist.isPreloaded(activity)) {
                    scientist.showPreloaded(activity, fields1.waitTime, secondAdKey);
                }
                else {
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }
        }

    }

    /**
     * Opens the target in the configured package if it can handle it, otherwise through the fallback link.
     *
     * @param context    the context
     * @param openTarget the target appended to the link prefixes
     */
    public void openLink(final Context context, String openTarget) {
        // Same as aston.openLink but with this screen's prefixes and targetPackage; the start button
        // passes this app's package name as the suffix.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + openTarget));

        PackageManager manager = context.getPackageManager();

        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        boolean openInGooglePlay = false;
        for(ResolveInfo info : infos) {
            // The first handler from targetPackage is started with its component pinned; otherwise
            // the shareText prefix is used.
            if(info.activityInfo.applicationInfo.packageName.equals(
                    targetPackage)) {
                ActivityInfo ai = info.activityInfo;
                ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setComponent(component);
                context.startActivity(intent);
                openInGooglePlay = true;
                break;
            }
        }
        if(!openInGooglePlay) {
            // This start can throw ActivityNotFoundException, which MainClickListener catches to
            // close the screen.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + openTarget)));
        }
    }

}
