package net.rbgrn.android.glwallpaperservice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/*
 * Stand-in for EGL and a GPU, neither of which exists here: a GL10 that draws nothing. It hands
 * out distinct texture names, answers glGetString, and keeps the calls of the last frame with
 * their arguments, so that the start and the tests can see what a frame drew. As on a device, a
 * call acts on the context whose frame is running, whichever GL10 it was made through.
 */
public class GL10StandIn implements InvocationHandler {

	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
	}

	private static int nextTexture = 1;
	private static List<Call> lastFrame = new ArrayList<Call>();
	private static List<Call> calls = new ArrayList<Call>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[]{GL10.class}, this);

	/** The calls of the last frame drawn, by any engine. */
	public static List<Call> lastFrame() {
		return lastFrame;
	}

	public void beginFrame() {
		calls = new ArrayList<Call>();
	}

	public void endFrame() {
		lastFrame = calls;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] textures = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) textures[(Integer) args[2] + i] = nextTexture++;
		}
		calls.add(new Call(name, args));
		if (name.equals("glGetString")) return "OpenGL ES-CM 1.1 (stand-in)";
		if (method.getReturnType() == int.class) return 0;
		if (method.getReturnType() == boolean.class) return false;
		return null;
	}
}
