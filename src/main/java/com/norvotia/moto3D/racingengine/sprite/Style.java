package com.norvotia.moto3D.racingengine.sprite;

/**
 * How a ProgressBar is drawn; the bars here have only the default look.
 */
public final class Style
{
}
