/*
 * An immutable sound entry. It has no equals or hashCode of its own, so each instance is a
 * separate key in a player's map.
 */
package com.norvotia.moto3D.racingengine.sound;

public final class Sound
{
  public final String path;
  private final boolean overlap;
  
  // path is the sound's asset; a sound that can overlap plays beside the others.
  public Sound(String path, boolean overlap)
  {
    this.path = path;
    this.overlap = overlap;
  }
  
  public final boolean canOverlap()
  {
    return this.overlap;
  }
}
