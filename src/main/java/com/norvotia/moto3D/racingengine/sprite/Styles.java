/*
 * One shared default Style; Style has no fields, so an instance carries nothing.
 */
package com.norvotia.moto3D.racingengine.sprite;

public final class Styles
{
  public static final Style DEFAULT = new Style();
}
