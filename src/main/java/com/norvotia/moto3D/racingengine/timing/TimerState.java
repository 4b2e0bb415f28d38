/*
 * Integer codes for AnimationTimer.state, kept as static constants; the class itself carries no
 * instance data.
 */
package com.norvotia.moto3D.racingengine.timing;

public final class TimerState
{
  public static final int IDLE = 1;
  public static final int READY = 2;
  public static final int RUNNING = 3;
  public static final int FINISHED = 4;
  
  protected TimerState()
  {
  }
  
  private static final int[] VALUES = { IDLE, READY, RUNNING, FINISHED };
}
