package com.zenvovio.bestsoccerlite.livewallpaper;

import android.content.Context;
import android.view.MotionEvent;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * The live wallpaper that Android binds. Its engine hands an OpenGLRenderer to the GL engine.
 */
public class BestSoccerWallpaperService extends GLWallpaperService {
	
	/** Set in onCreate, before any engine exists; every bitmap is loaded through it. */
	public static Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
	
	@Override
	public Engine onCreateEngine() {
		return new BestSoccerEngine();
	}
	
	class BestSoccerEngine extends GLEngine {
		OpenGLRenderer renderer;
		
		BestSoccerEngine() {
			renderer = new OpenGLRenderer(context);
			setRenderer(renderer);
			setRenderMode(RENDERMODE_CONTINUOUSLY);
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep,
				int xPixels, int yPixels) {
			renderer.xOffset = xOffset;
			renderer.yOffset = yOffset;
		}
		
		/** With "change on touch" on, a touch sends the crest balls flying out. */
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (OpenGLRenderer.mChangeRings && event.getAction() == MotionEvent.ACTION_DOWN) {
				Objects.addnewInnerBalls();
			}
			super.onTouchEvent(event);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			renderer.release();
		}
	}
}
