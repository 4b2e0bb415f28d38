// Stand-in for the score client library (not served): what takes a name the player entered.
package com.norvotia.api.scoreclient.ui;

public interface UsernameListener
{
    void onUsernameEntered(String name);
}
