/*
 * A named list of textures from one asset folder. Textures come from addTextures, or from
 * scanFolder, which reads each file's size without decoding pixels; get finds one by name.
 */
package com.norvotia.moto3D.racingengine.graphics.texture;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.norvotia.moto3D.GameActivity;
import com.norvotia.moto3D.racingengine.render.texture.Texture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The textures of one asset folder, loaded together.
 */
public final class TextureGroup
{
  public final String folder;
  public final String name;
  public final ArrayList<Texture> textures = new ArrayList<Texture>();
  
  public TextureGroup(String folder, String name)
  {
    this.folder = folder;
    this.name = name;
  }
  
  public final void addTextures(Texture[] textures)
  {
    this.textures.addAll(Arrays.asList(textures));
  }
  
  // Adds a texture for each file in the folder, as large as its image.
  public final void scanFolder()
  {
    AssetManager assets = GameActivity.instance.getAssets();
    try
    {
      for (String file : assets.list(this.folder))
      {
        String path = this.folder + "/" + file;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are read, so decode returns no bitmap, but outWidth and outHeight are
        // still filled in.
        bounds.inJustDecodeBounds = true;
        TextureLoader.decode(assets, path, bounds);
        // The image size is also used as the texture size, so the uvs reach 1.0 on both axes.
        this.textures.add(new Texture(path, bounds.outWidth, bounds.outHeight, bounds.outWidth, bounds.outHeight));
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException(this.folder, e);
    }
  }
  
  /**
   * The first texture with that name wins; returns null when none matches.
   */
  public final Texture get(String name)
  {
    for (Texture texture : this.textures) {
      if (texture.name.equals(name)) {
        return texture;
      }
    }
    return null;
  }
}
