/*
 * Test helper: writes the "board" settings, names today's counter keys, clears the static state that
 * scientist and the Unity stand-in keep between tests in one JVM, and starts the screens as the app
 * joins them.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

class fixture {
    /** A rule line that never passes: maxShows 0. */
    static final String NEVER = "0,0,0,0,1,0,admob,unit";

    static SharedPreferences board() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("board", Context.MODE_PRIVATE);
    }

    /** Writes key and value pairs; a value is a String, a Long or a Boolean. */
    static void write(Object... pairs) {
        SharedPreferences.Editor editor = board().edit();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof Long) {
                editor.putLong(key, (Long) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Boolean) {
                editor.putBoolean(key, (Boolean) pairs[i + 1]);
            } else {
                editor.putString(key, (String) pairs[i + 1]);
            }
        }
        editor.commit();
    }

    /** Writes the "shifting" JSON with the three rule lines, fallen and saatvik, and editorial 10. */
    static void shifting(String giorgio31, String giorgio32, String giorgio41, String fallen, String saatvik) {
        write("shifting", "{\"giorgio31\":\"" + giorgio31 + "\",\"giorgio32\":\"" + giorgio32 + "\",\"giorgio41\":\""
                + giorgio41 + "\",\"fallen\":\"" + fallen + "\",\"saatvik\":\"" + saatvik + "\",\"editorial\":10}");
    }

    static void shifting(String giorgio31, String giorgio32, String giorgio41) {
        shifting(giorgio31, giorgio32, giorgio41, "none", "off");
    }

    /** Today's counter key, such as "routed" + "20261218" + key. */
    static String today(String prefix, String key) {
        return prefix + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }

    static long count(String prefix, String key) {
        return board().getLong(today(prefix, key), 0);
    }

    static void reset() throws Exception {
        for (Field field : scientist.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
            }
        }
        scientist.unityGameId = scientist.unityPlacement = scientist.preloadUnityGameId = scientist.preloadUnityPlacement = "";
        for (String name : new String[] {"asked", "ready"}) {
            ((Collection<?>) get(UnityAds.class, null, name)).clear();
        }
    }

    static Object get(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Starts the main screen through the launcher intent that the manifest declares. */
    static ActivityController<sachin> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(sachin.class, launcher).setup();
    }

    /** Opens the other-apps screen with the main screen's start button, past the rating path. */
    static aston otherApps() {
        write("dare", 5L);
        sachin main = launch().get();
        main.findViewById(R.id.fares).performClick();
        return Robolectric.buildActivity(aston.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
