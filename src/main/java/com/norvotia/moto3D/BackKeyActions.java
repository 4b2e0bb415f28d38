/*
 * Back-key table where each state's entry sits at its code minus one, so RUNNING (6) reads 1.
 */
package com.norvotia.moto3D;

final class BackKeyActions
{
    // What the back key does in each game state, from LOADING to GAME_OVER (see
    // GameActivity.onKeyDown): 1 pauses, 2 takes the ad SDK's exit, 3 resumes, 4 does nothing,
    // 5 and 6 go one screen back.
    static final int[] actions = {4, 2, 5, 6, 4, 1, 3, 4, 5};
}
