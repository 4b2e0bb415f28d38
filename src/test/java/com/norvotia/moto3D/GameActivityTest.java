/*
 * Drives GameActivity under Robolectric through GameLauncher, which starts it with fresh statics
 * and renders frames onto RecordingGL so a test can check the texture names a frame drew. The game
 * state lives in Globals and is shared by the activity, the renderer and the tests. Each test
 * therefore sets the state directly, calls a key, touch or lifecycle method, and then checks the
 * state, the frame, Globals.touching, the sound streams or the saved play time.
 */
package com.norvotia.moto3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.global.SoundTable;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.racingengine.sound.SoundPoolPlayer;
import com.studio.racingmoto3d.R;

import device.RecordingGL;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{

    @Test
    public void onCreateSetsUpViewsSoundAndTextureGroups() throws Exception
    {
        // launch() runs the full create-to-resume lifecycle on a device reported to have audio
        // output, which is why SoundPoolPlayer is expected below.
        GameActivity activity = GameLauncher.launch();
        assertTrue(activity.findViewById(R.id.glsurfaceview) instanceof GLSurfaceView);
        assertEquals(View.INVISIBLE, activity.getUsernameEdit().getVisibility());
        assertTrue(GameLauncher.controller() instanceof SoundPoolPlayer);
        List<String> names = new ArrayList<String>();
        List<Integer> sizes = new ArrayList<Integer>();
        // Names and counts are gathered in load order, so the two lists below match position by
        // position: the ninth group, CarsTexGroup, holds 1 texture.
        for(TextureGroup group : Game.textureLoader.groups)
        {
            names.add(group.name);
            sizes.add(group.textures.size());
        }
        assertEquals(Arrays.asList("Loading", "Menu", "Panel", "PusePanel", "GameOver", "Tutorial", "SelectMoto",
            "ScenesTexGroup", "CarsTexGroup", "MotosTexGroup", "ManTexGroup", "SelectMotoTexGroup"), names);
        assertEquals(Arrays.asList(3, 14, 37, 7, 15, 10, 18, 1, 1, 1, 1, 1), sizes);
        // a scanned texture takes its image's size
        assertEquals(64F, Game.textureLoader.groups.get(8).textures.get(0).quadWidth, 0F);
    }

    @Test
    public void backKeyFollowsTheGameState()
    {
        GameActivity activity = GameLauncher.launch();
        RecordingGL device = GameLauncher.showSurface(activity);
        Globals.getGame().setState(GameState.RUNNING);
        // Key code 4 is KEYCODE_BACK and the event is null, so the back path is expected not to
        // read it; back toggles RUNNING and PAUSED, and each switch is checked on the next frame.
        assertTrue(activity.onKeyDown(4, null));
        assertEquals(GameState.PAUSED, Globals.getGame().getState());
        assertEquals(Arrays.asList("pause_bg"), GameLauncher.drawFrame(activity, device));
        assertTrue(activity.onKeyDown(4, null));
        assertEquals(GameState.RUNNING, Globals.getGame().getState());
        assertEquals(Arrays.asList("background", "shuzi_01"), GameLauncher.drawFrame(activity, device));
        // one screen back
        int[][] backs = {{GameState.SELECT_MOTO, GameState.MENU}, {GameState.TUTORIAL, GameState.SELECT_MOTO},
            {GameState.GAME_OVER, GameState.MENU}, {GameState.LOADING, GameState.LOADING},
            {GameState.STARTING, GameState.STARTING}, {GameState.ENDING, GameState.ENDING}};
        // Each pair is the state before the key and the state expected after; LOADING, STARTING
        // and ENDING map to themselves, so the key is taken there but changes nothing.
        for(int[] back : backs)
        {
            Globals.getGame().setState(back[0]);
            assertTrue(activity.onKeyDown(4, null));
            assertEquals(back[1], Globals.getGame().getState());
        }
        // an open popup takes the key
        Globals.getGame().setState(GameState.RUNNING);
        // With a popup showing, back returns true yet RUNNING stays, so the popup takes the key
        // ahead of the state switch.
        Globals.getUiManager().showPanel("score_submit_panel");
        assertTrue(activity.onKeyDown(4, null));
        assertEquals(GameState.RUNNING, Globals.getGame().getState());
        Globals.getUiManager().closePopup();
        // the menu's back key takes the ad SDK's exit
        Globals.getGame().setState(GameState.MENU);
        assertTrue(activity.onKeyDown(4, null));
        // The ad stub's f() calls finish() on the activity given to a(Activity), so isFinishing()
        // shows the exit path was taken.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeyIsTakenOtherKeysGoToThePlatform()
    {
        GameActivity activity = GameLauncher.launch();
        // 84 is KEYCODE_SEARCH, which the activity takes; KEYCODE_A returns false and is left to
        // the platform.
        assertTrue(activity.onKeyDown(84, new KeyEvent(0, 84)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, KeyEvent.KEYCODE_A)));
    }

    private static void touch(GameActivity activity, int action)
    {
        // 240, 400 is the middle of the 480x800 surface; onTouchEvent is expected to return true
        // in every state, even where the touch is ignored.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0L, 0L, action, 240F, 400F, 0)));
    }

    @Test
    public void touchDownHoldsTheScreenUnlessPausedOrIgnored()
    {
        GameActivity activity = GameLauncher.launch();
        GameLauncher.showSurface(activity);
        Globals.getGame().setState(GameState.RUNNING);
        touch(activity, MotionEvent.ACTION_DOWN);
        assertTrue(Globals.touching);
        touch(activity, MotionEvent.ACTION_MOVE);
        assertTrue(Globals.touching);
        touch(activity, MotionEvent.ACTION_UP);
        assertFalse(Globals.touching);
        Globals.getGame().setState(GameState.PAUSED);
        touch(activity, MotionEvent.ACTION_DOWN);
        assertFalse(Globals.touching);
        for(int state : new int[] {GameState.LOADING, GameState.STARTING, GameState.ENDING})
        {
            Globals.getGame().setState(state);
            touch(activity, MotionEvent.ACTION_DOWN);
            assertFalse(Globals.touching);
        }
        // lifting is ignored too
        Globals.touching = true;
        // After the loop the state is ENDING, so the lift is ignored and the forced true stays.
        touch(activity, MotionEvent.ACTION_UP);
        assertTrue(Globals.touching);
    }

    @Test
    public void onPausePausesARunningGameAndOnResumeKeepsItPaused() throws Exception
    {
        GameActivity activity = GameLauncher.launch();
        RecordingGL device = GameLauncher.showSurface(activity);
        Globals.getGame().setState(GameState.RUNNING);
        Globals.getUiManager().showPanel("game_panel");
        // An engine stream is started so that onPause has something to stop.
        GameActivity.setEngineState(SoundTable.sounds[0]);
        activity.onPause();
        assertEquals(GameState.PAUSED, Globals.getGame().getState());
        assertTrue(((SoundPoolPlayer)GameLauncher.controller()).streams.isEmpty());
        activity.onResume();
        assertEquals(GameState.PAUSED, Globals.getGame().getState());
        assertEquals(Arrays.asList("pause_bg"), GameLauncher.drawFrame(activity, device));
        // other states stay as they are; the visit is added to the play time
        Globals.getGame().setState(GameState.MENU);
        Globals.getUiManager().showPanel("menu_panel");
        // Mode 0 is MODE_PRIVATE; the total is read before the clock moves, since earlier
        // lifecycle calls may already have stored some.
        SharedPreferences session = activity.getSharedPreferences("session", 0);
        long played = session.getLong(SessionTracker.PLAY_TIME, 0L);
        // Robolectric's clock moves only when told, so exactly 5 s pass between the resume above
        // and this pause, giving played + 5000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        activity.onPause();
        assertEquals(played + 5000L, session.getLong(SessionTracker.PLAY_TIME, 0L));
        activity.onResume();
        assertEquals(GameState.MENU, Globals.getGame().getState());
        assertEquals(Arrays.asList("begin_bg"), GameLauncher.drawFrame(activity, device));
    }

}
