/*
 * Tracks wall-clock time for an animation between startValue and endValue: start() zeroes the
 * elapsed milliseconds, each update() adds the time since the previous call, and subclasses derive
 * value from getCurrentCurve(); once the scaled duration passes, update() pins value to endValue
 * and calls the listener.
 */
package com.norvotia.moto3D.racingengine.timing;

import com.norvotia.moto3D.racingengine.core.time.TimeSample;

public abstract class AnimationTimer
{
  protected AnimationListener listener = null;
  protected boolean paused = false;
  
  protected boolean running = false;
  
  protected TimeSample curve = new TimeSample();
  
  protected float value;
  
  protected float startValue;
  protected float endValue;
  // duration in seconds
  protected float duration;
  /**
   * Multiplies the duration only in the completion check; with duration 0.1 and scale 2 the timer
   * ends after 200 ms.
   */
  protected int scale = 1;
  
  protected int state = TimerState.IDLE;
  
  public final TimeSample getCurrentCurve()
  {
    return curve.setElapsed(elapsed);
  }
  
  public final void setListener(AnimationListener listener) { this.listener = listener; }
  
  public final float getValue() {
    return value;
  }
  
  public final void start() {
    lastTickTime = System.currentTimeMillis();
    elapsed = 0L;
    running = true;
    paused = false;
    state = TimerState.RUNNING;
  }
  
  public final void stop()
  {
    running = false;
    paused = false;
    state = TimerState.IDLE;
  }
  
  public void update()
  {
    // finish once the elapsed milliseconds exceed the scaled duration
    if ((elapsed > 1000.0F * duration * scale) && 
      (running)) {
      value = endValue;
      if (listener != null) {
        listener.onFinished();
      }
      running = false;
      state = TimerState.FINISHED;
    }
    
    if (running)
    {
      if (!paused) {
        delta = (System.currentTimeMillis() - lastTickTime);
        elapsed += delta;
      }
      // The stamp moves even while paused, so paused time is never added to elapsed.
      lastTickTime = System.currentTimeMillis();
    }
  }
  
  private long elapsed;
  private long delta;
  private long lastTickTime;
}
