/*
 * Plain mutable record of one ball's position, depth, velocity, color and spawn type.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

public class ObjectBall {
	public float x = 5000.0f;
	public float y = 5000.0f;
	public float z; //z for particle
	public int color;
	public int from_to;
	public float velx;
	public float vely;
	public String type;
}
