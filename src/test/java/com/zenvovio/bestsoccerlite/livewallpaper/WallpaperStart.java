package com.zenvovio.bestsoccerlite.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import net.rbgrn.android.glwallpaperservice.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric stands in for the phone and this does Android's part. It binds the
 * wallpaper, gives its engine a 480x800 surface, shows it, lets two seconds of frames run, sends
 * a scroll and a touch, prints what the frames drew, opens the settings screen and saves it to
 * target/settings.png. Run it with: mvn -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		BestSoccerWallpaperService service = Robolectric.setupService(BestSoccerWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		report("after two seconds of frames");

		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		report("after a scroll to 0.5 and a touch");

		Activity settings = Robolectric.buildActivity(BestSoccerSettings.class).setup().get();
		View window = settings.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/settings.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("settings screen " + window.getWidth() + "x" + window.getHeight()
				+ " saved to target/settings.png");

		engine.onVisibilityChanged(false);
		engine.onDestroy();
		service.onDestroy();
		System.out.println("wallpaper hidden and destroyed");
	}

	private static void report(String when) {
		int quads = 0, textures = 0;
		for (GL10StandIn.Call call : GL10StandIn.lastFrame()) {
			if (call.name.equals("glDrawArrays")) quads++;
			if (call.name.equals("glBindTexture")) textures++;
		}
		System.out.println(when + ": last frame drew " + quads + " quads (" + textures
				+ " texture binds); balls " + Objects.myballs.size() + ", rings "
				+ Objects.myrings.size() + ", crest " + OpenGLRenderer.mCrest);
	}
}
