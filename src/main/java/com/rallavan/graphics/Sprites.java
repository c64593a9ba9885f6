/*
 * Static pass-through to Vertexes: registers a square sprite sheet under a name, then picks a
 * frame of that named vertex.
 */
package com.rallavan.graphics;

public class Sprites {
	
	public static void addSquare3D(String name, int spriteTextureResource, int w, 
			int h, int spriteSizeX, int spriteSizeY, int maxSpriteCount) {
		Vertexes.addSquare3D(name, spriteTextureResource, w, h, spriteSizeX, spriteSizeY, maxSpriteCount);
	}

	public static void setSprite(String name, int sprite) {		
		selectVertex(name).setSprite(sprite);
	}

	public static Vertex selectVertex(String name) {
		return Vertexes.selectVertex(name);
	}

}
