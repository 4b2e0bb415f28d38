/*
 * Plays Sound entries; stop ends everything playing at once.
 */
package com.norvotia.moto3D.racingengine.sound;

public interface SoundPlayer
{
  void play(Sound sound);
  
  // Stops every sound that plays.
  void stop();
}
