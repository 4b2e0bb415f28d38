/*
 * Holds process-wide objects shared by the activity, the GL thread and the panels: one Game made
 * at class load, a UiManager and renderer set from outside, and flags for sound and touch.
 */
package com.norvotia.moto3D.global;

import com.norvotia.moto3D.GameRenderer;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.ui.UiManager;

public final class Globals
{
    public static boolean soundEnabled = true;
    // true while the player holds the screen
    public static boolean touching = false;
    private static final Game game = new Game();
    private static UiManager uiManager;
    private static GameRenderer renderer;

    public static Game getGame()
    {
        return game;
    }

    public static UiManager getUiManager()
    {
        // Null until setUiManager has been called.
        return uiManager;
    }

    public static void setUiManager(UiManager ui)
    {
        uiManager = ui;
    }

    public static void setRenderer(GameRenderer gameRenderer)
    {
        renderer = gameRenderer;
    }

    // The interface takes the touches first, handing them to the shown panels.
    public static UiManager getTouchHandler()
    {
        return uiManager;
    }
}
