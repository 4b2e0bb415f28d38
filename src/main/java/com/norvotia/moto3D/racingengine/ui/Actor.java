/*
 * Base for everything drawn in the interface. It keeps position, size, visibility, texture, and
 * the GL vertex, uv and index buffers that subclasses fill. It scales itself when the screen
 * changes, relative to the screen it was last laid out for.
 */
package com.norvotia.moto3D.racingengine.ui;

import android.graphics.PointF;

import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.render.texture.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something drawn on screen at position, laid out for a screen of lastScreenWidth x lastScreenHeight.
 */
public abstract class Actor
{
  public PointF position = new PointF();
  public float width = 0.0F;
  public float height = 0.0F;
  public boolean visible = true;
  public float alpha = 1.0F;
  public Texture tex = null;
  public float offsetX = 0.0F;
  public float offsetY = 0.0F;
  public int indexCount = 0;
  public FloatBuffer vertexBuffer = null;
  public FloatBuffer texCoordBuffer = null;
  public ShortBuffer indexBuffer = null;
  // sizes are scaled from the 480x800 layout
  public float lastScreenHeight = 800.0F;
  public float lastScreenWidth = 480.0F;
  
  public void resize()
  {
    float rWidth = Game.screen.getWidth() / this.lastScreenWidth;
    float rHeight = Game.screen.getHeight() / this.lastScreenHeight;
    // Sizes use the smaller ratio so shapes keep their aspect, while positions stretch per axis:
    // going from 480x800 to 480x1000 keeps sizes and moves y by 1.25.
    float r = Math.min(rWidth, rHeight);
    this.width *= r;
    this.height *= r;
    this.position.x *= rWidth;
    this.position.y *= rHeight;
    // Storing the new screen makes the next resize scale from here, so repeated resizes compose.
    this.lastScreenHeight = Game.screen.getHeight();
    this.lastScreenWidth = Game.screen.getWidth();
  }
  
  public abstract void draw(GL10 gl);
  
  public abstract void prepare();
  
  public abstract void hide();
  
  public abstract void show();
  
  public abstract boolean hitTest(float x, float y);
}
