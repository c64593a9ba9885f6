package com.zenvovio.bestsoccerlite.livewallpaper;

import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.count;
import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric stands in for the phone and WallpaperDriver does Android's part. It binds
 * the wallpaper, gives its engine a 480x800 surface, shows it, lets two seconds of frames run,
 * sends a scroll and a touch, prints what the frames drew, opens the settings screen and saves
 * it to target/settings.png, then hides and destroys the wallpaper.
 * Run it with: mvn -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		WallpaperDriver wallpaper = new WallpaperDriver();
		wallpaper.engine.onVisibilityChanged(true);
		idle(2000);
		report(wallpaper, "after two seconds of frames");

		wallpaper.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		wallpaper.touch();
		idle(100);
		report(wallpaper, "after a scroll to 0.5 and a touch (change on touch is off by default)");

		Activity settings = Robolectric.buildActivity(BestSoccerSettings.class).setup().get();
		View window = settings.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/settings.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("settings screen " + window.getWidth() + "x" + window.getHeight()
				+ " saved to target/settings.png");

		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.engine.onDestroy();
		wallpaper.service.onDestroy();
		System.out.println("wallpaper hidden and destroyed");
	}

	private static void report(WallpaperDriver wallpaper, String when) {
		System.out.println(when + ": last frame drew " + count("glDrawArrays") + " quads ("
				+ count("glBindTexture") + " texture binds, " + count("glColor4f") + " colours); balls "
				+ Objects.myballs.size() + ", rings " + Objects.myrings.size() + ", crest "
				+ OpenGLRenderer.mCrest + ", scroll offset " + wallpaper.engine.renderer.xOffset);
	}
}
