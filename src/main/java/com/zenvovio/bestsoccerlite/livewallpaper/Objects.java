/*
 * Owns the shared static lists of balls and rings and creates them in batches. Each batch method
 * checks the list size first, so repeated calls don't pile up duplicates. addnewBall gives each
 * ball a random start position, velocity and depth chosen by its type, and addnewRing gives each
 * ring a random angle, scale and depth range.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import com.rallavan.graphics.Utils;

import java.util.ArrayList;

public class Objects {
	public static int MAXLINES = 10;
	public static int MAXRINGS = 8;
	public static int MAXADDLINES = 60;
	public static int SPEED = 600;
	
	public static ArrayList<ObjectBall> myballs = new ArrayList<ObjectBall>();
	public static ArrayList<ObjectRing> myrings = new ArrayList<ObjectRing>();
	
	public static void addnewInnerBalls(){
		// The cap is checked once before the loop, so from 239 balls one call still adds 60,
		// reaching 299.
		if(myballs.size() < MAXADDLINES*4){
			for(int i=0;i < MAXADDLINES;i++){
				addnewBall("center_from_out", i);
			}
		}
	}
	
	static void removeBalls(){
		if(myballs.size() > 0){
			myballs.clear();
		}
	}
	
	static void addnewBalls(){
		// Adds MAXLINES balls only when the list is empty, so it refills once removeBalls has
		// cleared it.
		if(myballs.size() == 0){
			for(int i=0;i < MAXLINES;i++){
				addnewBall("out_from_in", 0);
			}
		}
	}
	
	static void addnewRings(){
		if(myrings.size() == 0){
			for(int i=0;i < MAXRINGS;i++){
				addnewRing(i);
			}
		}
	}
	
	private static void addnewRing(int i) {
		ObjectRing mRing = new ObjectRing();
		mRing.angle = Utils.getRandomInt(360);
		// getRandomInt(70, 30) gives 30 to 69, so scale falls between 0.6 and 1.38.
		mRing.scale = Utils.getRandomInt(70, 30)/50.0f;		
		mRing.color = Utils.getRandomInt(3);
		mRing.steps_angle = Utils.getRandomInt(70,20)/500.0f;
		mRing.z1 = mRing.scale;
		// z2 sits 0.2 to 0.58 above z1, which starts equal to the scale.
		mRing.z2 = mRing.z1 + Utils.getRandomInt(30,10)/50.0f;
		mRing.step_z = Utils.getRandomInt(70,20)/15000.0f;
		mRing.znow = mRing.z1;
		mRing.bZfrom = true;		
		myrings.add(mRing);
	}

	static void addnewBall(String type, int index){
		
		ObjectBall mball = new ObjectBall();
					
		if(type.equals("out_from_in")){
			// Picks one of four screen edges, 0 to 3, and each branch below places the ball just
			// outside that edge.
			mball.from_to = Utils.getRandomInt(4);//no crest
			mball.color = Utils.getRandomInt(4);
			
			// start off screen
			if(mball.from_to == 0){
				mball.x = Utils.getRandomFloat()*16.0f;
				mball.y = -6.0f - Utils.getRandomFloat()*5.0f;
			}else if(mball.from_to == 1){
				mball.x = Utils.getRandomFloat()*16.0f;
				mball.y = 9.0f + Utils.getRandomFloat()*5.0f;
			}else if(mball.from_to == 2){
				mball.y = Utils.getRandomFloat()*15.0f - 9.0f;
				mball.x = 9.0f + Utils.getRandomFloat()*5.0f;	
			}else if(mball.from_to == 3){
				mball.y = Utils.getRandomFloat()*15.0f - 9.0f;
				mball.x = 0.0f - Utils.getRandomFloat()*5.0f;
			}			
			
			// Speeds are 50 to 79 divided by SPEED 600, about 0.083 to 0.132 per axis.
			mball.velx = (float)Utils.getRandomInt(80,50)/SPEED;
			mball.vely = (float)Utils.getRandomInt(80,50)/SPEED;
			
		}else{
			// With MAXADDLINES 60, index/15 maps 0–14 to 0, 15–29 to 1, 30–44 to 2 and 45–59 to 3;
			// addnewInnerBalls passes only 0 to 59.
			mball.from_to = index/(MAXADDLINES/4);
			mball.color = mball.from_to;
			
			//CREST
			if(mball.from_to == 0){
				mball.x = 3.4f + Utils.getRandomInt(70,40)/100.0f;
				mball.y = 1.8f;
			}else if(mball.from_to == 1){
				mball.x = 3.4f + Utils.getRandomInt(70,40)/100.0f;
				mball.y = 1.6f;
			}else if(mball.from_to == 2){
				mball.y = 1.5f + Utils.getRandomInt(70,40)/100.0f;
				mball.x = 3.6f;
			}else if(mball.from_to == 3){
				mball.y = 1.5f + Utils.getRandomInt(70,40)/100.0f;
				mball.x = 4.2f;
			}			
			
			mball.velx = (float)Utils.getRandomInt(50,20)/SPEED;
			mball.vely = (float)Utils.getRandomInt(50,20)/SPEED;
		}
		
		mball.type = type;
		// Depth is 20 to 69 hundredths, so 0.2 to 0.69.
		mball.z = Utils.getRandomInt(70,20)/100.0f;
				
		myballs.add(mball);
	}
}
