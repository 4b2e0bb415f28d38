/*
 * Builds a ring of quad segments around the sprite's origin and draws a leading run of them, each
 * textured with one texture tile. buildSegments computes the corners of each segment from sines
 * and cosines and lays out geometry and indices. setTexIndices fills each segment's texture
 * coordinates and sets how many segments are drawn. resize scales the radii and rebuilds the
 * geometry while keeping the texture coordinates.
 */
package com.norvotia.moto3D.racingengine.sprite;

import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.render.texture.Texture;
import com.norvotia.moto3D.racingengine.math.Trig;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RingSprite
  extends TexturedSprite
{
  public int segments = 0;
  public int frameCount = 0;
  public float stepAngle = 0.0F;
  public float gap = 0.0F;
  public float outerRadius = 0.0F;
  public float innerRadius = 0.0F;
  protected Texture texture;
  /**
   * Two-float scratch array, reused by setTexIndices for the moved corner.
   */
  float[] tmpUv = new float[2];
  
  public RingSprite(Texture tex, int frames)
  {
    // Segments are 7.5 degrees wide with radii 46 and 62; gap is still 0 here, so 48 frames would
    // close the full circle.
    buildSegments(tex, 46.0F, 62.0F, 7.5F, frames);
  }
  
  // Each segment is a quad spanning stepAngle degrees between the two radii.
  private void buildSegments(Texture tex, float outRadius, float innerRadius, float step, int frames)
  {
    this.segments = frames;
    this.stepAngle = step;
    this.outerRadius = outRadius;
    this.innerRadius = innerRadius;
    this.texture = tex;
    this.tex = tex;
    allocate(this.segments);
    
    
    short i = 0;
    float curAngle = 0;
    short[] tmpIndices = new short[6];
    
    vertexBuffer.position(0);
    for (i = 0; i < this.segments; i++)
    {
      // Degrees are turned into radians; -sin and cos put angle 0 at (0, r) and turn toward
      // negative x as the angle grows.
      vertices[0] = (-Trig.sin(curAngle * 0.017453292F) * outRadius);
      vertices[1] = (Trig.cos(curAngle * 0.017453292F) * outRadius);
      vertices[9] = (-Trig.sin(curAngle * 0.017453292F) * innerRadius);
      vertices[10] = (Trig.cos(curAngle * 0.017453292F) * innerRadius);
      vertices[3] = (-Trig.sin((curAngle + step) * 0.017453292F) * outRadius);
      vertices[4] = (Trig.cos((curAngle + step) * 0.017453292F) * outRadius);
      vertices[6] = (-Trig.sin((curAngle + step) * 0.017453292F) * innerRadius);
      vertices[7] = (Trig.cos((curAngle + step) * 0.017453292F) * innerRadius);
      
      // Vertex order is outer start, outer end, inner end, inner start, so quadIndices 0-1-3 and
      // 1-2-3 fill the segment; the z entries keep their initial zero.
      vertexBuffer.put(vertices);
      // gap leaves empty space after each segment; resize rebuilds the segments with the gap's
      // current value.
      curAngle += step + gap;
      for (short e = 0; e < 6; e = (short)(e + 1)) {
        tmpIndices[e] = ((short)(quadIndices[e] + i * 4));
      }
      indexBuffer.put(tmpIndices);
    }
  }
  
  @Override
  public final boolean hitTest(float x, float y)
  {
    return false;
  }
  
  @Override
  public final void resize()
  {
    // The smaller ratio keeps the ring round: 800x480 to 1600x600 gives r = min(2, 1.25) = 1.25.
    float r = Math.min(Game.screen.getWidth() / this.lastScreenWidth, Game.screen.getHeight() / this.lastScreenHeight);
    this.width *= r;
    this.height *= r;
    // Position uses the same single ratio, unlike the per-axis scaling of NumberDisplay.
    this.position.x *= r;
    this.position.y *= r;
    this.outerRadius *= r;
    this.innerRadius *= r;
    // The rebuild allocates new buffers; the tiles set by setTexIndices stay as they are.
    FloatBuffer uvs = this.texCoordBuffer;
    buildSegments(this.texture, this.outerRadius, this.innerRadius, this.stepAngle, this.segments);
    this.texCoordBuffer = uvs;
    this.lastScreenHeight = Game.screen.getHeight();
    this.lastScreenWidth = Game.screen.getWidth();
  }
  
  @Override
  public final void hide() {}
  
  @Override
  public final void show() {}
  
  @Override
  public final void draw(GL10 gl)
  {
    boolean shouldRestore = false;
    if (this.alpha != 1.0F)
    {
      shouldRestore = true;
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
  
  public final void setTexIndices(int[] indices, int count)
  {
    this.texCoordBuffer.position(0);
    for (int i = 0; i < count; i++)
    {
      // The tile's UVs are rotated by one corner to fit the segment's vertex order.
      this.tmpUv[0] = this.texture.uvs[(indices[i] * 8 + 6)];
      this.tmpUv[1] = this.texture.uvs[(indices[i] * 8 + 7)];
      this.texCoordBuffer.put(this.tmpUv);
      this.texCoordBuffer.put(this.texture.uvs, indices[i] * 8, 6);
    }
    this.texCoordBuffer.position(0);
    // Until this runs, indexCount stays at the 6 set by TexturedSprite, so only the first segment
    // is drawn.
    this.indexCount = (count * 6);
  }
}
