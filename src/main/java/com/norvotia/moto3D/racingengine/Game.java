/*
 * Holds the game's state as a GameState code, plus the score that the panels read each frame. It
 * also holds statics shared across threads: the current screen size and the single texture loader.
 */
package com.norvotia.moto3D.racingengine;

import android.util.Size;

import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureLoader;

/**
 * The game's state and score; the screen's size and the texture loader are shared by all.
 */
public final class Game
{
  // 480x800 until the surface is sized.
  public static Size screen = new Size(480, 800);
  public static TextureLoader textureLoader = new TextureLoader();
  private int state = GameState.LOADING;
  public int score = 0;
  
  public final int getState()
  {
    return this.state;
  }
  
  public final void setState(int state)
  {
    this.state = state;
  }
  
  /**
   * Does nothing unless the state is RUNNING, and resume only leaves PAUSED. Pausing on the menu
   * therefore leaves MENU, and resuming leaves it too.
   */
  public final void pause()
  {
    if (this.state == GameState.RUNNING) {
      this.state = GameState.PAUSED;
    }
  }
  
  public final void resume()
  {
    if (this.state == GameState.PAUSED) {
      this.state = GameState.RUNNING;
    }
  }
  
  // One screen back; other states stay.
  public final void goBack()
  {
    switch (this.state)
    {
    case GameState.SELECT_MOTO: 
    case GameState.GAME_OVER: 
      this.state = GameState.MENU;
      break;
    case GameState.TUTORIAL: 
      this.state = GameState.SELECT_MOTO;
    }
  }
}
