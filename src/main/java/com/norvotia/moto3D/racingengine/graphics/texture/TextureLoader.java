/*
 * Keeps texture groups in the order added and, on the GL thread, gives every texture in them a GL
 * texture. decode picks a plain or encrypted asset by the path's extension, and loadAll creates,
 * fills and numbers each texture.
 */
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
    // Try-with-resources closes the stream, and a failed open or read becomes an unchecked
    // exception that names the path.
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
    // One reused slot: each texture gets its own generated name, which is copied into glId after
    // the upload.
    int[] ids = new int[1];
    for (TextureGroup group : this.groups) {
      for (Texture texture : group.textures)
      {
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        Bitmap bitmap = decode(assets, texture.path, null);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels into GL, so the bitmap's memory can be freed at
        // once.
        bitmap.recycle();
        texture.glId = ids[0];
      }
    }
  }
}
