/*
 * Reports whether the device declares audio output in the package manager's feature list.
 */
package com.norvotia.moto3D.racingengine.sound;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SoundSupport
{
  public static boolean isAvailable(Context context)
  {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
  }
}
