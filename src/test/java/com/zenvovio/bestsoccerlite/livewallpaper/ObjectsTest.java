/*
 * Unit tests of the ball and ring factories in Objects, run without GL. The ball and ring lists
 * and MAXLINES are static, so clear() resets them before each test.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ObjectsTest {

	@Before
	public void clear() {
		Objects.myballs.clear();
		Objects.myrings.clear();
		Objects.MAXLINES = 10;
	}

	private static boolean within(float value, float from, float to) {
		return value >= from && value <= to;
	}

	@Test
	public void crossingBallsStartOffTheirEdgeWithBoundedSpeeds() {
		// Enough random balls to see every start edge, each with its own start box.
		for (int i = 0; i < 400; i++) Objects.addnewBall("out_from_in", 0);
		boolean[] edges = new boolean[4];
		for (ObjectBall b : Objects.myballs) {
			edges[b.from_to] = true;
			assertTrue(b.color >= 0 && b.color < 4);
			// Speeds lie between 50 and 79 in units of 1/600.
			assertTrue(within(b.velx, 50f / 600, 79f / 600) && within(b.vely, 50f / 600, 79f / 600));
			assertTrue(within(b.z, 0.2f, 0.69f));
			if (b.from_to == 0) assertTrue(within(b.x, 0, 16) && within(b.y, -11, -6));
			if (b.from_to == 1) assertTrue(within(b.x, 0, 16) && within(b.y, 9, 14));
			if (b.from_to == 2) assertTrue(within(b.x, 9, 14) && within(b.y, -9, 6));
			if (b.from_to == 3) assertTrue(within(b.x, -5, 0) && within(b.y, -9, 6));
		}
		assertTrue(edges[0] && edges[1] && edges[2] && edges[3]);
	}

	@Test
	public void crestBallsFormFourGroupsOfFifteen() {
		for (int i = 0; i < 61; i++) Objects.addnewBall("center_from_out", i);
		for (int i = 0; i < 60; i++) {
			ObjectBall b = Objects.myballs.get(i);
			// Index i from 0 to 59 joins group i / 15, which also picks its colour; index 31, for
			// example, is group 2.
			assertEquals(i / 15, b.from_to);
			assertEquals(b.from_to, b.color);
			assertTrue(within(b.velx, 20f / 600, 49f / 600));
		}
		assertEquals(1.8f, Objects.myballs.get(0).y, 0);
		assertEquals(1.6f, Objects.myballs.get(15).y, 0);
		assertEquals(3.6f, Objects.myballs.get(30).x, 0);
		assertEquals(4.2f, Objects.myballs.get(45).x, 0);
		// index 60 falls in no group and keeps the far default position
		assertEquals(4, Objects.myballs.get(60).from_to);
		assertEquals(5000f, Objects.myballs.get(60).x, 0);
	}

	@Test
	public void crestBallsAreAddedOnlyBelow240() {
		for (int i = 0; i < 239; i++) Objects.addnewBall("out_from_in", 0);
		Objects.addnewInnerBalls();
		assertEquals(299, Objects.myballs.size());
		Objects.myballs.subList(240, 299).clear();
		Objects.addnewInnerBalls();
		assertEquals(240, Objects.myballs.size());
	}

	@Test
	public void ballsAndRingsAreAddedOnlyToEmptyLists() {
		// Both fill only an empty list, so the second call of each adds nothing.
		Objects.addnewBalls();
		Objects.addnewBalls();
		assertEquals(10, Objects.myballs.size());
		Objects.addnewRings();
		Objects.addnewRings();
		assertEquals(8, Objects.myrings.size());
		for (ObjectRing r : Objects.myrings) {
			assertTrue(within(r.scale, 0.6f, 1.38f));
			assertTrue(within(r.z2 - r.z1, 0.2f - 1e-6f, 0.58f + 1e-6f));
			assertEquals(r.z1, r.znow, 0);
		}
	}
}
