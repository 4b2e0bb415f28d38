/*
 * Describes one GL texture holding an image, plus its texture coordinates. The constructors turn
 * pixel sizes into the image's share of the power-of-two texture and precompute eight uvs per
 * tile, splitting the width evenly. glId is filled in once the loader has uploaded the texture.
 */
package com.norvotia.moto3D.racingengine.render.texture;

/**
 * An image of w x h pixels at the top left of a potW x potH texture, cut into tiles side by side
 * (0 tiles is one image).
 */
public class Texture
{
  public String name;
  public String path;
  // The image's share of its texture: the far texture coordinates.
  public float width;
  public float height;
  // The image's pixels.
  public float quadWidth;
  public float quadHeight;
  // Eight floats a tile, corners in TexturedSprite.setTexture's order.
  public float[] uvs;
  public int glId = 0;
  private int tiles;
  
  public Texture(String name, String path, float w, float h, float potW, float potH)
  {
    this(name, path, w, h, potW, potH, 0);
  }
  
  // Named after the file, without folder and extension.
  public Texture(String path, float w, float h, float potW, float potH)
  {
    this(path, w, h, potW, potH, 0);
  }
  
  public Texture(String path, float w, float h, float potW, float potH, int tiles)
  {
    // The name drops the folder and the last extension, so a/b.c.png gives b.c; a file name with
    // no dot stays whole.
    this(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", ""), path, w, h, potW, potH, tiles);
  }
  
  private Texture(String name, String path, float w, float h, float potW, float potH, int tiles)
  {
    this.name = name;
    this.path = path;
    this.width = w / potW;
    this.height = h / potH;
    this.quadWidth = w;
    this.quadHeight = h;
    this.tiles = Math.max(tiles, 1);
    this.uvs = new float[this.tiles * 8];
    // A 190x28 image in a 256x32 texture with 10 tiles gives width 0.742, tiles 0.0742 wide, and a
    // getWidth of 19 pixels.
    float tile = this.width / this.tiles;
    for (int i = 0; i < this.tiles; i++)
    {
      this.uvs[i * 8 + 0] = this.uvs[i * 8 + 2] = tile * i;
      this.uvs[i * 8 + 4] = this.uvs[i * 8 + 6] = tile * (i + 1);
      this.uvs[i * 8 + 3] = this.uvs[i * 8 + 5] = this.height;
    }
  }
  
  // One tile's pixels.
  public final float getWidth()
  {
    return this.quadWidth / this.tiles;
  }
  
  public final float getHeight()
  {
    return this.quadHeight;
  }
}
