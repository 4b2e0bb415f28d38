/*
 * Popups set the shared showing flag while open. Subclasses that override show or hide must call
 * super to keep the flag in step.
 */
package com.norvotia.moto3D.ui.panels;

import com.norvotia.moto3D.racingengine.sprite.NumberDisplay;
import com.norvotia.moto3D.racingengine.ui.Actor;

/**
 * A panel that opens over the shown one.
 */
public class PopupPanel extends Panel
{

    // true while a popup is open
    public static boolean showing = false;

    public PopupPanel(NumberDisplay score, Actor... actors)
    {
        super(score, actors);
    }

    @Override
    public void show()
    {
        showing = true;
    }

    @Override
    public void hide()
    {
        showing = false;
    }

}
