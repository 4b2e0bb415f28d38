/*
 * Keeps every panel by name, plus the stack drawn on screen. createPanels builds the panels from
 * texture groups that must be set first. showPanel replaces the stack or pushes a popup, and
 * closePopup pops one. Draw and touch calls go through the stack in order, while resize reaches
 * every built panel.
 */
package com.norvotia.moto3D.ui;

import com.norvotia.moto3D.GameActivity;
import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.racingengine.sprite.NumberDisplay;
import com.norvotia.moto3D.racingengine.sprite.QuadSprite;
import com.norvotia.moto3D.racingengine.ui.Actor;
import com.norvotia.moto3D.ui.panels.Panel;
import com.norvotia.moto3D.ui.panels.PopupPanel;
import com.norvotia.moto3D.ui.panels.ScoreSubmitPanel;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's panels by name, and the ones on screen; it takes the touches first.
 */
public final class UiManager
{

    public TextureGroup loadingTextures;
    public TextureGroup menuTextures;
    public TextureGroup panelTextures;
    public TextureGroup pausePanelTextures;
    public TextureGroup gameOverTextures;
    public TextureGroup tutorialTextures;
    public TextureGroup selectMotoTextures;
    private final HashMap<String, Panel> panels = new HashMap<String, Panel>();
    // the shown panels, drawn in order: one, and the popups open over it
    private final ArrayList<Panel> shown = new ArrayList<Panel>();

    public UiManager(GameActivity activity)
    {
    }

    // Positions are in the 480x800 layout, y upwards; resize fits them to the screen.
    public void createPanels()
    {
        // Each call puts new panels under the same names, replacing the earlier ones in the map.
        panels.put("menu_panel", new Panel(null, place(new QuadSprite(menuTextures.get("begin_bg")), 0F, 0F)));
        NumberDisplay score = place(new NumberDisplay(panelTextures.get("shuzi_01")), 20F, 752F);
        // The score display is both the panel's score, set from the game each frame, and its last
        // actor, drawn over the background.
        panels.put("game_panel", new Panel(score, place(new QuadSprite(panelTextures.get("background")), 0F, 700F), score));
        panels.put("game_pause_panel", new Panel(null, place(new QuadSprite(pausePanelTextures.get("pause_bg")), 23F, 252F)));
        score = place(new NumberDisplay(gameOverTextures.get("gameover_zi")), 120F, 300F);
        // This panel is a popup, so showing it keeps the shown panel drawn beneath it.
        panels.put("score_submit_panel", new ScoreSubmitPanel(score, place(new QuadSprite(gameOverTextures.get("gameover_bg")), 92F, 247F), score));
    }

    /**
     * Sets the layout position and returns the same actor, so place can wrap a constructor call.
     */
    private static <T extends Actor> T place(T actor, float x, float y)
    {
        actor.position.set(x, y);
        return actor;
    }

    // A popup opens over the shown panel; any other panel replaces what is shown.
    public void showPanel(String name)
    {
        Panel panel = panels.get(name);
        // The old panels are hidden before the stack is cleared, so an open score panel gets to
        // remove its name field.
        if(!(panel instanceof PopupPanel))
        {
            for(Panel old : shown)
                old.hide();
            shown.clear();
        }
        shown.add(panel);
        panel.show();
    }

    public void closePopup()
    {
        // The stack must not be empty; if the top panel is not a popup, it stays in place.
        Panel top = shown.get(shown.size() - 1);
        if(top instanceof PopupPanel)
        {
            shown.remove(top);
            top.hide();
        }
    }

    public void draw(GL10 gl)
    {
        // Panels are drawn in stack order, so a popup lands on top of the panel beneath it.
        for(Panel panel : shown)
            panel.draw(gl);
    }

    public void resize()
    {
        // Every built panel is resized, not just the shown ones, so a panel shown later still
        // matches the screen.
        for(Panel panel : panels.values())
            panel.resize();
    }

    // Touches come in screen coordinates, y downwards. True when a shown actor takes the point.
    public boolean onTouchDown(float x, float y)
    {
        // GL y runs upwards, so on an 800-high screen a touch at y 100 is tested at 700. The first
        // panel that takes the point ends the search.
        for(Panel panel : shown)
            if(panel.hitTest(x, Game.screen.getHeight() - y))
                return true;
        return false;
    }

    // The panels written here have no actor that follows a moving or lifted touch.
    public void onTouchMove(float x, float y)
    {
    }

    public void onTouchUp(float x, float y)
    {
    }

    // A paused game comes back on its pause panel.
    public static void onActivityPause()
    {
        if(Globals.getGame().getState() == GameState.PAUSED)
            Globals.getUiManager().showPanel("game_pause_panel");
    }

    // The shown panels are shown again: an open score panel puts its name field back.
    public void onActivityResume()
    {
        for(Panel panel : shown)
            panel.show();
    }

}
