package net.rbgrn.android.glwallpaperservice;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * Stand-in for the GL wallpaper library, which no registry serves. Written from its callers: a
 * WallpaperService whose GLEngine drives a Renderer from the engine callbacks on the main thread,
 * with GL10StandIn in place of EGL and a GPU. A GL context exists while the surface exists and
 * the engine is visible; hiding drops it, so showing again calls onSurfaceCreated and
 * onSurfaceChanged again.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		public static final int RENDERMODE_CONTINUOUSLY = 1;
		private static final long FRAME_TIME = 16;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Renderer renderer;
		private int renderMode = RENDERMODE_CONTINUOUSLY;
		private boolean hasSurface = false;
		private boolean visible = false;
		private int width, height;
		/** the GL context, null while there is none */
		private GL10StandIn context = null;
		private final Runnable frame = new Runnable() {
			public void run() {
				context.beginFrame();
				renderer.onDrawFrame(context.gl);
				context.endFrame();
				if (renderMode == RENDERMODE_CONTINUOUSLY) handler.postDelayed(frame, FRAME_TIME);
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			hasSurface = true;
			updateContext();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			if (context != null) renderer.onSurfaceChanged(context.gl, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			updateContext();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
			updateContext();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			hasSurface = false;
			updateContext();
			super.onDestroy();
		}

		private void updateContext() {
			if (hasSurface && visible && renderer != null) {
				if (context == null) {
					context = new GL10StandIn();
					renderer.onSurfaceCreated(context.gl, null);
					renderer.onSurfaceChanged(context.gl, width, height);
					handler.post(frame);
				}
			} else {
				handler.removeCallbacks(frame);
				context = null;
			}
		}
	}
}
