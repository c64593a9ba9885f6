package com.zenvovio.bestsoccerlite.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.rbgrn.android.glwallpaperservice.GL10StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does Android's part for the tests and the start: binds the wallpaper service, asks it for its
 * engine, gives the engine a 480x800 surface, shows it and runs the main looper.
 */
class WallpaperDriver {
	final BestSoccerWallpaperService service;
	final BestSoccerWallpaperService.BestSoccerEngine engine;

	WallpaperDriver() {
		// the ball and ring lists and the renderer count are static and outlive an earlier test in
		// the same sandbox
		Objects.myballs.clear();
		Objects.myrings.clear();
		OpenGLRenderer.renderers = 0;
		service = Robolectric.setupService(BestSoccerWallpaperService.class);
		engine = engine();
	}

	/** Another engine of the same service, as for a preview beside the home-screen wallpaper. */
	BestSoccerWallpaperService.BestSoccerEngine engine() {
		BestSoccerWallpaperService.BestSoccerEngine engine = (BestSoccerWallpaperService.BestSoccerEngine) service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		return engine;
	}

	WallpaperDriver show() {
		engine.onVisibilityChanged(true);
		idle(100);
		return this;
	}

	void touch() {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(OpenGLRenderer.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** How often the last frame made this GL call. */
	static int count(String call) {
		int n = 0;
		for (GL10StandIn.Call c : GL10StandIn.lastFrame()) if (c.name.equals(call)) n++;
		return n;
	}

	/** The colours, as rrggbb, that the last frame set with this alpha. */
	static Set<String> colours(float alpha) {
		Set<String> colours = new HashSet<String>();
		for (GL10StandIn.Call c : GL10StandIn.lastFrame()) {
			if (c.name.equals("glColor4f") && (Float) c.args[3] == alpha) {
				colours.add(String.format(Locale.ROOT, "%02x%02x%02x", Math.round((Float) c.args[0] * 255),
						Math.round((Float) c.args[1] * 255), Math.round((Float) c.args[2] * 255)));
			}
		}
		return colours;
	}
}
