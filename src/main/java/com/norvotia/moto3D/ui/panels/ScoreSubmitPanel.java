/*
 * The popup for the end score. Showing and hiding it posts messages that make GameHandler show or
 * hide the name field on the UI thread. submit sends the score, then closes the popup on top.
 */
package com.norvotia.moto3D.ui.panels;

import com.norvotia.api.scoreclient.ScoreClient;
import com.norvotia.moto3D.GameActivity;
import com.norvotia.moto3D.GameHandler;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.sprite.NumberDisplay;
import com.norvotia.moto3D.racingengine.ui.Actor;

/**
 * The popup that shows the game's score and takes the player's name in the activity's name field.
 */
public final class ScoreSubmitPanel extends PopupPanel
{

    public ScoreSubmitPanel(NumberDisplay score, Actor... actors)
    {
        super(score, actors);
    }

    @Override
    public void show()
    {
        super.show();
        // The view changes only through the handler, because show can run off the UI thread, as
        // when the panels are shown from onSurfaceCreated.
        GameActivity.instance.activityHandler.sendEmptyMessage(GameHandler.SHOW_USERNAME);
    }

    @Override
    public void hide()
    {
        super.hide();
        GameActivity.instance.activityHandler.sendEmptyMessage(GameHandler.HIDE_USERNAME);
    }

    // Sends the game's score under the player's name, then closes the popup.
    public static void submit()
    {
        ScoreClient.submit(Globals.getGame().score);
        Globals.getUiManager().closePopup();
    }

}
