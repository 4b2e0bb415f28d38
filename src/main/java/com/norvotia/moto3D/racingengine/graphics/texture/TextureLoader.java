package com.norvotia.moto3D.racingengine.graphics.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.norvotia.moto3D.GameActivity;
import com.norvotia.moto3D.racingengine.render.texture.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads the registered groups into GL, in the order they were added.
 */
public final class TextureLoader
{
  public final ArrayList<TextureGroup> groups = new ArrayList<TextureGroup>();
  
  public final void addGroup(TextureGroup group)
  {
    this.groups.add(group);
  }
  
  // A .png is a plain asset; a path without an extension is stored encrypted.
  static Bitmap decode(AssetManager assets, String path, BitmapFactory.Options options)
  {
    try (InputStream in = path.endsWith(".png") ? assets.open(path) : GameActivity.openEncryptedAsset(assets, path))
    {
      return BitmapFactory.decodeStream(in, null, options);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(path, e);
    }
  }
  
  public final void loadAll(GL10 gl, AssetManager assets)
  {
    int[] ids = new int[1];
    for (TextureGroup group : this.groups) {
      for (Texture texture : group.textures)
      {
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(3553, ids[0]);
        // 10241 and 10240 are the min and mag filters, 9729 is GL_LINEAR.
        gl.glTexParameterf(3553, 10241, 9729.0F);
        gl.glTexParameterf(3553, 10240, 9729.0F);
        Bitmap bitmap = decode(assets, texture.path, null);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        bitmap.recycle();
        texture.glId = ids[0];
      }
    }
  }
}
