/*
 * Single-method callback for a finished animation, so a lambda can implement it.
 */
package com.norvotia.moto3D.racingengine.timing;

public interface AnimationListener
{
  void onFinished();
}
