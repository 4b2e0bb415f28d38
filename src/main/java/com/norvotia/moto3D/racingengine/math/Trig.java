/*
 * Float wrappers of Math.sin and Math.cos for angles in radians.
 */
package com.norvotia.moto3D.racingengine.math;

public final class Trig
{
  public static float sin(float radians)
  {
    return (float)Math.sin(radians);
  }
  
  public static float cos(float radians)
  {
    return (float)Math.cos(radians);
  }
}
