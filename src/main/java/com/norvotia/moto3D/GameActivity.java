/*
 * Runs a 3D motorcycle racing game as an Android activity, holding the shared sound player and
 * offering static helpers for engine sounds and DES-encrypted assets. onCreate must run first: it
 * sets up a full-screen window with a hidden username field, the UI manager, a sound-pool or
 * silent player and the GL renderer, then registers every menu and model texture group with
 * Game.textureLoader. Key and touch input lock on the activity and act according to the current
 * game state held in Globals. Pause and resume pass the lifecycle on to the surface view,
 * renderer, sound player, UI manager and SessionTracker.
 */
package com.norvotia.moto3D;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.a.a.a;
import com.norvotia.api.scoreclient.ui.UsernameDialog;
import com.norvotia.api.scoreclient.ui.UsernameListener;
import com.norvotia.api.scoreclient.widget.UsernameEdit;
import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.global.SoundTable;
import com.norvotia.moto3D.racingengine.BaseActivity;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.racingengine.sound.SilentSoundPlayer;
import com.norvotia.moto3D.racingengine.sound.Sound;
import com.norvotia.moto3D.racingengine.sound.SoundPlayer;
import com.norvotia.moto3D.racingengine.sound.SoundPoolPlayer;
import com.norvotia.moto3D.racingengine.sound.SoundSupport;
import com.norvotia.moto3D.ui.UiManager;
import com.norvotia.moto3D.ui.panels.PopupPanel;
import com.norvotia.moto3D.ui.panels.ScoreSubmitPanel;
import com.studio.racingmoto3d.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class GameActivity extends BaseActivity
    implements UsernameListener
{

    /**
     * Static reference to the activity, assigned at the start of onCreate and never cleared in
     * this class.
     */
    public static GameActivity instance;
    public static boolean enabled = false;
    /**
     * Assigned once in onCreate and shared by the static sound helpers. setEngineState checks it
     * for null, while stopEngine and onPause call it directly.
     */
    private static SoundPlayer controller;
    private GLSurfaceView surfaceView;
    private UiManager uiManager;
    UsernameEdit usernameEdit;
    /**
     * Created in the constructor, before onCreate, so that the renderer and the base activity's
     * activityHandler share this one handler.
     */
    Handler handler;

    public GameActivity()
    {
        // The handler is built with this activity, so messages it receives can reach back to it.
        handler = new GameHandler(this);
    }

    /**
     * Decrypts the whole asset into memory and serves it from a byte array. When
     * readEncryptedAsset fails it returns null, the ByteArrayInputStream constructor then throws,
     * and the catch turns that into a null return too. Callers must therefore check for null
     * rather than catch an exception.
     */
    public static InputStream openEncryptedAsset(AssetManager assetManager, String path)
    {
        try
        {
            return new ByteArrayInputStream(readEncryptedAsset(assetManager, path));
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    public static void stopEngine()
    {
        // Halts whatever the shared player is playing. It uses controller directly, so it relies
        // on onCreate having run first.
        controller.stop();
    }

    /**
     * Does nothing while no player exists or Globals.soundEnabled is false. For example, with
     * sound enabled, an engine sound whose canOverlap is false stops the player first and then
     * plays alone. An overlapping sound is simply played on top of what is already sounding.
     */
    public static void setEngineState(Sound sound)
    {
        if(controller != null && Globals.soundEnabled)
            // sounds that cannot overlap stop the current ones first
            if(!sound.canOverlap())
            {
                controller.stop();
                controller.play(sound);
            } else
            {
                controller.play(sound);
            }
    }

    public static void reset()
    {
    }

    // sizes are scaled from the 480x800 layout
    static void positionUsernameEdit(GameActivity activity)
    {
        // The height and width set next replace MATCH_PARENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Worked example on a 720x1280 screen: height 50*1280/800 = 80, width 400*720/480 = 600,
        // left margin 30*720/480 = 45, top margin 185*1280/800 = 296. The int casts truncate any
        // fraction.
        params.height = (int)((50F * Game.screen.getHeight()) / 800F);
        params.width = (int)((400F * Game.screen.getWidth()) / 480F);
        params.setMargins((int)((30F * Game.screen.getWidth()) / 480F), (int)((185F * Game.screen.getHeight()) / 800F), 0, 0);
        // usernameEdit is only set in onCreate, so this must not be called before then.
        activity.usernameEdit.setLayoutParams(params);
    }

    // assets are stored DES encrypted; returns null when reading or decrypting fails
    private static byte[] readEncryptedAsset(AssetManager assetManager, String path)
    {
        try
        {
            // The asset stream is closed only by closing the cipher stream that wraps it, on the
            // success path.
            InputStream inputstream = assetManager.open(path);
            // The key bytes come from String.getBytes, so they depend on the platform default
            // charset.
            SecretKeySpec key = new SecretKeySpec("KEY_HERE".getBytes(), "DES");
            ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // With ECB and PKCS5 padding the stored asset is a
            // whole number of 8-byte blocks, and the padding is stripped from the last one.
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Decryption happens as bytes are read through this stream, so nothing is decrypted
            // until the loop below pulls data.
            CipherInputStream cipherinputstream = new CipherInputStream(inputstream, cipher);
            // The 1024-byte buffer is reused on every pass, and the output stream grows to hold
            // the full plaintext.
            byte[] buffer = new byte[1024];
            do
            {
                // A read may return fewer bytes than the buffer holds, so only the count it
                // reports is copied.
                int i = cipherinputstream.read(buffer);
                // -1 marks the end of the decrypted data. Any other value, even 0, is written and
                // the loop reads again.
                if(i == -1)
                    break;
                outputstream.write(buffer, 0, i);
            } while(true);
            cipherinputstream.close();
            outputstream.flush();
            outputstream.close();
            // ByteArrayOutputStream keeps its contents after close, so toByteArray still returns
            // everything written.
            return outputstream.toByteArray();
        }
        catch(Exception exception)
        {
            // Any failure, whether a missing asset, a cipher setup error or a read error, ends
            // here with null.
            return null;
        }
    }

    @Override
    public final void onUsernameEntered(String username)
    {
        // A null username submits straight away. A non-null name is submitted only when
        // usernameEdit accepts it, and a rejected name does nothing.
        if(username == null || usernameEdit.isValid(username))
            ScoreSubmitPanel.submit();
    }

    public final UsernameEdit getUsernameEdit()
    {
        // Returns null until onCreate has found the view.
        return usernameEdit;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Set first, so static callers reached during the rest of this setup can already find the
        // activity.
        instance = this;
        // This has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // setFlags with the same value as flag and mask turns the flag on and leaves the other
        // window flags unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        // The view is looked up in the layout inflated just above, so setContentView must come
        // first.
        usernameEdit = findViewById(R.id.username_edit);
        // init runs while the field is still visible, and the hiding happens afterwards.
        usernameEdit.init();
        // INVISIBLE, so the field keeps its place in the layout while hidden.
        usernameEdit.setVisibility(View.INVISIBLE);
        a.a(this);
        a.a("RAMO3D");
        uiManager = new UiManager(this);
        Globals.setUiManager(uiManager);
        // When sound support is available, a sound-pool player is built from SoundTable.sounds.
        // Otherwise a silent player is used, so later stop and play calls have a player either
        // way.
        controller = SoundSupport.isAvailable(this) ? SoundPoolPlayer.create(this, SoundTable.sounds) : new SilentSoundPlayer();
        // The volume keys change the game's sound.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The renderer is published through Globals before the surface view is wired up, so code
        // reaching it through Globals finds it from then on.
        GameRenderer gameRenderer = new GameRenderer(this, handler);
        Globals.setRenderer(gameRenderer);
        surfaceView = findViewById(R.id.glsurfaceview);
        // setupRenderer comes from BaseActivity and connects the renderer to the GL surface view
        // from the layout.
        setupRenderer(gameRenderer, surfaceView, handler);
        // activityHandler is inherited from BaseActivity and receives the same handler the
        // renderer was given.
        activityHandler = handler;
        UiManager ui = uiManager;
        // Each menu group is created with a folder and a name. It is filled with an array of
        // textures and then added to Game.textureLoader, in the order loading, menu, panel, pause,
        // game-over, tutorial, select-moto.
        ui.loadingTextures = new TextureGroup("Textures/MenuTextures/loading/", "Loading");
        ui.menuTextures = new TextureGroup("Textures/MenuTextures/menus/", "Menu");
        ui.panelTextures = new TextureGroup("Textures/MenuTextures/panel/", "Panel");
        ui.pausePanelTextures = new TextureGroup("Textures/MenuTextures/panel/pause/", "PusePanel");
        ui.gameOverTextures = new TextureGroup("Textures/MenuTextures/gameOver/", "GameOver");
        ui.tutorialTextures = new TextureGroup("Textures/MenuTextures/tutorial/", "Tutorial");
        ui.selectMotoTextures = new TextureGroup("Textures/MenuTextures/selectMoto/", "SelectMoto");
        Texture[] textures = new Texture[3];
        // In every Texture entry in this method, the third and fourth sizes are powers of two at
        // least as large as the first and second, for example 480x800 with 512x1024. Entries
        // either name the texture first and give a file with an extension, or give a path followed
        // by an int.
        textures[0] = new Texture("loading_bg", "Textures/MenuTextures/menus/begin_bg.png", 480F, 800F, 512F, 1024F);
        // Registered before every other group, so it is the first group the loader holds.
        textures[1] = new Texture("Textures/MenuTextures/loading/loading", 122F, 18F, 128F, 32F, 0);
        textures[2] = new Texture("Textures/MenuTextures/loading/rotate", 54F, 54F, 64F, 64F, 0);
        ui.loadingTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.loadingTextures);
        // Each array is sized to exactly the entries written into it, so adding a texture means
        // raising the length as well. An unwritten slot would stay null.
        textures = new Texture[14];
        textures[0] = new Texture("share_menu", "Textures/MenuTextures/gameOver/share.png", 102F, 99F, 128F, 128F);
        // The same begin_bg image appears here and again in the loading group under the name
        // loading_bg.
        textures[1] = new Texture("Textures/MenuTextures/menus/begin_bg", 480F, 800F, 512F, 1024F, 0);
        textures[2] = new Texture("Textures/MenuTextures/menus/b_selectmoto_a.png", 263F, 54F, 512F, 64F);
        textures[3] = new Texture("Textures/MenuTextures/menus/b_selectmoto_b.png", 263F, 54F, 512F, 64F);
        textures[4] = new Texture("Textures/MenuTextures/menus/music_01", 117F, 104F, 128F, 128F, 0);
        textures[5] = new Texture("Textures/MenuTextures/menus/music_02", 117F, 104F, 128F, 128F, 0);
        textures[6] = new Texture("Textures/MenuTextures/menus/play_b.png", 165F, 54F, 256F, 64F);
        textures[7] = new Texture("Textures/MenuTextures/menus/play_a.png", 165F, 54F, 256F, 64F);
        textures[8] = new Texture("Textures/MenuTextures/menus/score_a.png", 165F, 54F, 256F, 64F);
        textures[9] = new Texture("Textures/MenuTextures/menus/score_b.png", 165F, 54F, 256F, 64F);
        textures[10] = new Texture("Textures/MenuTextures/menus/tutorial_a.png", 195F, 54F, 256F, 64F);
        textures[11] = new Texture("Textures/MenuTextures/menus/tutorial_b.png", 195F, 54F, 256F, 64F);
        textures[12] = new Texture("Textures/MenuTextures/menus/more_a.png", 165F, 54F, 256F, 64F);
        textures[13] = new Texture("Textures/MenuTextures/menus/more_b.png", 165F, 54F, 256F, 64F);
        ui.menuTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.menuTextures);
        // The panel group is the largest, with 37 entries, and indices 0 to 36 are all filled.
        textures = new Texture[37];
        textures[0] = new Texture("Textures/MenuTextures/panel/background", 480F, 100F, 512F, 128F, 0);
        textures[1] = new Texture("Textures/MenuTextures/panel/biaopan_bg", 162F, 106F, 256F, 128F, 0);
        textures[2] = new Texture("Textures/MenuTextures/panel/kedu", 32F, 16F, 32F, 16F, 4);
        textures[3] = new Texture("Textures/MenuTextures/panel/pause_a", 76F, 63F, 128F, 64F, 0);
        textures[4] = new Texture("Textures/MenuTextures/panel/pause_b", 76F, 63F, 128F, 64F, 0);
        textures[5] = new Texture("Textures/MenuTextures/panel/pointer", 12F, 33F, 16F, 64F, 0);
        textures[6] = new Texture("Textures/MenuTextures/panel/shuzi_01", 190F, 28F, 256F, 32F, 10);
        textures[7] = new Texture("Textures/MenuTextures/panel/shuzi_02", 216F, 24F, 256F, 32F, 12);
        textures[8] = new Texture("Textures/MenuTextures/panel/shuzi_03", 180F, 24F, 256F, 32F, 10);
        textures[9] = new Texture("Textures/MenuTextures/panel/scores", 87F, 35F, 128F, 64F, 0);
        textures[10] = new Texture("Textures/MenuTextures/panel/time", 87F, 35F, 128F, 64F, 0);
        textures[11] = new Texture("Textures/MenuTextures/panel/n_10", 66F, 45F, 128F, 64F, 0);
        textures[12] = new Texture("Textures/MenuTextures/panel/n_20", 66F, 45F, 128F, 64F, 0);
        textures[13] = new Texture("Textures/MenuTextures/panel/n_30", 66F, 45F, 128F, 64F, 0);
        textures[14] = new Texture("Textures/MenuTextures/panel/n_40", 66F, 45F, 128F, 64F, 0);
        textures[15] = new Texture("Textures/MenuTextures/panel/n_50", 66F, 45F, 128F, 64F, 0);
        textures[16] = new Texture("Textures/MenuTextures/panel/speeding_up", 377F, 55F, 512F, 64F, 0);
        textures[17] = new Texture("Textures/MenuTextures/panel/warning_64_32", 64F, 32F, 64F, 32F, 0);
        textures[18] = new Texture("Textures/MenuTextures/panel/face_bg", 83F, 124F, 128F, 128F, 0);
        textures[19] = new Texture("Textures/MenuTextures/panel/face_normal", 83F, 97F, 128F, 128F, 0);
        textures[20] = new Texture("Textures/MenuTextures/panel/face_panic", 83F, 97F, 128F, 128F, 0);
        textures[21] = new Texture("Textures/MenuTextures/panel/face_smile", 83F, 97F, 128F, 128F, 0);
        textures[22] = new Texture("Textures/MenuTextures/panel/ha01", 83F, 36F, 128F, 64F, 0);
        textures[23] = new Texture("Textures/MenuTextures/panel/ha02", 83F, 36F, 128F, 64F, 0);
        textures[24] = new Texture("Textures/MenuTextures/panel/ha03", 83F, 36F, 128F, 64F, 0);
        textures[25] = new Texture("Textures/MenuTextures/panel/L2.png", 139F, 29F, 256F, 32F);
        textures[26] = new Texture("Textures/MenuTextures/panel/L3.png", 139F, 29F, 256F, 32F);
        textures[27] = new Texture("Textures/MenuTextures/panel/L4.png", 139F, 29F, 256F, 32F);
        textures[28] = new Texture("Textures/MenuTextures/panel/L5.png", 139F, 29F, 256F, 32F);
        textures[29] = new Texture("Textures/MenuTextures/panel/L5_3.png", 139F, 29F, 256F, 32F);
        textures[30] = new Texture("Textures/MenuTextures/panel/boost_bg.png", 139F, 29F, 256F, 32F);
        textures[31] = new Texture("Textures/MenuTextures/panel/boost.png", 87F, 35F, 128F, 64F);
        textures[32] = new Texture("Textures/MenuTextures/panel/x1.png", 56F, 46F, 64F, 64F);
        textures[33] = new Texture("Textures/MenuTextures/panel/x2.png", 56F, 46F, 64F, 64F);
        textures[34] = new Texture("Textures/MenuTextures/panel/x3.png", 56F, 46F, 64F, 64F);
        textures[35] = new Texture("Textures/MenuTextures/panel/x4.png", 56F, 46F, 64F, 64F);
        textures[36] = new Texture("Textures/MenuTextures/panel/x5.png", 56F, 46F, 64F, 64F);
        ui.panelTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.panelTextures);
        textures = new Texture[7];
        textures[0] = new Texture("Textures/MenuTextures/panel/pause/pause_bg", 434F, 296F, 512F, 512F, 0);
        textures[1] = new Texture("Textures/MenuTextures/panel/pause/menu_a", 130F, 118F, 256F, 128F, 0);
        textures[2] = new Texture("Textures/MenuTextures/panel/pause/menu_b", 130F, 118F, 256F, 128F, 0);
        textures[3] = new Texture("Textures/MenuTextures/panel/pause/resume_a", 130F, 118F, 256F, 128F, 0);
        textures[4] = new Texture("Textures/MenuTextures/panel/pause/resume_b", 130F, 118F, 256F, 128F, 0);
        textures[5] = new Texture("Textures/MenuTextures/panel/pause/retry_a", 130F, 118F, 256F, 128F, 0);
        textures[6] = new Texture("Textures/MenuTextures/panel/pause/retry_b", 130F, 118F, 256F, 128F, 0);
        ui.pausePanelTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.pausePanelTextures);
        textures = new Texture[15];
        textures[0] = new Texture("Textures/MenuTextures/gameOver/gameover", 440F, 66F, 512F, 128F, 0);
        textures[1] = new Texture("Textures/MenuTextures/gameOver/gameover_bg", 295F, 305F, 512F, 512F, 0);
        textures[2] = new Texture("Textures/MenuTextures/gameOver/gameover_zi", 420F, 57F, 512F, 64F, 10);
        textures[3] = new Texture("Textures/MenuTextures/gameOver/gameover_zi02", 260F, 38F, 512F, 64F, 10);
        textures[4] = new Texture("Textures/MenuTextures/gameOver/more2_a.png", 97F, 46F, 128F, 64F);
        textures[5] = new Texture("Textures/MenuTextures/gameOver/more2_b.png", 97F, 46F, 128F, 64F);
        textures[6] = new Texture("Textures/MenuTextures/gameOver/rate_a.png", 97F, 46F, 128F, 64F);
        textures[7] = new Texture("Textures/MenuTextures/gameOver/rate_b.png", 97F, 46F, 128F, 64F);
        textures[8] = new Texture("Textures/MenuTextures/gameOver/retry3_a.png", 259F, 63F, 512F, 64F);
        textures[9] = new Texture("Textures/MenuTextures/gameOver/retry3_b.png", 259F, 63F, 512F, 64F);
        textures[10] = new Texture("Textures/MenuTextures/gameOver/rock24h_a.png", 145F, 46F, 256F, 64F);
        textures[11] = new Texture("Textures/MenuTextures/gameOver/rock24h_b.png", 145F, 46F, 256F, 64F);
        textures[12] = new Texture("Textures/MenuTextures/gameOver/score2_a.png", 145F, 46F, 256F, 64F);
        textures[13] = new Texture("Textures/MenuTextures/gameOver/score2_b.png", 145F, 46F, 256F, 64F);
        // The share image is also registered in the menu group, under the name share_menu.
        textures[14] = new Texture("Textures/MenuTextures/gameOver/share", 102F, 99F, 128F, 128F, 0);
        ui.gameOverTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.gameOverTextures);
        textures = new Texture[10];
        textures[0] = new Texture("Textures/MenuTextures/tutorial/line", 190F, 61F, 256F, 64F, 0);
        textures[1] = new Texture("Textures/MenuTextures/tutorial/phone", 72F, 116F, 128F, 128F, 0);
        textures[2] = new Texture("Textures/MenuTextures/tutorial/help_1.png", 280F, 44F, 512F, 64F);
        textures[3] = new Texture("Textures/MenuTextures/tutorial/help_1_pointer.png", 94F, 94F, 128F, 128F);
        textures[4] = new Texture("Textures/MenuTextures/tutorial/help_1_touch.png", 94F, 41F, 128F, 64F);
        textures[5] = new Texture("Textures/MenuTextures/tutorial/help_2.png", 340F, 44F, 512F, 64F);
        textures[6] = new Texture("Textures/MenuTextures/tutorial/help_3.png", 323F, 84F, 512F, 128F);
        textures[7] = new Texture("Textures/MenuTextures/tutorial/b_start_a.png", 138F, 83F, 256F, 128F);
        textures[8] = new Texture("Textures/MenuTextures/tutorial/b_start_b.png", 138F, 83F, 256F, 128F);
        textures[9] = new Texture("Textures/MenuTextures/tutorial/help3_bg.png", 447F, 373F, 512F, 512F);
        ui.tutorialTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.tutorialTextures);
        textures = new Texture[18];
        textures[0] = new Texture("Textures/MenuTextures/selectMoto/back_a.png", 81F, 67F, 128F, 128F);
        textures[1] = new Texture("Textures/MenuTextures/selectMoto/back_b.png", 81F, 67F, 128F, 128F);
        textures[2] = new Texture("Textures/MenuTextures/selectMoto/b_star_a.png", 246F, 64F, 256F, 64F);
        textures[3] = new Texture("Textures/MenuTextures/selectMoto/b_star_b.png", 246F, 64F, 256F, 64F);
        textures[4] = new Texture("Textures/MenuTextures/selectMoto/b_you.png", 61F, 61F, 64F, 64F);
        textures[5] = new Texture("Textures/MenuTextures/selectMoto/b_zuo.png", 61F, 61F, 64F, 64F);
        textures[6] = new Texture("Textures/MenuTextures/selectMoto/carduelis.png", 246F, 63F, 256F, 64F);
        textures[7] = new Texture("Textures/MenuTextures/selectMoto/n_sapphire.png", 246F, 63F, 256F, 64F);
        textures[8] = new Texture("Textures/MenuTextures/selectMoto/n_titan.png", 246F, 63F, 256F, 64F);
        textures[9] = new Texture("Textures/MenuTextures/selectMoto/pts.png", 44F, 26F, 64F, 32F);
        textures[10] = new Texture("Textures/MenuTextures/selectMoto/unlockby.png", 117F, 31F, 128F, 32F);
        textures[11] = new Texture("Textures/MenuTextures/selectMoto/select_num", 210F, 27F, 256F, 32F, 10);
        textures[12] = new Texture("Textures/MenuTextures/selectMoto/select.png", 480F, 142F, 512F, 256F);
        textures[13] = new Texture("Textures/MenuTextures/selectMoto/myscore.png", 126F, 29F, 128F, 32F);
        textures[14] = new Texture("Textures/MenuTextures/selectMoto/suo.png", 32F, 44F, 32F, 64F);
        textures[15] = new Texture("Textures/MenuTextures/selectMoto/start_hui.png", 246F, 64F, 256F, 64F);
        textures[16] = new Texture("Textures/MenuTextures/selectMoto/lit_pts.png", 27F, 16F, 32F, 16F);
        textures[17] = new Texture("Textures/MenuTextures/selectMoto/lit_num", 126F, 16F, 128F, 16F, 10);
        ui.selectMotoTextures.addTextures(textures);
        Game.textureLoader.addGroup(ui.selectMotoTextures);
        // The model groups scan their folders rather than list textures one by one. They are kept
        // on renderer fields instead of on the UI manager.
        gameRenderer.scenesTextures = new TextureGroup("Textures/ModelTextures/Scenes", "ScenesTexGroup");
        gameRenderer.scenesTextures.scanFolder();
        gameRenderer.carsTextures = new TextureGroup("Textures/ModelTextures/Cars", "CarsTexGroup");
        gameRenderer.carsTextures.scanFolder();
        gameRenderer.motosTextures = new TextureGroup("Textures/ModelTextures/Motos", "MotosTexGroup");
        gameRenderer.motosTextures.scanFolder();
        gameRenderer.manTextures = new TextureGroup("Textures/ModelTextures/Man", "ManTexGroup");
        gameRenderer.manTextures.scanFolder();
        gameRenderer.selectMotoTextures = new TextureGroup("Textures/ModelTextures/SelectMoto", "SelectMotoTexGroup");
        gameRenderer.selectMotoTextures.scanFolder();
        // The model groups are registered after all the menu groups, in the order scenes, cars,
        // motos, man, select-moto.
        TextureGroup group = gameRenderer.scenesTextures;
        Game.textureLoader.addGroup(group);
        group = gameRenderer.carsTextures;
        Game.textureLoader.addGroup(group);
        group = gameRenderer.motosTextures;
        Game.textureLoader.addGroup(group);
        group = gameRenderer.manTextures;
        Game.textureLoader.addGroup(group);
        group = gameRenderer.selectMotoTextures;
        Game.textureLoader.addGroup(group);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {
        default:
            // Any id other than 1111 falls through to the platform's handling.
            return super.onCreateDialog(id);

        case 1111: 
            // The username dialog is built from this activity.
            return UsernameDialog.create(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Only the platform's teardown runs here. The static instance and controller keep their
        // values.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Starts true, so the back key and the search key are reported as handled. Only other
        // keys take the platform's result.
        boolean handled = true;
        // The activity itself is the lock, shared with onTouchEvent, so a key press and a touch
        // event are never handled at the same time.
        synchronized(this)
        {
            // The action table is indexed by game state minus one, so
            // states count from 1, and a state of 0 or past the end of the table throws. While a
            // popup is showing, the back key is taken and nothing happens.
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                // back key: the action depends on the current game state
                if(!PopupPanel.showing)
                    switch(BackKeyActions.actions[Globals.getGame().getState() - 1])
                    {
                    // Example: if the state's entry in the table is 1, the game pauses and the
                    // pause panel is shown.
                    case 1:
                        Globals.getGame().pause();
                        uiManager.showPanel("game_pause_panel");
                        break;

                    case 2:
                        a.f();
                        break;

                    // The reverse of case 1: the game resumes and the in-game panel is shown
                    // again.
                    case 3:
                        Globals.getGame().resume();
                        uiManager.showPanel("game_panel");
                        break;

                    // The back key is taken, but nothing changes.
                    case 4:
                        break;

                    // Cases 5 and 6 both step back through the game's own navigation.
                    case 5:
                        Globals.getGame().goBack();
                        break;

                    case 6:
                        Globals.getGame().goBack();
                        break;

                    // Any table value outside 1 to 6 closes the activity.
                    default:
                        finish();
                        break;
                    }
            } else
            if(keyCode != KeyEvent.KEYCODE_SEARCH)
                handled = super.onKeyDown(keyCode, keyevent);
        }
        return handled;
    }

    @Override
    public void onPause()
    {
        // The steps run in this order: the GL surface, then the renderer, then sound, and the game
        // last.
        super.onPause();
        surfaceView.onPause();
        ((GameRenderer)renderer).pause();
        // Stops all sound unconditionally, even outside a race.
        controller.stop();
        // Only a running game is paused, so when the activity returns it finds the game already
        // paused. Other states are left as they are.
        if(Globals.getGame().getState() == GameState.RUNNING)
            Globals.getGame().pause();
        // Pausing goes through a static UiManager method, while resuming uses the instance held by
        // this activity.
        UiManager.onActivityPause();
        SessionTracker.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resuming restarts the surface and renderer but not the game itself. A game paused in
        // onPause stays paused until the player resumes it.
        surfaceView.onResume();
        ((GameRenderer)renderer).resume();
        uiManager.onActivityResume();
        SessionTracker.resume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        synchronized(this)
        {
            // While loading, starting or ending, every touch is ignored, yet the event is still
            // reported as consumed.
            if(Globals.getGame().getState() != GameState.LOADING && Globals.getGame().getState() != GameState.STARTING && Globals.getGame().getState() != GameState.ENDING)
            {
                // Only the first pointer's position is read.
                if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Only the three plain action codes below are handled. Other actions fall
                    // through untouched.
                    float x = motionevent.getX();
                    float y = motionevent.getY();
                    // a press not taken by the interface counts as holding the screen
                    if(!Globals.getTouchHandler().onTouchDown(x, y) && Globals.getGame().getState() != GameState.PAUSED)
                        Globals.touching = true;
                } else
                if(motionevent.getAction() == MotionEvent.ACTION_MOVE)
                {
                    float x = motionevent.getX();
                    float y = motionevent.getY();
                    // Moves are always passed to the touch handler and never change
                    // Globals.touching.
                    Globals.getTouchHandler().onTouchMove(x, y);
                } else
                if(motionevent.getAction() == MotionEvent.ACTION_UP)
                {
                    float x = motionevent.getX();
                    float y = motionevent.getY();
                    Globals.getTouchHandler().onTouchUp(x, y);
                    // Cleared on every release, even when the matching press had not set it.
                    Globals.touching = false;
                }
            }
        }
        // Always true, so the platform never handles these touches itself.
        return true;
    }

}
