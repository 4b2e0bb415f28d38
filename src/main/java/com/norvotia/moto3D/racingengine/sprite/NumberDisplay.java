/*
 * Shows an integer as a row of digit tiles on the strip that ProgressBar builds. setValue splits
 * the number right to left into the digits array and passes the filled tail to setTileIndices,
 * while resize rescales and rebuilds the strip and then writes the value again.
 */
package com.norvotia.moto3D.racingengine.sprite;

import com.norvotia.moto3D.racingengine.Game;
import com.norvotia.moto3D.racingengine.render.texture.Texture;

public final class NumberDisplay
  extends ProgressBar
{
  public int lastValue = Integer.MIN_VALUE;
  public int value = 0;
  public int[] digits = null;
  /**
   * Tile index placed just left of the highest digit; -1 adds no tile.
   */
  public int suffixDigit = -1;
  
  public NumberDisplay(Texture tex)
  {
    super(tex);
    this.digits = new int[10];
  }
  
  @Override
  public final void resize()
  {
    float rWidth = Game.screen.getWidth() / this.lastScreenWidth;
    float rHeight = Game.screen.getHeight() / this.lastScreenHeight;
    // Size uses the smaller ratio so tiles keep their shape, while the position follows each axis
    // separately.
    float r = Math.min(rWidth, rHeight);
    this.width *= r;
    this.height *= r;
    this.position.x *= rWidth;
    this.position.y *= rHeight;
    this.tileWidth *= r;
    this.tileHeight *= r;
    buildTiles(this.texture, this.tileWidth, this.tileHeight, this.spacing, this.count);
    this.lastScreenHeight = Game.screen.getHeight();
    this.lastScreenWidth = Game.screen.getWidth();
    // The rebuilt buffers hold no digits yet, so the value is written again even when unchanged.
    this.lastValue = Integer.MIN_VALUE;
    setValue(this.value);
    prepare();
  }
  
  // Digits are filled right-aligned from the end of the tile row.
  public final void setValue(int v)
  {
    this.value = v;
    if (this.value != this.lastValue)
    {
      this.lastValue = this.value;
      v = this.value;
      int[] digits = this.digits;
      int i = this.count;
      // Zero needs this branch because the loop below would write no digit for it. For 305 with
      // count 10 the loop writes 5, 0, 3 into slots 9, 8, 7 and leaves i at 7, so three tiles are
      // shown.
      if (v < 10)
      {
        i--;digits[i] = v;
      }
      else
      {
        while (v > 0)
        {
          int mod = v % 10;
          i--;digits[i] = mod;
          v /= 10;
        }
      }
      if (this.suffixDigit != -1)
      {
        i--;this.digits[i] = this.suffixDigit;
      }
      setTileIndices(this.digits, i, this.count - i);
    }
  }
}
