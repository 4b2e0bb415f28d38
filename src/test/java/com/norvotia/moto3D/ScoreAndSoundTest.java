/*
 * Checks GameActivity's score submission and engine sound paths against the score client stubs,
 * whose static ScoreClient.submissions records each "name:score" sent, and against
 * SoundPoolPlayer's streams. gameOver() launches through GameLauncher, builds the surface and puts
 * the game at GAME_OVER with a given score before a submit panel is shown. Idling the main looper
 * runs work posted to the main thread before the checks.
 */
package com.norvotia.moto3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.norvotia.api.scoreclient.ScoreClient;
import com.norvotia.api.scoreclient.widget.UsernameEdit;
import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.global.SoundTable;
import com.norvotia.moto3D.racingengine.sound.SilentSoundPlayer;
import com.norvotia.moto3D.racingengine.sound.SoundPoolPlayer;
import com.norvotia.moto3D.ui.panels.PopupPanel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndSoundTest
{

    private static String lastSubmission()
    {
        List<String> submissions = ScoreClient.submissions;
        // The list is static and may hold entries from earlier tests, so the tests compare with
        // the entry before, not with an empty list.
        return submissions.isEmpty() ? null : submissions.get(submissions.size() - 1);
    }

    private static GameActivity gameOver(int score)
    {
        GameActivity activity = GameLauncher.launch();
        GameLauncher.showSurface(activity);
        Globals.getGame().setState(GameState.GAME_OVER);
        Globals.getGame().score = score;
        return activity;
    }

    @Test
    public void scorePanelTakesTheNameInItsField()
    {
        GameActivity activity = gameOver(305);
        Globals.getUiManager().showPanel("score_submit_panel");
        shadowOf(Looper.getMainLooper()).idle();
        UsernameEdit field = activity.getUsernameEdit();
        assertEquals(View.VISIBLE, field.getVisibility());
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams)field.getLayoutParams();
        assertEquals(400, place.width);
        assertEquals(50, place.height);
        assertEquals(30, place.leftMargin);
        assertEquals(185, place.topMargin);
        // an empty name sends nothing
        String before = lastSubmission();
        field.setText("");
        // An empty name fails UsernameEdit's check for 1 to 16 letters or digits, yet it still
        // reaches the activity; nothing is submitted and the popup stays open.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(before, lastSubmission());
        assertTrue(PopupPanel.showing);
        field.setText("Rider7");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // "Rider7" is valid, so ScoreClient remembers it and the submission is Rider7:305; then
        // the popup closes and the field is hidden.
        assertEquals("Rider7:305", lastSubmission());
        assertFalse(PopupPanel.showing);
        assertEquals(View.INVISIBLE, field.getVisibility());
    }

    @Test
    public void usernameDialogSubmitsAndANullNameUsesTheRememberedOne()
    {
        GameActivity activity = gameOver(42);
        Globals.getUiManager().showPanel("score_submit_panel");
        // The message is expected to open the UsernameDialog stub, whose OK button calls the
        // field's enter().
        activity.activityHandler.sendEmptyMessage(GameHandler.SHOW_USERNAME_DIALOG);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        UsernameEdit field = (UsernameEdit)shadowOf(dialog).getView();
        field.setText("Ace");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ace:42", lastSubmission());
        Globals.getGame().score = 43;
        Globals.getUiManager().showPanel("score_submit_panel");
        // A null name sets no new name, so the submission goes under the remembered Ace with the
        // new score, 43.
        activity.onUsernameEntered(null);
        assertEquals("Ace:43", lastSubmission());
    }

    @Test
    public void engineSoundsStopWhatPlaysUnlessTheyOverlap() throws Exception
    {
        GameLauncher.launch();
        SoundPoolPlayer player = (SoundPoolPlayer)GameLauncher.controller();
        // Trace: two sounds[1] calls leave both streams playing (2); sounds[0] stops them and
        // plays its own (1); a call with sound off changes nothing (1); stopEngine ends the last
        // (0).
        GameActivity.setEngineState(SoundTable.sounds[1]);
        GameActivity.setEngineState(SoundTable.sounds[1]);
        assertEquals(2, player.streams.size());
        GameActivity.setEngineState(SoundTable.sounds[0]);
        assertEquals(1, player.streams.size());
        Globals.soundEnabled = false;
        GameActivity.setEngineState(SoundTable.sounds[1]);
        Globals.soundEnabled = true;
        assertEquals(1, player.streams.size());
        GameActivity.stopEngine();
        assertTrue(player.streams.isEmpty());
    }

    @Test
    public void withoutSoundSupportTheSilentPlayerIsUsed() throws Exception
    {
        // The feature is turned off before the activity is built, because onCreate makes its
        // choice then.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT, false);
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(GameLauncher.controller() instanceof SilentSoundPlayer);
    }

}
