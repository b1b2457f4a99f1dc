/*
 * Shows a full-screen black-titled wait screen with a centered white message taken from the
 * "indoor" extra, then finishes itself with RESULT_OK after the "inaccurate" number of
 * milliseconds. The result intent carries an empty string under an extra name read from the
 * "board" preferences. On creation it also copies the "antigua" preference into "ashton".
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen wait screen showing a message; after the given time it
 * finishes with RESULT_OK.
 */
public class watershed extends Activity {
    /**
     * Wait time in milliseconds; zero or below means no timer is started.
     */
    long duration;
    Bundle extras;
    String message;
    /**
     * Extra name for the result intent, from the "governor" preference, empty if unset.
     */
    String resultKey;
    SharedPreferences prefs;
    /**
     * Stays null when no timer was started, which onDestroy checks for.
     */
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // Without extras the duration stays 0, so no timer runs and the screen remains until the
        // user leaves it.
        if (null == extras) {
            duration = 0;
            message = "";

        } else {
            duration = extras.getLong("inaccurate");
            message = extras.getString("indoor");
        }

        prefs = getSharedPreferences("board", Context.MODE_PRIVATE);
        resultKey = prefs.getString("governor", "");

        prefs.edit().putString("ashton", prefs.getString("antigua", "")).apply();

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, lp);
        setContentView(layout);

        if (duration > 0) {
            // With the interval equal to the duration, onTick has no work to do and onFinish fires
            // after about that long; for example, 3000 gives about three seconds.
            timer = new CountDownTimer(duration, duration) {
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    // RESULT_OK is the only result set; leaving early with Back returns
                    // RESULT_CANCELED, and onActivityResult then shows no ad.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving early with Back must not let the timer finish the destroyed screen later.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
