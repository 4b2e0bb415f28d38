// Stand-in for the ad SDK that the game calls (an outside library that is not served): it shows
// no ads and takes no app key; its exit offer, taken on the menu's back key, just leaves the game.
package com.a.a;

import android.app.Activity;

public final class a
{
    private static Activity activity;

    public static void a(Activity host)
    {
        activity = host;
    }

    // The app key, which only the real SDK's server needs.
    public static void a(String key)
    {
    }

    public static void f()
    {
        activity.finish();
    }
}
