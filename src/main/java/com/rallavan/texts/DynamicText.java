/*
 * Draws a string as 2D glyph sprites between OpenGL's ortho start and end calls, with one vertex
 * per character named "fontchar2D" plus the character code. Glyphs run left to right in rows split
 * on newline. Spacing comes from the shared font bitmap in OpenGLRenderer, and drawscale sizes
 * both the glyphs and the gaps between them.
 */
package com.rallavan.texts;

import android.content.Context;

import com.zenvovio.bestsoccerlite.livewallpaper.OpenGLRenderer;
import com.rallavan.graphics.OpenGL;
import com.rallavan.graphics.Utils;
import com.rallavan.graphics.Vertexes;

public class DynamicText {
	private String name;
	private OpenGL opengl;
	private Context context;
	private float x,y;
	private String text = "";
	private float scale = 0.5f;
	private int charSpace = 26;
	
	private int charSpriteSize;
	
	private int screenwidth,screenheight;
	private int fontWidth,fontHeight;
	private int maxcharcount = 0;
	private int maxsentencecount = 0;
	private float drawscale = 1.0f;
	
	public DynamicText(Context context, OpenGL opengl, String name, float x, float y, int charSpace) {
		this.name = name;
		this.opengl = opengl;
		this.context = context;
		this.x = x;
		this.y = y;
		// A glyph cell is a sixteenth of the font bitmap width, and spacing is that cell plus the
		// extra gap passed in: a 512-pixel bitmap with charSpace 6 gives 32 + 6 = 38.
		charSpriteSize = OpenGLRenderer.fontBitmap.getWidth()/16;
		this.charSpace = charSpriteSize + charSpace;
		
		screenheight = Utils.getWidth(context);
		screenwidth = Utils.getHeight(context);
		
		fontWidth = OpenGLRenderer.fontBitmap.getWidth();
		fontHeight = OpenGLRenderer.fontBitmap.getWidth()/8;
		
	}
	
	void createText(String text) {
		getMaxCharCount();
	}
	/**
	 * Finds the length in characters of the longest newline-separated line, so "ab\ncde" yields 3.
	 */
	private void getMaxCharCount() {
		maxcharcount = 0;
		for (int i=0;i<text.split("\n").length;i++) {
			if (text.split("\n")[i].length() > maxcharcount) {
				maxcharcount = text.split("\n")[i].length();
			}
		}
	}
	public DynamicText setText(String text) {
		if (!this.text.equals(text)) {
			this.text = text;
			createText(text);
		}
		
		return this;
	}
	
	public void draw() {
		
		int ix;
		int offsetX = 0, offsetY = 0;
		int count = 0;
		opengl.setOrthoStart();
		int N = text.length();
		for (int i=0; i<N; i++){
		    int character = text.charAt(i);
			// The scaled column offset is truncated to an int: charSpace 38, third column (count
			// 2) and drawscale 0.5 give 38.
			ix = (int) ((charSpace*count)*drawscale);
			offsetX = ix;
			count++;
			// A newline moves down one row of charSpace + 6 scaled units, truncated because
			// offsetY is an int, and restarts count, so the glyph after it also lands at column 0.
			if (text.charAt(i) == '\n') {
    			 offsetY += (charSpace+6)*drawscale;
    			 count = 0;
    			 offsetX = 0;
    		}

			
			// Saving and restoring the matrix around each glyph keeps its translate and scale from
			// carrying into the next glyph.
			opengl.saveMatrix();
			Vertexes.selectVertex("fontchar2D"+character)
			.translate(x+offsetX,y+offsetY)
			.scale(drawscale, drawscale, drawscale)
			.draw(true);
			opengl.loadMatrix();
		}

		opengl.setOrthoEnd();


		
	}
	
	public DynamicText setScale(float scale) {
		this.scale = scale;
		return this;
	}
	
	public float getScale() {
		return scale;
	}

	public void setX(float x){
		if(this.x!=x){
			this.x = x;
		}
	}
	
	public void setY(float y){
		if(this.y!=y){
			this.y = y;
		}
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}

	public void setToCenterX() {
		getMaxCharCount();
		// The left edge sits half the widest line before mid-screen: width 800, 10 characters,
		// charSpace 38 and drawscale 1 give 400 - 190 = 210.
		setX((screenwidth/2) - (maxcharcount*charSpace*drawscale)/2);
	}
	
	public void setDrawScale(float drawscale) {
		// The value is stored divided by OpenGLRenderer.SCALE, and getDrawScale multiplies it
		// back, so callers read back the value they set.
		this.drawscale = drawscale/OpenGLRenderer.SCALE;
	}
	public float getDrawScale() {
		return drawscale*OpenGLRenderer.SCALE;
	}
	
	public DynamicText setXY(float x, float y){
		if(this.x!=x){
			this.x = x;
		}
		if(this.y!=y){
			this.y = y;
		}
		return this;
	}

}
