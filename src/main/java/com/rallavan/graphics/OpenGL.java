package com.rallavan.graphics;

import android.content.Context;
import android.graphics.Point;

import com.rallavan.textures.Textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * gl and context are static, so every instance draws through whichever GL10 was passed in last;
 * width and height stay per instance.
 */
public class OpenGL{

	public static Context context = null;
	public static GL10 gl = null;
	int width = 0;
	int height = 0;

	/**
	 * Constructing another instance replaces the gl and context that all instances use.
	 */
	public OpenGL(GL10 gl, Context context){
		OpenGL.gl = gl;
		OpenGL.context = context;
	}
	public String getVersion(){
		return(gl.glGetString(GL10.GL_VERSION));
	}
	
	public String getExtensions(){
		return(gl.glGetString(GL10.GL_EXTENSIONS));
	}
	
	public boolean isGL11(){
		String version = getVersion();
		// A substring match, so any version text containing "1.1" anywhere returns true.
		if(version.indexOf("1.1") > -1) return true;
		return false;
	}

	public void setAlphaBlendEnabled() {
		// Additive blending: the destination keeps full weight, so overlapping sprites brighten.
		// Depth testing is off so later quads are never rejected behind earlier ones.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}
	
	public void setAlphaBlendDisabled() {
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	public void setClearTransparentBGEnabled() {
		// Standard alpha blending: result = src*a + dst*(1-a).
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}
	
	public void setClearTransparentBGDisabled() {
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/*
	 * color 0...255
	 */
	public void setClearColor(int r,int g,int b,int a){
		// Maps 0..255 to 0..1, e.g. 128 becomes about 0.502.
		gl.glClearColor(
				r/255.0f, 
				g/255.0f, 
				b/255.0f, 
				a/255.0f);
	}
	
	/*
	 * inicialize OpenGL vars
	 */
	public void init(){
		//clear full screen black background
		gl.glClearColor(0, 0, 0, 1.0f);
		// Depth is cleared to the far value 1.0; with GL_LEQUAL, a fragment at equal depth still
		// passes.
		gl.glClearDepthf(1.0f);
		// Enables depth testing.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Really nice perspective calculations.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
				GL10.GL_NICEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		//Enable the vertex and texture coordinate arrays to be used during rendering.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Both arrays stay enabled for every later draw, and glDrawArrays reads texture
		// coordinates from whatever pointer was set last.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	/*
	 * create Viewport
	 */
	public void createViewPort(int width, int height){
		this.width=width;
		this.height=height;
		// width and height are kept for the orthographic mapping in setOrthoStart.
		gl.glViewport(0, 0, width, height);//open full screen
	}

	public void setCamera(float eyex, float eyey, float eyez, float atx,
			float aty, float atz, float upx, float upy, float upz){
		// Multiplies into the projection matrix without loading identity, so call it right after
		// setPerspective; repeated calls stack up.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		android.opengl.GLU.gluLookAt(gl, eyex, eyey, eyez, atx, aty, atz, upx, upy, upz);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	/**
	 * Resets both matrices and leaves MODELVIEW current.
	 */
	public void setPerspective(float fovy, float aspect, float zNear, float zFar) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		android.opengl.GLU.gluPerspective(gl, fovy, aspect, zNear, zFar);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * 2D mode 0,0 -> top left
	 */
	public void setOrthoStart(){
		//Set the coordinate system
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Saves the current projection; setOrthoEnd pops it, so the two calls must be paired.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// top=0 and bottom=height flip y; the following -1,-1 scale negates incoming x and y
		// before this mapping.
		android.opengl.GLU.gluOrtho2D(gl, 0, width, height, 0);
		gl.glScalef(-1.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Undone by the +3.7 translate in setOrthoEnd, so modelview must not be reset between the
		// two calls.
		gl.glTranslatef(0, 0, -3.7f);

	}

	public void setOrthoEnd(){
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glTranslatef(0, 0, 3.7f);
	}
	
	public void setMatrixMode(int type)
	{
		gl.glMatrixMode(type);
	}

	public void saveMatrix()
	{
		gl.glPushMatrix();
	}

	//Matrix pop
	public void loadMatrix()
	{
		gl.glPopMatrix();
	}

	/* reset Matrix */
	public void loadIdentity()
	{
		gl.glLoadIdentity();
	}
	
	/*
	 * scale
	 */
	public void scale(float x, float y, float z)
	{
		gl.glScalef(x, y, z);
	}

	/*
	 * translate ( offset )
	 */
	public OpenGL translate(float x, float y, float z)
	{
		gl.glTranslatef(x, y, z);
		return this;
	}

	/*
	 * rotate
	 */
	public OpenGL rotate(float angle, float x, float y, float z)//0-1
	{
		gl.glRotatef(angle, x, y, z);
		return this;
	}

	public void clear(int type)
	{
		gl.glClear(type);
	}
	
	public OpenGL color4f(float red, float green, float blue,
			float alpha){
		gl.glColor4f(red, green, blue, alpha);
		return this;
	}
	
	/*
	 * Create color using HEX format, colors from 0-255, alpha 0.0f - 1.0f
	 */
	public OpenGL colorFromHEX(String sColor, float alpha){
		// Expects "RRGGBB" with no '#'. A shorter string throws StringIndexOutOfBoundsException,
		// and non-hex characters throw NumberFormatException; e.g. "FF8000" gives 1.0, 0.502, 0.0.
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
        gl.glColor4f(
        		(float)(r)/255.0f, 
        		(float)(g)/255.0f, 
        		(float)(b)/255.0f, alpha);
        return this;
	}
	
	/*
	 * Create color using HEX format, colors from 0-255, alpha 0-255
	 */
	public OpenGL colorFromHEX(String sColor){
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
		// This overload needs 8 characters, "RRGGBBAA".
		int a = Integer.parseInt(sColor.substring(6, 8), 16);
		//alpha 0-255, 0.0f-1.0f
        gl.glColor4f(
        		(float)(r)/255.0f, 
        		(float)(g)/255.0f, 
        		(float)(b)/255.0f, 
        		(float)(a)/255.0f);
        return this;
	}
	
	/* color last set 
	 r 0-255
	 g 0-255
	 b 0-255
	 a 0-255
	 */
	public void createColorFromRGBA(int r,int g,int b,int a)
	{		
		color4f(r/255.0f, 
				g/255.0f, 
				b/255.0f, 
				a/255.0f);
	}
	
	/*
	 * register a textured 2D quad centred on the origin under the given name
	 */
	public OpenGL addStaticText2D(String name, int top, int left, int bottom, int right, int textureResource){		
		Textures.addTexture(name, textureResource);
		
		// Integer halving drops a pixel on odd sizes, e.g. right=65 gives -32..32, which is 64
		// wide.
		int halfHeightNeg = -(bottom/2);
		int halfHeight = bottom/2;
		int halfWidthNeg = -(right/2);
		int halfWidth = right/2;
		
		float[] coords = new float[]{// vertexes 
				halfWidthNeg, halfHeightNeg,
				halfWidthNeg, halfHeight,
				halfWidth, halfHeightNeg,
				halfWidth, halfHeight
		};
		
		// Corners are listed in the same order as coords, so each vertex gets its matching texture
		// corner.
		float[] texCoords = new float[]{
				//texture
				0.0f, 0.0f, //0 top left
				0.0f, 1.0f, //1 bottom left
				1.0f, 0.0f, //2
				1.0f, 1.0f, //3
		};
		
		// 2 components per vertex (x, y).
		Vertexes.addVertex(name, coords, texCoords, 2, halfWidthNeg, halfHeight);
		
		return this;
	}
	
	/*
	 * draw line 2D
	 */
	public void drawLine(Point p1, Point p2){
		        float[] vertices = new float[]{
		        p1.x,
		        p1.y,
		        p2.x,
		        p2.y};
		        // a float has 4 bytes so we allocate for each coordinate 4 bytes
		        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		        vbb.order(ByteOrder.nativeOrder());
		        // allocates the memory from the byte buffer
		        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		        // fill the vertexBuffer with the vertices
		        vertexBuffer.put(vertices);
		        // set the cursor position to the beginning of the buffer
		        vertexBuffer.position(0);
		        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		        // Two vertices draw one segment.
		        gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	
	}
}
