/*
 * Static helpers used across the renderer: screen size lookups that also cache into the public
 * screenWidth and screenHeight fields, scale factors derived from those sizes, a throttled
 * vibration call, random numbers, color parsing, bitmap loading from raw resources, and unboxing
 * of ArrayLists into primitive arrays. The fields are shared static state, so they hold whatever
 * the last size lookup wrote. loadBitmapResource reads resources through the wallpaper service's
 * static context, which must already be set.
 */
package com.rallavan.graphics;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zenvovio.bestsoccerlite.livewallpaper.BestSoccerWallpaperService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Utils {
	
	private static Vibrator v;
	/**
	 * Time of the last accepted vibration, set at class load, so a call within 100 ms of loading
	 * is skipped.
	 */
	private static long vibrated = System.currentTimeMillis();

	public static int screenWidth;
	public static int screenHeight;
	
	/*
	 * get height of the screen vertical orientation
	 */
	public static int getHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth(); // deprecated
		return screenWidth;
	}

	/*
	 * Return the width of the screen when in portrait mode
	 */
	public static int getWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight(); // deprecated
		return screenHeight;
	}
	
	/*
	 * Return scale for opengl pixels view
	 */
	public static float getScale(Context context) {
		// Divides 800 by the value getHeight returns; for example 400 gives a scale of 2.0.
		return 800.0f/getHeight(context);
	}
	public static float getOGLScaleX(Context context) {
		return getHeight(context)/6.7f;
	}
	
	public static float getOGLScaleY(Context context) {
		return getWidth(context)/4.0f;
	}

	public static void alert(String sHead, String string, Context ctx) {
		// Any exception while building or showing the dialog is swallowed, so a failed alert shows
		// nothing and the caller never sees an error.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(sHead);
			builder.setMessage(string);
			builder.setPositiveButton("ok", null);
			builder.show();
		} catch (Exception e) {
			
		}
	}

	public static void vibratePhone(Context context, long ms) {
		// Throttles vibration: a request arriving 100 ms or less after the last accepted one is
		// dropped, not queued.
		if (System.currentTimeMillis() - vibrated > 100) {
			v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(ms);
			vibrated = System.currentTimeMillis();
		}
	}
	
	/**
	 * Called only for its side effect of filling both cached screen fields; the return values are
	 * discarded.
	 */
	public static void getScreenBounds(Context context) {
		// get screen resolution
		//get height
		getWidth(context);
		
		//get width
		getHeight(context);
	}

	public static float getRandomFloat() {
		Random randomGenerator = new Random();
		return randomGenerator.nextFloat();
	}

	public static int getRandomInt(int maxvalue) {
		Random randomGenerator = new Random();
		return randomGenerator.nextInt(maxvalue);
	}

	public static int getRandomInt(int maxvalue, int minvalue) {
		Random randomGenerator = new Random();
		// Result lies in [minvalue, maxvalue): for (70, 30) it is 30 to 69. Note the argument
		// order, maximum first; maxvalue must exceed minvalue or nextInt throws
		// IllegalArgumentException.
		return randomGenerator.nextInt(maxvalue-minvalue)+minvalue;
	}

	public static String getGLVersion(Context context) {
		final ActivityManager activityManager = 
			(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		return (configurationInfo.getGlEsVersion());
	}

	public static int RGB(int r,int g,int b){
		return(Color.argb(255, r, g, b));	
	}

	/**
	 * Reads the first six characters as three hex pairs, e.g. "FF8000" gives {255, 128, 0};
	 * shorter input throws StringIndexOutOfBoundsException.
	 */
	public static int[] RGB(String sColor) {		
		int [] ret = new int[3];
		ret[0] = Integer.parseInt(sColor.substring(0, 2), 16);
		ret[1] = Integer.parseInt(sColor.substring(2, 4), 16);
		ret[2] = Integer.parseInt(sColor.substring(4, 6), 16);
		
		return ret;
	}

	public static Bitmap loadBitmapResource(int resource,
			android.graphics.Bitmap.Config cfg) {
		InputStream is = BestSoccerWallpaperService.context.getResources().openRawResource(resource);
		Bitmap mBitmap = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inPreferredConfig = cfg;
			// On a decode exception the error is logged and null is returned; the finally block
			// closes the stream either way.
			mBitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
		} catch (Exception ex) {
			Log.e("bitmap loading exeption", ex.getLocalizedMessage());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return mBitmap;
	}

	/**
	 * Unboxes each element in order; a null element throws NullPointerException.
	 */
	public static int[] IntegerALTointA(ArrayList<Integer> al) {
		int[] intA = new int[al.size()];
		for (int i = 0; i < al.size(); i++) {
			Integer f = al.get(i);
			intA[i] = f;
		}
		return intA;
	}
	
	public static float[] FloatALTofloatA(ArrayList<Float> al) {
		float[] floatA = new float[al.size()];
		for (int i = 0; i < al.size(); i++) {
			Float f = al.get(i);
			floatA[i] = f;
		}
		return floatA;
	}

	public static short[] ShortALToshortA(ArrayList<Short> al) {
		short[] shortA = new short[al.size()];
		for (int i = 0; i < al.size(); i++) {
			Short f = al.get(i);
			shortA[i] = f;
		}
		return shortA;
	}

}
