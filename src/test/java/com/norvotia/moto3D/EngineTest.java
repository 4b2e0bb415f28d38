/*
 * Robolectric tests for the engine. One starts the activity with a recording GL to check texture
 * loading and panel drawing, and one checks encrypted assets. The rest build sprites and a tween
 * directly, then check their buffers, sizes and calls against hand-worked numbers.
 */
package com.norvotia.moto3D;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import com.norvotia.moto3D.global.GameState;
import com.norvotia.moto3D.global.Globals;
import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.graphics.texture.TextureGroup;
import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.sprite.NumberDisplay;
import com.norvotia.moto3D.racingengine.sprite.ProgressBar;
import com.norvotia.moto3D.racingengine.sprite.QuadSprite;
import com.norvotia.moto3D.racingengine.sprite.RingSprite;
import com.norvotia.moto3D.racingengine.timing.LinearTween;

import device.RecordingGL;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{

    private static float[] floats(FloatBuffer buffer, int count)
    {
        // Reads from position 0 and puts the position back, so the buffer stays as the sprite left
        // it for GL.
        float[] values = new float[count];
        buffer.position(0);
        buffer.get(values);
        buffer.position(0);
        return values;
    }

    // the uvs of the given tiles, one after another
    private static float[] tiles(Texture texture, int... indices)
    {
        float[] uvs = new float[indices.length * 8];
        // Tile i's uvs start at i * 8, eight floats each.
        for(int i = 0; i < indices.length; i++)
            System.arraycopy(texture.uvs, indices[i] * 8, uvs, i * 8, 8);
        return uvs;
    }

    @Test
    public void surfaceCreatedLoadsEveryTextureAndTheGamePanelDraws()
    {
        GameActivity activity = GameLauncher.launch();
        RecordingGL device = GameLauncher.showSurface(activity);
        // Creating the surface moves the first start from LOADING to MENU.
        assertEquals(GameState.MENU, Globals.getGame().getState());
        Set<Integer> ids = new HashSet<Integer>();
        int count = 0;
        for(TextureGroup group : Game.textureLoader.groups)
            for(Texture texture : group.textures)
            {
                // Every texture has a GL id and no two share one, so loadAll gave each texture its
                // own.
                assertTrue(texture.path, texture.glId != 0);
                ids.add(texture.glId);
                count++;
            }
        assertEquals(109, count);
        assertEquals(count, ids.size());
        Globals.getUiManager().showPanel("game_panel");
        // The background is drawn first and the score digits second, in the order the game panel
        // lists its actors.
        assertEquals(Arrays.asList("background", "shuzi_01"), GameLauncher.drawFrame(activity, device));
    }

    @Test
    public void openEncryptedAssetGivesThePlainBytesOrNull() throws Exception
    {
        InputStream plain = GameActivity.openEncryptedAsset(RuntimeEnvironment.getApplication().getAssets(), "Textures/MenuTextures/menus/begin_bg");
        Bitmap image = BitmapFactory.decodeStream(plain);
        // The decrypted bytes decode to a 512x1024 image, and a missing asset gives null rather
        // than an exception.
        assertEquals(512, image.getWidth());
        assertEquals(1024, image.getHeight());
        assertNull(GameActivity.openEncryptedAsset(RuntimeEnvironment.getApplication().getAssets(), "Textures/none"));
    }

    @Test
    public void numberDisplayShowsTheNumberInDigitTiles()
    {
        Game.screen = new Size(480, 800);
        // 190 pixels over 10 tiles makes each digit 19 pixels wide.
        Texture digits = new Texture("Textures/MenuTextures/panel/shuzi_01", 190F, 28F, 256F, 32F, 10);
        NumberDisplay display = new NumberDisplay(digits);
        display.setValue(305);
        // Three digits make three quads of six indices each, 18 in all, and 3 * 19 = 57 pixels of
        // width.
        assertEquals(18, display.indexCount);
        assertEquals(57F, display.width, 0.001F);
        assertArrayEquals(tiles(digits, 3, 0, 5), floats(display.texCoordBuffer, 24), 0F);
        display.setValue(0);
        // Zero still shows one digit: 6 indices and 19 pixels.
        assertEquals(6, display.indexCount);
        assertEquals(19F, display.width, 0.001F);
        assertArrayEquals(tiles(digits, 0), floats(display.texCoordBuffer, 8), 0F);
        // twice the screen: the tiles double, and 0 still shows
        Game.screen = new Size(960, 1600);
        display.resize();
        // The ratio is 2, so 19 becomes 38.
        assertEquals(38F, display.width, 0.001F);
        assertArrayEquals(tiles(digits, 0), floats(display.texCoordBuffer, 8), 0F);
        // a resize keeps the number shown
        display.setValue(305);
        Game.screen = new Size(480, 800);
        display.resize();
        assertEquals(305, display.value);
        assertArrayEquals(tiles(digits, 3, 0, 5), floats(display.texCoordBuffer, 24), 0F);
    }

    @Test
    public void progressBarLaysItsTilesInARow()
    {
        // 32 pixels in 4 tiles gives tiles 8 pixels wide.
        Texture scale = new Texture("Textures/MenuTextures/panel/kedu", 32F, 16F, 32F, 16F, 4);
        ProgressBar bar = new ProgressBar(scale);
        // tile 1 spans 8 to 16, its quad's indices follow tile 0's four vertices
        float[] vertices = floats(bar.vertexBuffer, 24);
        // There are three floats per vertex, so floats 12 and 18 are the x values of vertices 4
        // and 6.
        assertEquals(8F, vertices[12], 0F);
        assertEquals(16F, vertices[18], 0F);
        assertEquals(4, bar.indexBuffer.get(6));
        bar.setTileIndices(new int[] {3, 1, 2}, 0, 3);
        // Three 8-pixel tiles make 24 pixels and 18 indices, with the uvs in the order given.
        assertEquals(24F, bar.width, 0F);
        assertEquals(18, bar.indexCount);
        assertArrayEquals(tiles(scale, 3, 1, 2), floats(bar.texCoordBuffer, 24), 0F);
        scale.glId = 7;
        bar.setProgress(0.25F);
        RecordingGL device = new RecordingGL();
        bar.draw(device.gl);
        // A quarter of 24 pixels makes offsetX 6.
        assertEquals(6F, bar.offsetX, 0F);
        // One draw call, bound to the texture's id 7.
        assertEquals(Arrays.asList(7), device.drawn);
    }

    @Test
    public void ringSpriteDrawsTheSegmentsSet()
    {
        Texture ring = new Texture("Textures/MenuTextures/panel/kedu", 32F, 16F, 32F, 16F, 4);
        RingSprite sprite = new RingSprite(ring, 48);
        // segment 0 starts straight up at the first radius
        float[] vertices = floats(sprite.vertexBuffer, 12);
        assertEquals(0F, vertices[0], 0.001F);
        assertEquals(46F, vertices[1], 0.001F);
        sprite.setTexIndices(new int[] {2, 1}, 2);
        // Two segments of six indices each.
        assertEquals(12, sprite.indexCount);
        float[] uvs = floats(sprite.texCoordBuffer, 16);
        // each tile's uvs turned by one corner
        assertEquals(ring.uvs[2 * 8 + 6], uvs[0], 0F);
        assertEquals(ring.uvs[2 * 8], uvs[2], 0F);
        // Float 9, the second segment's first v, comes from tile 1's fourth corner.
        assertEquals(ring.uvs[8 + 7], uvs[9], 0F);
        // a resize keeps the tiles set
        Game.screen = new Size(960, 1600);
        sprite.resize();
        Game.screen = new Size(480, 800);
        // The screen went back without a resize, so the ring stays doubled and 46 becomes 92.
        assertEquals(92F, floats(sprite.vertexBuffer, 12)[1], 0.001F);
        assertArrayEquals(uvs, floats(sprite.texCoordBuffer, 16), 0F);
        ring.glId = 3;
        RecordingGL device = new RecordingGL();
        sprite.draw(device.gl);
        assertEquals(Arrays.asList(3), device.drawn);
    }

    @Test
    public void quadSpriteIsItsTexturesQuad()
    {
        // (byte)0 widens to the int tile count, and 0 tiles become one; 434/512 and 296/512 are
        // the uv extents.
        Texture panel = new Texture("Textures/MenuTextures/panel/pause/pause_bg", 434F, 296F, 512F, 512F, (byte)0);
        panel.glId = 5;
        QuadSprite sprite = new QuadSprite(panel);
        RecordingGL device = new RecordingGL();
        sprite.draw(device.gl);
        assertEquals(Arrays.asList(5), device.drawn);
        // vertex 2 is the bottom right corner, showing the image's far corner
        assertArrayEquals(new float[] {0F, 296F, 0F, 0F, 0F, 0F, 434F, 0F, 0F, 434F, 296F, 0F}, floats(sprite.vertexBuffer, 12), 0F);
        // Vertex 0 is the top left corner and takes v 0; vertex 1, the bottom left, takes the
        // image's full v.
        assertArrayEquals(new float[] {0F, 0F, 0F, 296F / 512F, 434F / 512F, 296F / 512F, 434F / 512F, 0F}, floats(sprite.texCoordBuffer, 8), 0F);
        sprite.hide();
        sprite.draw(device.gl);
        // Once hidden, the sprite draws nothing, so the list still has one entry.
        assertEquals(1, device.drawn.size());
    }

    @Test
    public void linearTweenMovesToItsEndAndCallsItsListenerOnce() throws Exception
    {
        LinearTween tween = new LinearTween(10F, 20F);
        int[] finished = {0};
        tween.setListener(() -> finished[0]++);
        tween.start();
        boolean between = false;
        // Polls every 10 ms for at most 100 rounds, stopping once the listener has run.
        for(int i = 0; i < 100 && finished[0] == 0; i++)
        {
            Thread.sleep(10L);
            tween.update();
            between |= tween.getValue() > 10F && tween.getValue() < 20F;
        }
        assertTrue(between);
        // The tween ends exactly at 20. A further update neither moves it nor calls the listener
        // again.
        assertEquals(20F, tween.getValue(), 0F);
        tween.update();
        assertEquals(20F, tween.getValue(), 0F);
        assertEquals(1, finished[0]);
    }

}
