/*
 * Plain mutable record of one ring's angle, scale, color, velocity and depth values;
 * Objects.addnewRing fills them, starting znow at z1.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

public class ObjectRing {
	
	public float angle;//angleXY
	public float x = 5000.0f;
	public float y = 5000.0f;
	public float scale; //scalexyz
	public float z1; // start layer z for particle
	public float z2;
	public float step_z;
	public float znow;
	public boolean bZfrom;
	public int color;
	public int from_to;
	public float velx;
	public float vely;
	public float steps_angle;
}
