/*
 * Keeps a running total of play time in preferences. Resume must run before the first pause,
 * because pause reads the preferences and visit start that resume sets.
 */
package com.norvotia.moto3D;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Times each visit to the game and adds it to the total play time kept in the app's preferences.
 */
public final class SessionTracker
{

    public static final String PLAY_TIME = "play_time";
    private static SharedPreferences preferences;
    private static long visitStart;

    public static void resume(Context context)
    {
        preferences = context.getSharedPreferences("session", 0);
        visitStart = SystemClock.elapsedRealtime();
    }

    // Total play time in milliseconds.
    public static void pause()
    {
        // A stored 60000 with a visit from 1000 to 31000 gives 90000.
        long total = preferences.getLong(PLAY_TIME, 0L) + SystemClock.elapsedRealtime() - visitStart;
        preferences.edit().putLong(PLAY_TIME, total).apply();
    }

}
