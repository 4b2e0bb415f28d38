// Stand-in for the device's OpenGL ES (GL10), which Robolectric doesn't have: a Proxy that hands
// out texture ids and records the texture bound at each draw. Every other call does nothing.
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class RecordingGL implements InvocationHandler
{
    public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    // the texture id of each draw call, in order
    public final List<Integer> drawn = new ArrayList<Integer>();
    private int nextId = 1;
    private int bound = 0;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
    {
        switch(method.getName())
        {
        case "glGenTextures":
            // Ids count up from 1 across calls and are never reused, while a real driver may
            // return any unused names.
            for(int i = 0; i < (Integer)args[0]; i++)
                ((int[])args[1])[(Integer)args[2] + i] = nextId++;
            break;

        case "glBindTexture":
            bound = (Integer)args[1];
            break;

        case "glDrawElements":
            drawn.add(bound);
            break;
        }
        return null;
    }
}
