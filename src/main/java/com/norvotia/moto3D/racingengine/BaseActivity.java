/*
 * Base activity that holds the GL renderer and a handler for UI work. setupRenderer starts the
 * surface's render thread, and a GLSurfaceView accepts setRenderer only once.
 */
package com.norvotia.moto3D.racingengine;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

public abstract class BaseActivity
  extends Activity
{
  public GLSurfaceView.Renderer renderer = null;
  // Code off the UI thread posts its UI work here.
  public Handler activityHandler = null;
  
  protected final void setupRenderer(GLSurfaceView.Renderer renderer, GLSurfaceView surfaceView, Handler handler)
  {
    this.renderer = renderer;
    surfaceView.setRenderer(renderer);
  }
}
