/*
 * Makes NIO buffers in the form GL reads.
 */
package com.norvotia.moto3D.racingengine.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class BufferFactory
{
  // GL reads the buffers directly, so they live outside the heap in the device's byte order.
  public static ByteBuffer newByteBuffer(int size)
  {
    return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
  }
  
  public static ShortBuffer wrapShorts(short[] values)
  {
    // Two bytes per short; the position goes back to 0 so a reader starts at the first value.
    ShortBuffer buffer = newByteBuffer(values.length * 2).asShortBuffer();
    buffer.put(values);
    buffer.position(0);
    return buffer;
  }
}
