/*
 * Uploads bitmaps as OpenGL ES textures and keeps a static map from a name to the list of texture
 * ids generated for it, so one name can own several textures. addTexture loads textures,
 * selectTextureID and selectTextureIDs look up ids, selectTexture binds one, and removeTexture or
 * removeTextures delete them. Every GL call goes through OpenGL.gl, which must be set first.
 */
package com.rallavan.textures;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.rallavan.graphics.OpenGL;
import com.rallavan.graphics.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class Textures {
	private static Map <String,List<Integer>> textureMap = new HashMap <String,List<Integer>> (); 
	
	public static void addTexture(String textName, int res) {
		// The bitmap is decoded as RGB_565, so the texture carries no alpha channel.
		Bitmap mBitmap = Utils.loadBitmapResource(res,Bitmap.Config.RGB_565);
		 int[] textures = new int[1];
	     OpenGL.gl.glGenTextures(1, textures, 0);
	     int mTextureId = textures[0];
	     
	     OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
	     // Only the minification filter is set; magnification keeps the GL default.
	     OpenGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
	     GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	     tm_put(textName, mTextureId);
	     mBitmap.recycle();
	}
	
	public static void addTexture(String textName, Bitmap bitmap) {
		int[] textures = new int[1];
	     OpenGL.gl.glGenTextures(1, textures, 0);
	     int mTextureId = textures[0];
	     
	     OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
	     OpenGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
	     GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	     tm_put(textName, mTextureId);
	     // The bitmap is recycled after upload, so a caller cannot use the bitmap it passed in
	     // again.
	     bitmap.recycle();
	}
	
	public static void removeTextures() {
		int[] textures = null ;
		// Iterates over a copy of the keys so removal during the loop is allowed. On an exception
		// the entry stays in the map.
		for (String name : new ArrayList<String>(textureMap.keySet())) {
			try {
			textures = selectTextureIDs(name);
		    OpenGL.gl.glDeleteTextures(textures.length,textures,0);
		    textureMap.remove(name);
			}catch (Exception e){}
		}
	}
	
	public static void removeTexture(String texturename) {
		int[] textures = null ;
		// GL ids are deleted only for a known name, but the map entry is removed either way.
		if (null != textureMap.get(texturename)) {
			textures = selectTextureIDs(texturename);
		    OpenGL.gl.glDeleteTextures(textures.length,textures,0);
		    
		}
		textureMap.remove(texturename);
	}
	
	/**
	 * Appends rather than replaces, so adding under an existing name adds one more id and leaves
	 * earlier ones in place.
	 */
	private static void tm_put(String name, int id) {
		List <Integer> al = textureMap.get(name);
		if (al == null) {
			al = new ArrayList <Integer> ();
			textureMap.put(name, al);
		}
		al.add(id);
	}
	
	public void addTextures(String textName,int[] resources) {
		for (int i=0; i<resources.length; i++) {
			addTexture(textName, resources[i]);
		}
	}
	
	/**
	 * Names and resources are paired by index, so textName must be at least as long as resources.
	 */
	public void addTextures(String[] textName,int[] resources) {
		for (int i=0; i<resources.length;i++) {
			addTexture(textName[i],resources[i]);
		}
	}
	
	private void selectTexture(int textureid) {
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureid);
	}
	
	public void selectTexture(String textureName) {
		selectTexture(selectTextureID(textureName));
	}
	
	public static int selectTextureID(String texturename) {
		// Returns the first id stored for the name; an unknown name makes get return null and
		// throws NullPointerException.
		return textureMap.get(texturename).get(0);
	}
	public static int[] selectTextureIDs(String texturename) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		List<Integer> al = textureMap.get(texturename);
		for (int i=0; i<al.size(); i++) {
			ids.add(al.get(i));
		}
		return Utils.IntegerALTointA(ids);
	}
}
