// Stand-in for the score client library's server (not served): it keeps each submitted name and
// score in memory, and remembers the name entered last.
package com.norvotia.api.scoreclient;

import java.util.ArrayList;
import java.util.List;

public final class ScoreClient
{
    private static String username;
    // "name:score", in the order they came
    public static final List<String> submissions = new ArrayList<String>();

    public static void setUsername(String name)
    {
        username = name;
    }

    // Submits under the name entered last.
    public static void submit(int score)
    {
        submissions.add(username + ":" + score);
    }
}
