package com.rallavan.graphics;

import com.rallavan.textures.Textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad drawn as a triangle strip through OpenGL.gl. Its texture is the one Textures
 * holds under the same name. translate and scale change the current GL matrix at once, so callers
 * save and restore the matrix around them.
 */
public class Vertex {
	private String name;
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private int size;
	private int count;
	/** texture coordinates of each sprite sheet cell; null for a plain quad */
	float[][] sprites = null;

	/*
	 * size is the number of coordinates per vertex (2 or 3)
	 */
	public Vertex(String name, float[] coords, float[] texCoords, int size) {
		this.name = name;
		this.size = size;
		this.count = coords.length/size;
		vertexBuffer = toBuffer(coords);
		textureBuffer = toBuffer(texCoords);
	}

	private static FloatBuffer toBuffer(float[] values) {
		// a float has 4 bytes
		ByteBuffer vbb = ByteBuffer.allocateDirect(values.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = vbb.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public Vertex activateTexture() {
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, Textures.selectTextureID(name));
		return this;
	}

	public Vertex translate(float x, float y) {
		return translate(x, y, 0);
	}

	public Vertex translate(float x, float y, float z) {
		OpenGL.gl.glTranslatef(x, y, z);
		return this;
	}

	public Vertex scale(float x, float y, float z) {
		OpenGL.gl.glScalef(x, y, z);
		return this;
	}

	/**
	 * With bindTexture the quad binds its own texture first; without it, it draws with whatever
	 * texture is bound.
	 */
	public void draw(boolean bindTexture) {
		if (bindTexture) activateTexture();
		OpenGL.gl.glVertexPointer(size, GL10.GL_FLOAT, 0, vertexBuffer);
		OpenGL.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		OpenGL.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, count);
	}

	/*
	 * select a cell of the sprite sheet, counting from 0 row by row
	 */
	public void setSprite(int sprite) {
		textureBuffer.put(sprites[sprite]);
		textureBuffer.position(0);
	}

	public void release() {
		vertexBuffer = null;
		textureBuffer = null;
		sprites = null;
	}
}
