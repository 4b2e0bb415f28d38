/*
 * Draws the game's interface with OpenGL ES 1 on the GL thread. When the surface is created, it
 * sets up flat 2D state, uploads every registered texture and builds the panels, moving a first
 * start from LOADING to the menu. Each size change sets a pixel projection, stores the size in
 * Game.screen and rescales the panels. Each frame clears the screen and draws the shown panels,
 * unless pause has stopped drawing.
 */
package com.norvotia.moto3D;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Size;

import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.ui.UiManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer
    implements GLSurfaceView.Renderer
{

    public TextureGroup scenesTextures;
    public TextureGroup carsTextures;
    public TextureGroup motosTextures;
    public TextureGroup manTextures;
    public TextureGroup selectMotoTextures;
    private final GameActivity activity;
    private boolean drawing = true;

    public GameRenderer(GameActivity activity, Handler handler)
    {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Flat 2D drawing of textured quads, blended by source alpha.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Blending by source alpha lets transparent parts of later quads show what lies below.
        // With depth testing off, later draws cover earlier ones, so panel and actor order sets
        // the layering.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        Game.textureLoader.loadAll(gl, activity.getAssets());
        UiManager ui = Globals.getUiManager();
        ui.createPanels();
        // The surface can be created again after the GL context is lost. Only the first creation
        // leaves LOADING, so later ones keep the current state.
        if(Globals.getGame().getState() == GameState.LOADING)
        {
            Globals.getGame().setState(GameState.MENU);
            ui.showPanel("menu_panel");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        gl.glViewport(0, 0, width, height);
        // x runs 0..width, y 0..height upwards.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0F, width, 0F, height, -1F, 1F);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        Game.screen = new Size(width, height);
        Globals.getUiManager().resize();
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        if(!drawing)
            return;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        Globals.getUiManager().draw(gl);
    }

    public void pause()
    {
        drawing = false;
    }

    public void resume()
    {
        drawing = true;
    }

}
