/*
 * Runs the whole wallpaper through WallpaperDriver: a test shows an engine, lets the main looper
 * run, and then inspects the GL calls of the last frame, the static ball list or the renderer's
 * fields. Frames are checked by counting glDrawArrays calls and by collecting the glColor4f
 * colours set at a given alpha. Changed settings are written to prefs and are read when the engine
 * is hidden and shown again.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.colours;
import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.count;
import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.idle;
import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallavan.graphics.Vertexes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.rbgrn.android.glwallpaperservice.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BestSoccerWallpaperServiceTest {
	/**
	 * Two crest palettes as rrggbb strings, the form WallpaperDriver.colours returns; the drawn
	 * colours must fall inside the set of the crest being shown.
	 */
	static final Set<String> BARCA = new HashSet<String>(Arrays.asList("ffb70a", "e6cf0e", "ff1436", "1426ff"));
	static final Set<String> BAYERN = new HashSet<String>(Arrays.asList("f6244e", "00affb", "ffffff", "0095d7"));

	@Test
	public void startsAndDrawsEveryPartInTheCrestsColours() {
		new WallpaperDriver().show();
		// 10 ball lines, 8 rings, the crest twice
		assertEquals(20, count("glDrawArrays"));
		assertFalse(colours(0.8f).isEmpty());
		assertTrue(BARCA.containsAll(colours(0.8f)));
		// At alpha 0.4 the whole frame uses just one palette colour.
		assertEquals(1, colours(0.4f).size());
		assertTrue(BARCA.containsAll(colours(0.4f)));
	}

	@Test
	public void ballsCrossTheScreenAndAreReplaced() {
		new WallpaperDriver().show();
		// A copy, since Objects.myballs is changed in place as balls leave and are replaced.
		List<ObjectBall> first = new ArrayList<ObjectBall>(Objects.myballs);
		idle(12000);
		assertEquals(10, Objects.myballs.size());
		// After 12 seconds every starting ball has left, yet the list is back at 10.
		for (ObjectBall ball : first) assertFalse(Objects.myballs.contains(ball));
		assertEquals(20, count("glDrawArrays"));
	}

	@Test
	public void touchSendsCrestBallsOutOnlyWithChangeOnTouch() {
		WallpaperDriver wallpaper = new WallpaperDriver().show();
		wallpaper.touch();
		assertEquals(10, Objects.myballs.size());

		prefs().edit().putBoolean("bestsoccerlite_wallpaper_change_inner_touch_on", true).commit();
		// Hiding and showing the engine again makes it read the changed preference.
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.show().touch();
		// The touch adds 60 crest balls, four groups of 15, to the 10 already there: 70.
		assertEquals(70, Objects.myballs.size());
		idle(100);
		// Each ball takes one draw here: 70 balls, 8 rings and 2 crest draws.
		assertEquals(70 + 8 + 2, count("glDrawArrays"));
		idle(15000);
		// Crest balls that leave are not replaced, so 15 seconds later only the 10 crossing balls
		// remain.
		assertEquals(10, Objects.myballs.size());
	}

	@Test
	public void scrollMovesTheGround() {
		prefs().edit().putBoolean("bestsoccerlite_wallpaper_bg_on", true).commit();
		WallpaperDriver wallpaper = new WallpaperDriver().show();
		wallpaper.engine.onOffsetsChanged(0.5f, 0.25f, 0.25f, 0, -240, 0);
		idle(50);
		assertEquals(0.5f, wallpaper.engine.renderer.xOffset, 0);
		assertEquals(0.25f, wallpaper.engine.renderer.yOffset, 0);
		// bg_on adds one draw, the ground, to the usual 20; the ground is found by a translation
		// whose z is -10.2.
		assertEquals(21, count("glDrawArrays"));
		boolean groundAtOffset = false;
		for (GL10StandIn.Call c : GL10StandIn.lastFrame()) {
			if (c.name.equals("glTranslatef") && Math.abs((Float) c.args[2] + 10.2f) < 1e-5) groundAtOffset = true;
		}
		assertTrue(groundAtOffset);
	}

	@Test
	public void savedSettingsTakeEffectWhenShownAgain() {
		WallpaperDriver wallpaper = new WallpaperDriver().show();
		prefs().edit().putString("bestsoccerlite_wallpaper_crest", "bayern")
				.putString("bestsoccerlite_wallpaper_line_numbers", "20")
				.putBoolean("bestsoccerlite_wallpaper_fps_on", true).commit();
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.show();
		assertEquals(20, Objects.myballs.size());
		// 20 lines, 8 rings, the crest twice and "FPS 60.0"
		assertEquals(38, count("glDrawArrays"));
		assertTrue(BAYERN.containsAll(colours(0.8f)));
		assertFalse(BARCA.containsAll(colours(0.8f)));
	}

	private static Set<Object> boundTextures() {
		Set<Object> ids = new HashSet<Object>();
		for (GL10StandIn.Call c : GL10StandIn.lastFrame()) if (c.name.equals("glBindTexture")) ids.add(c.args[1]);
		return ids;
	}

	@Test
	public void shownAgainItBindsNoTextureOfTheOldContext() {
		// The optional parts are turned on so that every textured part draws.
		prefs().edit().putBoolean("bestsoccerlite_wallpaper_bg_on", true)
				.putBoolean("bestsoccerlite_wallpaper_sreh_on", true)
				.putBoolean("bestsoccerlite_wallpaper_fps_on", true).commit();
		WallpaperDriver wallpaper = new WallpaperDriver().show();
		Set<Object> old = boundTextures();
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.show();
		Set<Object> now = boundTextures();
		assertEquals(old.size(), now.size());
		now.retainAll(old);
		// The frame binds as many textures as before but none with an old id, so showing the
		// engine again creates every texture anew.
		assertEquals(Set.of(), now);
	}

	@Test
	public void removingTheWallpaperReleasesTheRenderer() {
		WallpaperDriver wallpaper = new WallpaperDriver().show();
		wallpaper.engine.onDestroy();
		ObjectBall ball = Objects.myballs.get(0);
		float x = ball.x, y = ball.y;
		idle(1000);
		// After onDestroy the renderer no longer moves the balls, and its quads and text
		// characters leave the registry.
		assertEquals(x, ball.x, 0);
		assertEquals(y, ball.y, 0);
		assertNull(Vertexes.selectVertex("cimer"));
		assertNull(Vertexes.selectVertex("fontchar3D65"));
	}

	@Test
	public void removingThePreviewLeavesTheHomeScreenDrawing() {
		WallpaperDriver home = new WallpaperDriver().show();
		BestSoccerWallpaperService.BestSoccerEngine preview = home.engine();
		preview.onVisibilityChanged(true);
		idle(100);
		// Destroying the preview engine leaves the home engine drawing its full 20-call frame.
		preview.onDestroy();
		idle(100);
		assertEquals(20, count("glDrawArrays"));
	}
}
