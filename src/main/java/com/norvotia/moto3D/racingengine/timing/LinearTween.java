/*
 * Linearly tweens from startValue to endValue over a fixed 0.1 second duration, recomputing value
 * on each update while the base timer is still running.
 */
package com.norvotia.moto3D.racingengine.timing;

public final class LinearTween extends AnimationTimer
{
  public LinearTween(float startValue, float endValue)
  {
    this.startValue = startValue;
    this.endValue = endValue;
    duration = 0.1F;
  }
  
  @Override
  public final void update()
  {
    super.update();
    
    // interpolate linearly between start and end while running
    if (state == TimerState.RUNNING)
      value = (getCurrentCurve().getSeconds() / duration * (endValue - startValue) + startValue);
  }
}
