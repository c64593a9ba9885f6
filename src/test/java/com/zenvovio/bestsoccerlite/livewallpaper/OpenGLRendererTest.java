/*
 * Tests the renderer of a shown wallpaper piece by piece: how its update step removes and replaces
 * balls at each edge, which palette colour createColor sets, and which drawable each crest, ring
 * and ball name opens. Resource use is seen by swapping the service's static context for one that
 * records each raw resource id opened.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.rallavan.graphics.OpenGL;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.rbgrn.android.glwallpaperservice.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenGLRendererTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets a freshly shown wallpaper.
	 */
	private final OpenGLRenderer renderer = new WallpaperDriver().show().engine.renderer;

	private static ObjectBall ball(String type, int from_to, float x, float y) {
		ObjectBall ball = new ObjectBall();
		ball.type = type;
		ball.from_to = from_to;
		ball.x = x;
		ball.y = y;
		// Both speeds are 0.1, so one update moves the ball.
		ball.velx = 0.1f;
		ball.vely = 0.1f;
		return ball;
	}

	@Test
	public void updateRemovesBallsPastEachEdgeAndReplacesOnlyCrossingOnes() {
		// from_to 0 leaves past y 12, 1 below y -6, 2 below x -6, 3 past x 8
		float[][] outside = {{0, 11.95f}, {0, -5.95f}, {-5.95f, 0}, {7.95f, 0}};
		// Outside positions sit 0.05 short of each limit and inside ones 0.15 short, so one update
		// has to move a ball past the first but not the second before the edge is checked.
		float[][] inside = {{0, 11.85f}, {0, -5.85f}, {-5.85f, 0}, {7.85f, 0}};
		for (String type : new String[]{"out_from_in", "center_from_out"}) {
			for (int from_to = 0; from_to < 4; from_to++) {
				ObjectBall leaving = ball(type, from_to, outside[from_to][0], outside[from_to][1]);
				Objects.myballs.clear();
				Objects.myballs.add(leaving);
				renderer.update.run();
				assertFalse(Objects.myballs.contains(leaving));
				// Only a crossing ball gets a replacement; a crest ball is just removed.
				assertEquals(type.equals("out_from_in") ? 1 : 0, Objects.myballs.size());

				ObjectBall staying = ball(type, from_to, inside[from_to][0], inside[from_to][1]);
				Objects.myballs.clear();
				Objects.myballs.add(staying);
				renderer.update.run();
				assertEquals(staying, Objects.myballs.get(0));
				assertNotEquals(inside[from_to][0] + inside[from_to][1], staying.x + staying.y, 1e-3);
			}
		}
	}

	private static List<String> coloursSet(Runnable draw) {
		GL10StandIn gl = new GL10StandIn();
		// The draw runs after this OpenGL is built over a new GL, and the colours are read from
		// that GL's frame alone.
		new OpenGL(gl.gl, BestSoccerWallpaperService.context);
		gl.beginFrame();
		draw.run();
		gl.endFrame();
		return new ArrayList<String>(WallpaperDriver.colours(0.5f));
	}

	@Test
	public void createColorUsesTheCrestsPaletteAndBarcasForAnUnknownCrest() {
		OpenGLRenderer.mCrest = "schalke04";
		assertEquals(List.of("0060aa"), coloursSet(() -> renderer.createColor(2, OpenGL.gl, 0.5f)));
		OpenGLRenderer.mCrest = "liverpool";
		assertEquals(List.of("94112c"), coloursSet(() -> renderer.createColor(3, OpenGL.gl, 0.5f)));
		OpenGLRenderer.mCrest = "nosuchcrest";
		// An unknown crest falls back to the default crest's palette.
		assertEquals(List.of("ff1436"), coloursSet(() -> renderer.createColor(2, OpenGL.gl, 0.5f)));
		// an index outside 0..3 sets no colour
		assertEquals(List.of(), coloursSet(() -> renderer.createColor(4, OpenGL.gl, 0.5f)));
	}

	@Test
	public void crestRingAndBallNamesMapToTheirDrawables() {
		final Context app = BestSoccerWallpaperService.context;
		final Resources res = app.getResources();
		final List<Integer> opened = new ArrayList<Integer>();
		BestSoccerWallpaperService.context = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						// Records each id, in order, before opening it as usual.
						opened.add(id);
						return super.openRawResource(id);
					}
				};
			}
		};
		// every crest the settings offer has its own drawable; barca and unknown names use cimer
		List<Integer> crests = new ArrayList<Integer>();
		for (String crest : res.getStringArray(R.array.crestTypes)) {
			opened.clear();
			renderer.setNewCrest(crest);
			// No two crests may open the same drawable; the first id opened for each crest is
			// taken as its crest image.
			assertFalse(crest, crests.contains(opened.get(0)));
			crests.add(opened.get(0));
		}
		assertEquals(R.drawable.cimer, (int) crests.get(0));
		assertEquals(R.drawable.bayern, (int) crests.get(2));
		opened.clear();
		renderer.setNewCrest("nosuchcrest");
		renderer.setNewInner("ring3");
		renderer.setNewBall("ball2");
		// Unknown crest names use cimer, ring3 opens ring3, and ball2 maps to csik2.
		assertEquals(List.of(R.drawable.cimer, R.drawable.ring3, R.drawable.csik2), opened);
		try {
			renderer.setNewBall("nosuchball");
			fail("an unknown ball name leaves the resource id at 0");
		} catch (Resources.NotFoundException expected) {
		}
		// Puts the real context back for later tests in the same sandbox.
		BestSoccerWallpaperService.context = app;
	}
}
