/*
 * Checks that ScaleAnimator moves by a fixed step between two bounds, clamps to a bound rather
 * than overshooting it, and then either turns back when cycling or holds when not.
 */
package com.rallavan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScaleAnimatorTest {

	@Test
	public void cyclingAnimatorClampsAtEachBoundAndTurns() {
		ScaleAnimator animator = new ScaleAnimator(0.2f, 0.4f, 0.15f, true);
		// 0.2 + 0.15 = 0.35; the next step, 0.5, clamps to 0.4; then it turns: 0.25, then 0.1
		// clamped to 0.2, then 0.35.
		assertEquals(0.35f, animator.next().value(), 1e-6);
		assertEquals(0.4f, animator.next().value(), 1e-6);
		assertEquals(0.25f, animator.next().value(), 1e-6);
		assertEquals(0.2f, animator.next().value(), 1e-6);
		assertEquals(0.35f, animator.next().value(), 1e-6);
	}

	@Test
	public void animatorStartingAboveItsEndStepsDownFirst() {
		ScaleAnimator animator = new ScaleAnimator(0.4f, 0.2f, 0.15f, true);
		assertEquals(0.25f, animator.next().value(), 1e-6);
		assertEquals(0.2f, animator.next().value(), 1e-6);
		assertEquals(0.35f, animator.next().value(), 1e-6);
		assertEquals(0.4f, animator.next().value(), 1e-6);
	}

	@Test
	public void oneWayAnimatorStopsAtItsBoundUntilSetValue() {
		ScaleAnimator animator = new ScaleAnimator(0.5f, 1.0f, 0.3f, false);
		assertEquals(0.8f, animator.next().value(), 1e-6);
		assertEquals(1.0f, animator.next().value(), 1e-6);
		assertEquals(1.0f, animator.next().value(), 1e-6);
		// above the end bound it heads down again
		animator.setValue(1.2f);
		// One step down from 1.2 is 1.2 - 0.3 = 0.9.
		assertEquals(0.9f, animator.next().value(), 1e-6);
	}
}
