package com.rallavan.graphics;

import android.graphics.Bitmap;

import com.rallavan.textures.Textures;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry mapping a name to a quad. Each add also registers the texture under the same
 * name. 3D quads are centred on the origin at 100 pixels per world unit; 2D quads are in screen
 * pixels for the ortho mode, 0,0 top left.
 */
public class Vertexes {
	private static Map <String,Vertex> vertexMap = new HashMap <String,Vertex> ();

	// texture corners in the order of the quad corners: bottom left, top left, bottom right, top right
	private static final float[] TEXTURE_3D = new float[]{
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f
	};

	private static float[] square3D(int w, int h) {
		float halfWidth = w/200.0f;
		float halfHeight = h/200.0f;
		return new float[]{
				-halfWidth, -halfHeight,
				-halfWidth, halfHeight,
				halfWidth, -halfHeight,
				halfWidth, halfHeight
		};
	}

	public static void addSquare3D(String name, int resource, int w, int h) {
		Textures.addTexture(name, resource);
		addVertex(name, square3D(w, h), TEXTURE_3D, 2, 0, 0);
	}

	public static void addSquare3D(String name, Bitmap bitmap, int w, int h) {
		Textures.addTexture(name, bitmap);
		addVertex(name, square3D(w, h), TEXTURE_3D, 2, 0, 0);
	}

	/**
	 * A quad over one cell of a sprite sheet: cells are spriteSizeX x spriteSizeY pixels, read row
	 * by row, and the first maxSpriteCount of them can be selected with Vertex.setSprite.
	 */
	public static void addSquare3D(String name, int resource, int w, int h, int spriteSizeX,
			int spriteSizeY, int maxSpriteCount) {
		Bitmap bitmap = Utils.loadBitmapResource(resource, Bitmap.Config.RGB_565);
		int columns = bitmap.getWidth()/spriteSizeX;
		float cellWidth = (float)spriteSizeX/bitmap.getWidth();
		float cellHeight = (float)spriteSizeY/bitmap.getHeight();
		float[][] sprites = new float[maxSpriteCount][];
		for (int i=0; i<maxSpriteCount; i++) {
			float left = (i%columns)*cellWidth;
			float top = (i/columns)*cellHeight;
			sprites[i] = new float[]{
					left, top+cellHeight,
					left, top,
					left+cellWidth, top+cellHeight,
					left+cellWidth, top
			};
		}
		Textures.addTexture(name, bitmap);
		Vertex vertex = new Vertex(name, square3D(w, h), sprites[0], 2);
		vertex.sprites = sprites;
		vertexMap.put(name, vertex);
	}

	/**
	 * bCentered puts the quad's centre on the origin; otherwise its top left corner is there.
	 */
	public static void addSquare2D(String name, Bitmap bitmap, int w, int h, boolean bCentered) {
		Textures.addTexture(name, bitmap);
		int left = bCentered ? -(w/2) : 0;
		int top = bCentered ? -(h/2) : 0;
		float[] coords = new float[]{
				left, top,
				left, top+h,
				left+w, top,
				left+w, top+h
		};
		float[] texCoords = new float[]{
				0.0f, 0.0f, //top left
				0.0f, 1.0f, //bottom left
				1.0f, 0.0f,
				1.0f, 1.0f
		};
		addVertex(name, coords, texCoords, 2, left, top);
	}

	/*
	 * x, y: the quad's corner, already held in coords
	 */
	public static void addVertex(String name, float[] coords, float[] texCoords, int size, int x, int y) {
		vertexMap.put(name, new Vertex(name, coords, texCoords, size));
	}

	/**
	 * Returns null for an unregistered name.
	 */
	public static Vertex selectVertex(String name) {
		return vertexMap.get(name);
	}

	public static void removeVertex(String name) {
		vertexMap.remove(name);
	}

	public static void removeVertexes() {
		for (Vertex vertex : vertexMap.values()) {
			vertex.release();
		}
		vertexMap.clear();
	}
}
