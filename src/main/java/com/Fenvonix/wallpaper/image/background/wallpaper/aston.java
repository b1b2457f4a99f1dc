/*
 * Shows a grid of other apps, each an image and a label read from the shared "board" preferences,
 * and opens the tapped one's link through openLink. onCreate loads every string from preferences
 * and stores a marker under "ashton", which sachin's onResume later compares. It then parses the
 * giorgio41 rule of the "shifting" JSON with abhinav and, if all its limits hold, hands the
 * network, ad unit and wait time to scientist. The share menu item and openLink build their text
 * from values loaded in onCreate, so both depend on onCreate having run.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen listing other apps, each opened through {@link #openLink(Context, String)}.
 */
public class aston extends Activity {
    /**
     * The "board" preferences; every label, link prefix and counter on this screen comes from
     * here.
     */
    SharedPreferences prefs;
    String  shareType;
    String  resumeValue;
    String  viewUriPrefix;
    String  infoUriPrefix;
    /**
     * Used twice: as the share message prefix and as the fallback link prefix in openLink.
     */
    String  shareText;
    /**
     * The Editor.
     */
    SharedPreferences.Editor editor;
    String  primaryKey;
    /**
     * Package whose activity openLink prefers when that activity can handle the link.
     */
    String  targetPackage;
    String  konicaValue;
    String  emptyString;
    String  ashtonValue;

    /**
     * Exits.
     *
     * @param view the view
     */
    public void exits(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nightmare);

        Button closeButton = findViewById(R.id.hewitt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View drawerView) {
                finish();
            }
        });

        // These values are read once here, so later preference changes are not seen until the
        // screen is created again; the exception is the link suffixes, which the click listeners
        // read at tap time.
        prefs = aston.this.getSharedPreferences("board", MODE_PRIVATE);
        emptyString = "";
        ashtonValue = prefs.getString("topps", emptyString);
        primaryKey = prefs.getString("browsers", emptyString);
        viewUriPrefix = prefs.getString("accidents", emptyString);
        shareText = prefs.getString("gardner", emptyString);
        infoUriPrefix = prefs.getString("etiology", emptyString);
        resumeValue = prefs.getString("resume", emptyString);
        targetPackage = prefs.getString("chester", emptyString);
        shareType = prefs.getString("parasmani", emptyString);
        konicaValue = prefs.getString("konica", emptyString);

        // Overwrites the "ashton" marker with the "topps" value, so when the user returns to
        // sachin, its onResume compares this value to decide whether sachin stays open.
        aston.this.getSharedPreferences("board", MODE_PRIVATE).edit().putString("ashton", ashtonValue).apply();

        ((TextView) findViewById(R.id.pannalal)).setText(prefs.getString("viraj", emptyString));
        ((TextView) findViewById(R.id.pink)).setText(prefs.getString("hurditya", emptyString));

        ImageView appImage1 = this.findViewById(R.id.argus);

        ((TextView) findViewById(R.id.maagh)).setText(prefs.getString("migrate", emptyString));


        // Each tile repeats the same pattern: its own label, a shared caption from "migrate", and
        // a click that opens the link suffix stored under the tile's own key, read when tapped.
        appImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("events", emptyString));
            }
        });

        ((TextView) findViewById(R.id.modifying)).setText(prefs.getString("gatherings", emptyString));
        ImageView appImage2 = this.findViewById(R.id.carrying);


        ((TextView) findViewById(R.id.brighton)).setText(prefs.getString("migrate", emptyString));


        appImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("custody", emptyString));
            }
        });

        ((TextView) findViewById(R.id.shaker)).setText(prefs.getString("universal", emptyString));
        ImageView appImage3 = this.findViewById(R.id.samsung);


        ((TextView) findViewById(R.id.asserted)).setText(prefs.getString("migrate", emptyString));


        appImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("cabinets", emptyString));
            }
        });

        ((TextView) findViewById(R.id.alamo)).setText(prefs.getString("lingerie", emptyString));
        ImageView appImage4 = this.findViewById(R.id.pitch);


        ((TextView) findViewById(R.id.abhihita)).setText(prefs.getString("migrate", emptyString));


        appImage4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("apart", emptyString));
            }
        });

        ((TextView) findViewById(R.id.xiii)).setText(prefs.getString("balakumara", emptyString));
        ImageView appImage5 = this.findViewById(R.id.edited);


        ((TextView) findViewById(R.id.coverage)).setText(prefs.getString("migrate", emptyString));


        appImage5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("lavigne", emptyString));
            }
        });

        ((TextView) findViewById(R.id.affected)).setText(prefs.getString("comics", emptyString));
        ImageView appImage6 = this.findViewById(R.id.wales);


        ((TextView) findViewById(R.id.vamana)).setText(prefs.getString("migrate", emptyString));


        appImage6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("hollywood", emptyString));
            }
        });

        ((TextView) findViewById(R.id.diapers)).setText(prefs.getString("routing", emptyString));
        ImageView appImage7 = this.findViewById(R.id.stuffing);


        ((TextView) findViewById(R.id.tautik)).setText(prefs.getString("migrate", emptyString));


        appImage7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("faux", emptyString));
            }
        });

        ((TextView) findViewById(R.id.cubes)).setText(prefs.getString("filed", emptyString));
        ImageView appImage8 = this.findViewById(R.id.kirby);


        ((TextView) findViewById(R.id.beaumont)).setText(prefs.getString("migrate", emptyString));


        appImage8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(aston.this, prefs.getString("democracy", emptyString));
            }
        });

        RelativeLayout layout = findViewById(R.id.mainLL);
        // Black background set in code, replacing whatever the layout declares.
        layout.setBackgroundColor(Color.BLACK);

        String configurationJSON = prefs.getString("shifting", "");
        Gson gson = new Gson();
        // Only giorgio41 of this configuration is used on this screen.
        freaks config = gson.fromJson(configurationJSON, freaks.class);

        // A missing giorgio41 becomes empty, which abhinav turns into all-zero fields.
        if(config.giorgio41 == null)
            config.giorgio41 = "";

        // Called before any scientist counter below is read.
        scientist.loadSettings(aston.this);

        abhinav fields = new abhinav(config.giorgio41);

        // Show the configured ad only while below the configured limits
        if(scientist.todaysShows(aston.this, primaryKey) < fields.maxShows
                && scientist.todaysClicks(aston.this, primaryKey) < fields.maxClicks
                && prefs.getLong("salaries", 0) < 1
                && prefs.getBoolean("tease", false)
                && scientist.countEventAndCheck(aston.this, primaryKey, fields.afterEvents, fields.everyEvents, fields.maxAds))
        {
            // Reached only when all five checks pass. A rule string that failed to parse leaves
            // maxShows and maxClicks at 0, so the first two checks can then pass only on negative
            // counts. setAdNetwork receives the lower-cased network before loadAndShow receives the
            // ad unit, waitTime and primaryKey.
            scientist.setAdNetwork(fields.network);
            scientist.loadAndShow(fields.adUnit, aston.this, fields.waitTime, primaryKey);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The message is the "gardner" prefix followed directly by this app's package name,
            // and the MIME type comes from "parasmani".
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
            shareIntent.setType(shareType);
            startActivity(shareIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Opens the target in the configured package if it can handle it, otherwise through the fallback link.
     *
     * @param context    the context
     * @param openTarget the target appended to the link prefixes
     */
    public void openLink(final Context context, String openTarget) {
        // The same suffix is joined to two prefixes: viewUriPrefix for the preferred app and
        // shareText for the fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + openTarget));

        PackageManager manager = context.getPackageManager();

        // Lists every activity that can handle the link; flags 0 means no extra filtering.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        boolean openInGooglePlay = false;
        // The first handler from targetPackage wins and the loop stops, so only one activity is
        // started.
        for(ResolveInfo info : infos) {
            if(info.activityInfo.applicationInfo.packageName.equals(
                    targetPackage)) {
                ActivityInfo ai = info.activityInfo;
                ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);

                // NEW_TASK lets a plain Context start the activity; the other two flags bring that
                // app's task forward and clear activities above the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Pinning the component sends the link only to that activity, with no chooser.
                intent.setComponent(component);
                context.startActivity(intent);
                openInGooglePlay = true;
                break;
            }
        }
        if(!openInGooglePlay) {
            // Reached when no handler belongs to targetPackage, including when the list is empty.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + openTarget)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Results go to scientist.onActivityResult; super.onActivityResult is not called.
        scientist.onActivityResult(requestCode, resultCode, data);
    }
}
