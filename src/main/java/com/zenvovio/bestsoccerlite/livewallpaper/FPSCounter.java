/*
 * Tracks frame rate: showFPS recomputes only once delay passes one second, e.g. 90 frames over
 * 1500 ms gives 60, then resets.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

public class FPSCounter {
	static long frameCounter = 0;
	static long lastFpsTime = System.currentTimeMillis();
	private static double NOW_FPS = 60;
	static double NORM_FPS = 60;
	
    static double showFPS(int delay){
		if(delay > 1000){//one second
			double FPS = (double)frameCounter/(double)delay*1000.0f;
			frameCounter = 0;
			lastFpsTime = System.currentTimeMillis();
			NOW_FPS = FPS;
		}
		return NOW_FPS;
	}

}
