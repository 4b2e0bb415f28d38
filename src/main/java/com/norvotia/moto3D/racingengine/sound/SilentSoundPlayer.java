/*
 * A SoundPlayer whose play and stop do nothing and hold no state.
 */
package com.norvotia.moto3D.racingengine.sound;

/**
 * Used without sound support: plays nothing.
 */
public final class SilentSoundPlayer
  implements SoundPlayer
{
  @Override
  public final void play(Sound sound) {}
  
  @Override
  public final void stop() {}
}
