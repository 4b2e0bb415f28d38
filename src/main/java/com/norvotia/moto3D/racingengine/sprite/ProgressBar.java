/*
 * Builds a horizontal strip of equal quads that share one texture, and draws only a leading run of
 * them. buildTiles lays out the geometry and index data, and setTileIndices writes the texture
 * coordinates for the tiles to show, recomputes the strip width and sets how many indices are
 * drawn. draw shifts the strip left by progress times that width.
 */
package com.norvotia.moto3D.racingengine.sprite;

import com.norvotia.moto3D.racingengine.render.texture.Texture;

import javax.microedition.khronos.opengles.GL10;

public class ProgressBar
  extends TexturedSprite
{
  public int count = 0;
  public int index = 0;
  protected Texture texture;
  protected float tileWidth = 0.0F;
  protected float tileHeight = 0.0F;
  public float spacing = 0.0F;
  protected float progress = 0.0F;
  protected float fillRatio = 0.0F;
  protected Style style = Styles.DEFAULT;
  
  public ProgressBar(Texture texture)
  {
    // Starts with ten tiles the size of the whole texture and no spacing.
    buildTiles(texture, texture.getWidth(), texture.getHeight(), 0.0F, 10);
  }
  
  public final void setProgress(float progress)
  {
    this.progress = progress;
    this.fillRatio = 0.0F;
  }
  
  // Lays out count tiles in a row, separated by spacing.
  protected final void buildTiles(Texture tex, float tileWidth, float tileHeight, float spacing, int count)
  {
    this.count = count;
    this.spacing = spacing;
    this.texture = tex;
    this.tex = tex;
    // Fresh buffers sized for count tiles; texture coordinates are left for setTileIndices to
    // fill.
    allocate(count);
    int i = 0;
    float curX = 0.0F;
    this.width = tileWidth;
    this.height = tileHeight;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    // Every tile shares these y values, so the loop only changes x.
    setRowHeight(this.height);
    short tileOffset = 0;
    short[] tmpIndices = new short[6];
    
    this.vertexBuffer.position(0);
    for (i = 0; i < count; i++)
    {
      float nextX = curX + tileWidth;
      setXRange(curX, nextX);
      curX = nextX + spacing;
      this.vertexBuffer.put(this.vertices);
      for (short e = 0; e < 6; e = (short)(e + 1)) {
        tmpIndices[e] = ((short)(quadIndices[e] + tileOffset));
      }
      this.indexBuffer.put(tmpIndices);
      // Each tile adds four vertices, so its indices are quadIndices offset by 4 times the tile
      // number.
      tileOffset = (short)(tileOffset + 4);
    }
    this.indexBuffer.position(0);
    this.vertexBuffer.position(0);
  }
  
  @Override
  public final boolean hitTest(float x, float y)
  {
    return false;
  }
  
  @Override
  public final void hide() {}
  
  @Override
  public final void show() {}
  
  @Override
  public final void draw(GL10 gl)
  {
    boolean didSet = true;
    
    float displayOffset = this.progress;
    float displayImbalance = this.fillRatio;
    if (displayOffset > 0.0F) {
      // With progress 1 the strip moves left by its full width and ends at position.x; with 0.5
      // and a width of 64 it moves left by 32.
      this.offsetX = (displayOffset * this.width);
    } else {
      this.offsetX = 0.0F;
    }
    this.offsetY = (this.height * displayImbalance);
    this.dirty = true;
    
    if (this.alpha != 1.0F) {
      gl.glColor4f(1.0F, 1.0F, 1.0F, this.alpha);
    } else
      didSet = false;
    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.tex.glId);
    
    gl.glPushMatrix();
    gl.glTranslatef(this.position.x, this.position.y, 0.0F);
    gl.glTranslatef(-this.offsetX, -this.offsetY, 0.0F);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
    gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    gl.glPopMatrix();
    if (didSet) {
      gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }
  
  public final void setTileIndices(int[] indices, int i, int count)
  {
    // Tiles are written from slot 0, so the slice indices[i..i+count) becomes the first count
    // tiles of the strip whatever i is.
    this.texCoordBuffer.position(0);
    int end = i + count;
    while (i < end)
    {
      this.texCoordBuffer.put(this.texture.uvs, indices[i] * 8, 8);
      i++;
    }
    this.texCoordBuffer.position(0);
    // Width of count tiles plus the gaps between them: tile width 20, spacing 2 and count 3 give
    // 22 * 3 - 2 = 64.
    this.width = ((this.tileWidth + this.spacing) * count - this.spacing);
    this.indexCount = (count * 6);
  }
}
