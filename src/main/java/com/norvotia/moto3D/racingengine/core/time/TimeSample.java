/*
 * Holds one elapsed time in milliseconds; setElapsed returns the sample for chaining, and 1500
 * reads as 1.5 seconds.
 */
package com.norvotia.moto3D.racingengine.core.time;

/**
 * A timer's elapsed time, in milliseconds.
 */
public final class TimeSample
{
  private long elapsed = 0L;
  
  public final TimeSample setElapsed(long elapsed)
  {
    this.elapsed = elapsed;
    return this;
  }
  
  public final float getSeconds()
  {
    return this.elapsed / 1000.0F;
  }
}
