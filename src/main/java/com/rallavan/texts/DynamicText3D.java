/*
 * Draws a string in 3D at depth -9.3, using one textured vertex per character named "fontchar3D"
 * plus the character code, with the glyphs stacked along the y axis around a fixed x and y. Each
 * draw call turns the glyphs by the renderer's angle unless it is paused, and lowers an alpha
 * value that callers can read. isAlive reports when the optional lifetime, counted from
 * construction, has run out. The colour and the animate flag are stored for callers to read.
 */
package com.rallavan.texts;

import android.content.Context;

import com.zenvovio.bestsoccerlite.livewallpaper.OpenGLRenderer;
import com.rallavan.graphics.OpenGL;
import com.rallavan.graphics.Vertex;
import com.rallavan.graphics.Vertexes;

public class DynamicText3D {
	private String name;
	private OpenGL opengl;
	private Context context;
	private float x,y;
	private String text = "";
	private float scale = 0.5f;
	private float charSpace = .26f;
	
	private float charSpriteSize;
	
	private int maxcharcount = 0;
	private float drawscale = 1.0f;
	private float alpha = 1f;
	private float ialpha = 0.01f;
	private long starttime;
	private long lifeTime;
	private boolean bAnimate;
	private String hexColor;
	
	
	public DynamicText3D(Context context, OpenGL opengl, String name, float x, float y, int charSpace, String hexColor, long lifeTime, boolean bAnimate) {
		this.name = name;
		this.opengl = opengl;
		this.context = context;
		this.x = x;
		this.y = y;
		this.hexColor = hexColor;
		this.lifeTime = lifeTime;
		this.bAnimate = bAnimate;
		charSpriteSize = OpenGLRenderer.fontBitmap.getWidth()/16.0f/100.0f;
		this.charSpace = charSpriteSize + charSpace/100;
		
		starttime = System.currentTimeMillis();
	}
	
	public boolean isAlive() {
		// A lifeTime of 0 never expires; with lifeTime 2000, the text stops being alive once more
		// than 2000 ms have passed.
		if (lifeTime == 0) return true;
		if ((System.currentTimeMillis() - starttime) > lifeTime)
			return false;
		else
		return true;
	}
	
	void createText(String text) {
		
		// maxcharcount is never reset here, so it keeps the longest line seen across every text
		// set so far.
		for (int i=0;i<text.split("\n").length;i++) {
			if (text.split("\n")[i].length() > maxcharcount) {
				maxcharcount = text.split("\n")[i].length();
			}
		}
	}
	
	public DynamicText3D setText(String text) {
		if (!this.text.equals(text)) {
			
			this.text = text;
			createText(text);
		}
		
		return this;
	}
	
	public float getAlpha() {
		return alpha;
		
	}
	public void draw() {
		
		// Alpha falls by ialpha on each call with no floor, so it is near 0 after 100 calls
		// starting from 1. The colour itself is always set with alpha 1.0.
		alpha -= ialpha;
		opengl.colorFromHEX(hexColor, 1.0f);
		
		int N = text.length();
		// Glyphs are drawn from last to first. The offset (2i - N) * drawscale / 8 spaces them
		// drawscale/4 apart, so with N = 4 and drawscale 1, index 0 sits at -0.5 and index 3 at
		// 0.25.
		for (int i=N-1; i>= 0; i--){
			            // cast to int
			            	int character = text.charAt(i);
			            	
			// characters are laid out along the y axis
			float ix = (i - ((N-i)))*(drawscale/8);
           opengl.saveMatrix();
           // The rotation is applied inside each saved matrix, so every glyph turns by the same
           // angle without accumulating; while paused, no rotation is applied.
           if (!OpenGLRenderer.bPause) opengl.rotate(-OpenGLRenderer.angle,0,0,1);
           Vertex v = Vertexes.selectVertex("fontchar3D"+character);
           v.translate(x,y+ix,-9.3f).activateTexture()
	         .scale(drawscale,drawscale,drawscale);
           
           v.draw(true);
           opengl.loadMatrix();

		}
	}
	
	public DynamicText3D setScale(float scale) {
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

	
	public void setDrawScale(float drawscale) {
		this.drawscale = drawscale;
	}
	public float getDrawScale() {
		return drawscale;
	}
	
	public DynamicText3D setXY(float x, float y){
		if(this.x!=x){
			this.x = x;
		}
		if(this.y!=y){
			this.y = y;
		}
		return this;
	}

	public String getHexaColor() {
		return hexColor;
	}
	
	public boolean animate() {
		return bAnimate;
	}
}
