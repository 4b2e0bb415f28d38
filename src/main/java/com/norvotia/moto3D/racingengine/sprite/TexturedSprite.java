/*
 * Base for sprites drawn with OpenGL ES from vertex, texture-coordinate and index buffers. Each
 * quad has four vertices of x, y, z and two triangles from quadIndices. setXRange and setRowHeight
 * write one quad into the vertices array, allocate sizes the buffers, and subclasses copy the
 * arrays into them. draw rewinds the buffers, applies position, offset and alpha, and draws
 * indexCount indices.
 */
package com.norvotia.moto3D.racingengine.sprite;

import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.util.BufferFactory;
import com.norvotia.moto3D.racingengine.ui.Actor;

import javax.microedition.khronos.opengles.GL10;

public abstract class TexturedSprite
  extends Actor
{
  protected static float[] uvCorners = { 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F };
  /**
   * Triangles 0-1-3 and 1-2-3 of the quad laid out by setXRange and setRowHeight.
   */
  protected static short[] quadIndices = { 0, 1, 3, 1, 2, 3 };
  protected static float[] ones = { 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F };
  public float[] vertices = null;
  public float[] texCoords = null;
  protected float texWidth = 0.0F;
  protected float texHeight = 0.0F;
  protected boolean dirty = true;
  
  public TexturedSprite()
  {
    this.vertices = new float[12];
    this.texCoords = new float[8];
    // One quad's worth of indices by default.
    this.indexCount = 6;
  }
  
  @Override
  public void resize()
  {
    super.resize();
    // Rebuilds the quad from the current width and height and marks the sprite dirty.
    setSize(this.width, this.height);
  }
  
  public final void setTexture(Texture tex)
  {
    this.tex = tex;
    this.texWidth = tex.width;
    this.texHeight = tex.height;
    float w = this.texWidth;float h = this.texHeight;
    // Corners get (0,0), (0,h), (w,h), (w,0) in vertex order.
    this.texCoords[0] = (this.texCoords[2] = 0.0F);
    this.texCoords[4] = (this.texCoords[6] = w);
    this.texCoords[1] = (this.texCoords[7] = 0.0F);
    this.texCoords[3] = (this.texCoords[5] = h);
    this.dirty = true;
  }
  
  @Override
  public void draw(GL10 gl)
  {
    if (this.visible)
    {
      prepare();
      boolean shouldRestore = false;
      if (this.alpha != 1.0F)
      {
        shouldRestore = true;
        // Alpha is applied through the current color and reset to opaque white after drawing, so
        // later draws are unaffected.
        gl.glColor4f(1.0F, 1.0F, 1.0F, this.alpha);
      }
      gl.glBindTexture(GL10.GL_TEXTURE_2D, this.tex.glId);
      
      gl.glPushMatrix();
      gl.glTranslatef(this.position.x, this.position.y, 0.0F);
      gl.glTranslatef(this.offsetX, this.offsetY, 0.0F);
      this.texCoordBuffer.position(0);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
      this.vertexBuffer.position(0);
      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
      this.indexBuffer.position(0);
      gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
      gl.glPopMatrix();
      if (shouldRestore) {
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      }
    }
  }
  
  @Override
  public void prepare() {}
  
  protected final void setRowHeight(float h)
  {
    // Corners 0 and 3 get y = h, and corners 1 and 2 get y = 0.
    this.vertices[1] = (this.vertices[10] = h);
    this.vertices[4] = (this.vertices[7] = 0.0F);
  }
  
  public final void allocate(int numTiles)
  {
    // Per quad: 8 floats (32 bytes) of texture coordinates, 12 floats (48 bytes) of vertices and 6
    // shorts (12 bytes) of indices.
    this.texCoordBuffer = BufferFactory.newByteBuffer(numTiles * 32).asFloatBuffer();
    this.vertexBuffer = BufferFactory.newByteBuffer(numTiles * 48).asFloatBuffer();
    this.indexBuffer = BufferFactory.newByteBuffer(numTiles * 12).asShortBuffer();
  }
  
  public final void allocateDefault()
  {
    this.texCoordBuffer = BufferFactory.newByteBuffer(32).asFloatBuffer();
    this.vertexBuffer = BufferFactory.newByteBuffer(48).asFloatBuffer();
    this.indexBuffer = BufferFactory.newByteBuffer(12).asShortBuffer();
  }
  
  protected final void setXRange(float xa, float xb)
  {
    // Corners 0 and 1 sit at xa and corners 2 and 3 at xb.
    this.vertices[0] = (this.vertices[3] = xa);
    this.vertices[6] = (this.vertices[9] = xb);
  }
  
  public final void setSize(float tileWidth, float tileHeight)
  {
    this.width = tileWidth;
    this.height = tileHeight;
    setXRange(0.0F, tileWidth);
    setRowHeight(tileHeight);
    
    this.dirty = true;
  }
}
