/*
 * Helpers shared by the test classes. launch() resets the static game state and starts
 * GameActivity, and showSurface() then plays the GL thread's surface callbacks onto a new
 * RecordingGL. drawFrame() renders one frame and maps the ids RecordingGL recorded back to texture
 * names, so it needs the device that showSurface returned. controller() reads a static field by
 * reflection, so it reports the player of the activity created last.
 */
package com.norvotia.moto3D;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureLoader;
import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.sound.SoundPlayer;
import com.norvotia.moto3D.ui.panels.PopupPanel;

import device.RecordingGL;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric, its Android host, and does the device's part: Robolectric
 * runs no GL thread, so the renderer is called here with the GL stand-in. Not a test: run it with
 * mvn test -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher
{

    /**
     * Indexed by getState() - 1, so it expects GameState's values to run from 1 in this order.
     */
    static final String[] STATES = {"LOADING", "MENU", "SELECT_MOTO", "TUTORIAL", "STARTING", "RUNNING", "PAUSED", "ENDING", "GAME_OVER"};

    // Starts GameActivity as Android does, on a device that can play sound. The game's statics
    // start fresh, as in a new process.
    static GameActivity launch()
    {
        // A new loader keeps groups from earlier launches out of the list that the tests compare
        // exactly.
        Game.textureLoader = new TextureLoader();
        Globals.getGame().setState(GameState.LOADING);
        Globals.getGame().score = 0;
        Globals.touching = false;
        PopupPanel.showing = false;
        // With audio output on, onCreate picks SoundPoolPlayer; ScoreAndSoundTest turns it off to
        // get SilentSoundPlayer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT, true);
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    // The surface is made and sized 480x800, as the GL thread does.
    static RecordingGL showSurface(GameActivity activity)
    {
        RecordingGL device = new RecordingGL();
        activity.renderer.onSurfaceCreated(device.gl, null);
        activity.renderer.onSurfaceChanged(device.gl, 480, 800);
        return device;
    }

    // The sound player onCreate chose.
    static SoundPlayer controller() throws ReflectiveOperationException
    {
        Field field = GameActivity.class.getDeclaredField("controller");
        field.setAccessible(true);
        return (SoundPlayer)field.get(null);
    }

    // Draws a frame and gives the names of the textures it drew.
    static List<String> drawFrame(GameActivity activity, RecordingGL device)
    {
        // Cleared first so that only this frame's draws are named.
        device.drawn.clear();
        activity.renderer.onDrawFrame(device.gl);
        List<String> names = new ArrayList<String>();
        // A draw whose id matches no texture adds no name, such as 0 when nothing was bound,
        // because RecordingGL hands out ids from 1.
        for(int glId : device.drawn)
            for(TextureGroup group : Game.textureLoader.groups)
                for(Texture texture : group.textures)
                    if(texture.glId == glId)
                        names.add(texture.name);
        return names;
    }

    @Test
    public void start()
    {
        GameActivity activity = launch();
        System.out.println("GameActivity started, game state " + STATES[Globals.getGame().getState() - 1]);
        RecordingGL device = showSurface(activity);
        System.out.println("textures loaded, game state " + STATES[Globals.getGame().getState() - 1]);
        for(int frame = 1; frame <= 3; frame++)
            System.out.println("frame " + frame + " drew " + drawFrame(activity, device));
    }

}
