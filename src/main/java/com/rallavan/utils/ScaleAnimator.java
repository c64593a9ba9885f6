/*
 * Steps a scale value between startScale and endScale by stepScale on each next call, reversing at
 * either bound, or stopping there when bCycle is false.
 */
package com.rallavan.utils;

public class ScaleAnimator {
	boolean bScale = true;
	float iScale = 1.0f;
	boolean bCycle = true;
	boolean bRun = true;
	float startScale = 1.0f, endScale = 1.0f, stepScale = 1.0f;
	
	public ScaleAnimator(float startScale, float endScale, float stepScale, boolean bCycle) {
		this.startScale = startScale;
		this.endScale = endScale;
		this.stepScale = stepScale;
		this.iScale = startScale;
		this.bCycle = bCycle;
		if (startScale > endScale)
			bScale = false;
		else
			bScale = true;
	}
	
	public ScaleAnimator next() {
		if (bRun) {
			if (bScale) {
				iScale += stepScale;
				// Overshoot is clamped to the bound: start 1, end 1.5 and step 0.2 give 1.2, 1.4,
				// then 1.6 clamped to 1.5 before the value turns down.
				if (iScale > Math.max(startScale, endScale)) {
					iScale = Math.max(startScale, endScale);
					bScale = false;
					if (!bCycle) bRun = false;
				}
			} else {
				iScale -= stepScale;
				if (iScale < Math.min(startScale, endScale)) {
					iScale = Math.min(startScale, endScale);
					bScale = true;
					if (!bCycle) bRun = false;
				}
			}
		}
		
		return this;
	}
	public float value() {
		return iScale;
	}
	
	/**
	 * Direction is chosen by comparing only with endScale, and the animator runs again even after
	 * a non-cycling one has stopped.
	 */
	public void setValue(float value) {
		if (value>endScale)
			bScale = false;
		else
			bScale = true;
		bRun = true;
		iScale = value;
		
	}
	
	
    
}
