/*
 * Plays sounds through one SoundPool. create loads every given sound from the assets and remembers
 * its pool id, play starts a stream and records its id, and stop ends all recorded streams and
 * forgets them.
 */
package com.norvotia.moto3D.racingengine.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class SoundPoolPlayer
  implements SoundPlayer
{
  private final SoundPool pool;
  private final HashMap<Sound, Integer> soundIds = new HashMap<Sound, Integer>();
  // the streams playing since the last stop
  public final ArrayList<Integer> streams = new ArrayList<Integer>();
  
  /**
   * The pool holds at most maxStreams streams at once; create passes one per sound, and the last
   * argument is the default quality 0.
   */
  private SoundPoolPlayer(int maxStreams)
  {
    // 3 is AudioManager.STREAM_MUSIC.
    this.pool = new SoundPool(maxStreams, 3, 0);
  }
  
  // Loads each sound from the assets.
  public static SoundPoolPlayer create(Context context, Sound[] sounds)
  {
    SoundPoolPlayer player = new SoundPoolPlayer(sounds.length);
    for (Sound sound : sounds) {
      try (AssetFileDescriptor file = context.getAssets().openFd(sound.path))
      {
        player.soundIds.put(sound, player.pool.load(file, 1));
      }
      catch (IOException e)
      {
        throw new IllegalStateException(sound.path, e);
      }
    }
    return player;
  }
  
  @Override
  public final void play(Sound sound)
  {
    // Plays at full volume on both sides, priority 1, no loop and normal rate. Only sounds given
    // to create have an id to play.
    this.streams.add(this.pool.play(this.soundIds.get(sound), 1.0F, 1.0F, 1, 0, 1.0F));
  }
  
  @Override
  public final void stop()
  {
    for (int stream : this.streams) {
      this.pool.stop(stream);
    }
    this.streams.clear();
  }
}
