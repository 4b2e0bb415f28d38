/*
 * Draws a single textured quad sized from its texture, copying the vertex and texture-coordinate
 * arrays into its buffers in prepare whenever setTexture or setSize has marked it dirty.
 */
package com.norvotia.moto3D.racingengine.sprite;

import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.util.BufferFactory;

public class QuadSprite
  extends TexturedSprite
{
  public QuadSprite(Texture tex)
  {
    allocateDefault();
    setTexture(tex);
    setSize(tex.quadWidth, tex.quadHeight);
  }
  
  @Override
  public boolean hitTest(float x, float y)
  {
    return false;
  }
  
  @Override
  public void hide()
  {
    this.visible = false;
  }
  
  @Override
  public void show()
  {
    this.visible = true;
  }
  
  @Override
  public void prepare()
  {
    if (this.dirty)
    {
      this.vertexBuffer.position(0);
      this.vertexBuffer.put(this.vertices);
      this.texCoordBuffer.position(0);
      this.texCoordBuffer.put(this.texCoords);
      // Triangles 0-1-2 and 2-3-0 cover the one quad; this index buffer is recreated on every
      // dirty prepare.
      this.indexBuffer = BufferFactory.wrapShorts(new short[] { 0, 1, 2, 2, 3, 0 });
      this.indexBuffer.position(0);
      this.vertexBuffer.position(0);
      this.texCoordBuffer.position(0);
      this.dirty = false;
    }
  }
}
