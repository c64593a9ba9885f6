/*
 * Tests the quad, texture and text classes against a GL that records its calls: each test
 * registers what it needs, draws, then reads back the arguments of the recorded calls by name.
 * setUp empties the static texture and quad registries and begins a frame, so no test sees
 * another's registrations. calls ends the frame before it filters, so a test reads calls only
 * after it has drawn.
 */
package com.rallavan.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.rallavan.texts.DynamicText;
import com.rallavan.texts.DynamicText3D;
import com.rallavan.textures.Textures;
import com.zenvovio.bestsoccerlite.livewallpaper.BestSoccerWallpaperService;
import com.zenvovio.bestsoccerlite.livewallpaper.OpenGLRenderer;
import com.zenvovio.bestsoccerlite.livewallpaper.R;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import net.rbgrn.android.glwallpaperservice.GL10StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsLibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final GL10StandIn gl = new GL10StandIn();
	private OpenGL opengl;

	@Before
	public void setUp() {
		BestSoccerWallpaperService.context = context;
		opengl = new OpenGL(gl.gl, context);
		Textures.removeTextures();
		Vertexes.removeVertexes();
		// DynamicText sizes its character cells from this static bitmap; the first test takes one
		// sixteenth of its width as a cell.
		OpenGLRenderer.fontBitmap = Utils.loadBitmapResource(R.drawable.font1, Bitmap.Config.RGB_565);
		gl.beginFrame();
	}

	private List<Object[]> calls(String name) {
		gl.endFrame();
		List<Object[]> args = new ArrayList<Object[]>();
		for (GL10StandIn.Call c : GL10StandIn.lastFrame()) if (c.name.equals(name)) args.add(c.args);
		return args;
	}

	/**
	 * Reads from a duplicate, so the drawn buffer's own position stays where Vertex left it.
	 */
	private static float[] floats(Object buffer) {
		FloatBuffer b = ((FloatBuffer) buffer).duplicate();
		float[] values = new float[b.remaining()];
		b.get(values);
		return values;
	}

	private static Bitmap cell() {
		return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void dynamicTextDrawsEachCharacterWithItsOwnTexture() {
		Vertexes.addSquare2D("fontchar2D65", cell(), 8, 8, false);
		Vertexes.addSquare2D("fontchar2D66", cell(), 8, 8, false);
		int a = Textures.selectTextureID("fontchar2D65"), b = Textures.selectTextureID("fontchar2D66");
		// A fresh frame drops the calls made while registering, leaving only the drawing of the
		// text.
		gl.beginFrame();
		new DynamicText(context, opengl, "label", 10, 20, 2).setText("ABA").draw();
		List<Object[]> binds = calls("glBindTexture");
		assertEquals(3, calls("glDrawArrays").size());
		// Argument 1 of glBindTexture is the texture id: there is one bind per character, even for
		// the repeated A.
		assertEquals(List.of(a, b, a), List.of(binds.get(0)[1], binds.get(1)[1], binds.get(2)[1]));
		// characters sit one cell plus the gap apart, each quad in pixels from its top left corner
		float step = OpenGLRenderer.fontBitmap.getWidth() / 16 + 2;
		List<Float> xs = new ArrayList<Float>();
		// Only translations with z 0 count as character positions; with the 128-pixel font1 a cell
		// is 128 / 16 = 8 pixels, so step is 10 and x runs 10, 20, 30.
		for (Object[] t : calls("glTranslatef")) if ((Float) t[2] == 0) xs.add((Float) t[0]);
		assertEquals(List.of(10f, 10 + step, 10 + 2 * step), xs);
		assertArrayEquals(new float[]{0, 0, 0, 8, 8, 0, 8, 8}, floats(calls("glVertexPointer").get(0)[3]), 0);
	}

	@Test
	public void spriteSheetDrawsTheChosenCell() {
		// font1 is 128 pixels square: four 32-pixel cells a row, so cell 5 is column 1 of row 1
		Sprites.addSquare3D("sheet", R.drawable.font1, 32, 32, 32, 32, 16);
		// A cell is 32 / 128 = 0.25 of the sheet, so column 1 of row 1 spans 0.25 to 0.5 both
		// ways, listed bottom left, top left, bottom right, top right.
		Sprites.setSprite("sheet", 5);
		Sprites.selectVertex("sheet").draw(true);
		assertArrayEquals(new float[]{0.25f, 0.5f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f, 0.25f},
				floats(calls("glTexCoordPointer").get(0)[3]), 1e-6f);
		assertEquals(Textures.selectTextureID("sheet"), calls("glBindTexture").get(0)[1]);
	}

	@Test
	public void staticText2DRegistersADrawableQuad() {
		opengl.addStaticText2D("label", 0, 0, 20, 65, R.drawable.advert1);
		Vertexes.selectVertex("label").draw(true);
		assertEquals(Textures.selectTextureID("label"), calls("glBindTexture").get(0)[1]);
		assertEquals(2, calls("glVertexPointer").get(0)[0]);
		// A centred 64x20 quad has its corners at plus or minus 32 and 10, in the strip order
		// addSquare2D writes them.
		assertArrayEquals(new float[]{-32, -10, -32, 10, 32, -10, 32, 10},
				floats(calls("glVertexPointer").get(0)[3]), 0);
		assertEquals(1, calls("glDrawArrays").size());
	}

	@Test
	public void texturesKeepEveryIdAndRemoveThemAll() {
		Textures.addTexture("crest", cell());
		Textures.addTexture("crest", cell());
		// Both ids stay under the one name; selectTextureID returns the first, and removeTexture
		// deletes both in one glDeleteTextures call with the id array as argument 1.
		int[] ids = Textures.selectTextureIDs("crest");
		assertEquals(2, ids.length);
		assertTrue(ids[0] != ids[1]);
		assertEquals(ids[0], Textures.selectTextureID("crest"));
		Textures.removeTexture("crest");
		assertArrayEquals(ids, (int[]) calls("glDeleteTextures").get(0)[1]);
		try {
			Textures.selectTextureID("crest");
			fail("a removed name has no texture");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void dynamicText3DLivesForItsLifetimeOrForever() throws InterruptedException {
		// Lifetime 0 never expires and 300 ms does; the wait is on the wall clock, 100 ms past
		// that limit.
		DynamicText3D forever = new DynamicText3D(context, opengl, "a", 0, 0, 0, "ffffff", 0, false);
		DynamicText3D brief = new DynamicText3D(context, opengl, "b", 0, 0, 0, "ffffff", 300, false);
		assertTrue(brief.isAlive());
		Thread.sleep(400);
		assertFalse(brief.isAlive());
		assertTrue(forever.isAlive());
	}
}
