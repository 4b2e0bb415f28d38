/*
 * Runs view changes for the game on the main looper. Game code on any thread can send
 * SHOW_USERNAME, HIDE_USERNAME or SHOW_USERNAME_DIALOG, and the activity's name field or dialog
 * then changes on the UI thread.
 */
package com.norvotia.moto3D;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Does on the UI thread what the game asks of the activity's views.
 */
public class GameHandler extends Handler
{

    public static final int SHOW_USERNAME = 1;
    public static final int HIDE_USERNAME = 2;
    public static final int SHOW_USERNAME_DIALOG = 3;
    private final GameActivity activity;

    public GameHandler(GameActivity activity)
    {
        // The main looper makes handleMessage run on the UI thread, whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case SHOW_USERNAME:
            // The field is placed first, so it appears at the placed spot when made visible.
            GameActivity.positionUsernameEdit(activity);
            // 0 is View.VISIBLE and 4 View.INVISIBLE.
            activity.usernameEdit.setVisibility(0);
            break;

        case HIDE_USERNAME:
            activity.usernameEdit.setVisibility(4);
            break;

        case SHOW_USERNAME_DIALOG:
            activity.showDialog(1111);
            break;
        }
    }

}
