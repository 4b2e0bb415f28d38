/*
 * Codes run from 1 to 9 without gaps, in screen order. BackKeyActions keeps one entry per code in
 * that order, so adding a state means adding an entry there too.
 */
package com.norvotia.moto3D.global;

/**
 * Plain int codes for the game's state, one for each screen.
 */
public final class GameState
{
    public static final int LOADING = 1;
    public static final int MENU = 2;
    public static final int SELECT_MOTO = 3;
    public static final int TUTORIAL = 4;
    public static final int STARTING = 5;
    public static final int RUNNING = 6;
    public static final int PAUSED = 7;
    public static final int ENDING = 8;
    public static final int GAME_OVER = 9;

    protected GameState()
    {
    }
}
