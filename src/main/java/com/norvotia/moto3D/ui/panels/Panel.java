/*
 * Groups actors that are drawn, resized and hit-tested together in array order. show and hide are
 * hooks for subclasses to fill. draw first copies the game's score into the score display, if
 * there is one.
 */
package com.norvotia.moto3D.ui.panels;

import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.sprite.NumberDisplay;
import com.norvotia.moto3D.racingengine.ui.Actor;

import javax.microedition.khronos.opengles.GL10;

/**
 * A screen's actors, drawn in order.
 */
public class Panel
{

    private final Actor[] actors;
    // shows the game's score, when the panel has one; it is one of the actors too
    private final NumberDisplay score;

    public Panel(NumberDisplay score, Actor... actors)
    {
        this.score = score;
        this.actors = actors;
    }

    // Called each time the panel is shown, and when it is taken off the screen.
    public void show()
    {
    }

    public void hide()
    {
    }

    public final void draw(GL10 gl)
    {
        // Set every frame, so the shown score follows Game.score without any other calls.
        if(score != null)
            score.setValue(Globals.getGame().score);
        for(Actor actor : actors)
            actor.draw(gl);
    }

    public final void resize()
    {
        for(Actor actor : actors)
            actor.resize();
    }

    public final boolean hitTest(float x, float y)
    {
        // Hidden actors take no touches, and the first actor hit ends the loop.
        for(Actor actor : actors)
            if(actor.visible && actor.hitTest(x, y))
                return true;
        return false;
    }

}
