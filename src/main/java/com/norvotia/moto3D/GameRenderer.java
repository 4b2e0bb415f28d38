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
        // Flat 2D drawing of textured, blended quads. 2929 is GL_DEPTH_TEST, 3553 GL_TEXTURE_2D,
        // 3042 GL_BLEND with 770 and 771 for source alpha over the rest, 32884 and 32888 the
        // vertex and texture coordinate arrays.
        gl.glDisable(2929);
        gl.glEnable(3553);
        gl.glEnable(3042);
        gl.glBlendFunc(770, 771);
        gl.glEnableClientState(32884);
        gl.glEnableClientState(32888);
        Game.textureLoader.loadAll(gl, activity.getAssets());
        UiManager ui = Globals.getUiManager();
        ui.createPanels();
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
        // 5889 is GL_PROJECTION and 5888 GL_MODELVIEW: x runs 0..width, y 0..height upwards.
        gl.glMatrixMode(5889);
        gl.glLoadIdentity();
        gl.glOrthof(0F, width, 0F, height, -1F, 1F);
        gl.glMatrixMode(5888);
        gl.glLoadIdentity();
        Game.screen = new Size(width, height);
        Globals.getUiManager().resize();
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        if(!drawing)
            return;
        // 16384 is GL_COLOR_BUFFER_BIT.
        gl.glClear(16384);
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
