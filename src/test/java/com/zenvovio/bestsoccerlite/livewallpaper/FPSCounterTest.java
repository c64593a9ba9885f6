/*
 * Checks that showFPS recomputes only after more than a second: 75 frames at 1250 ms give 75 /
 * 1.25 = 60 and reset the count, while at 1000 ms nothing changes.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FPSCounterTest {

	@Test
	public void recomputesOnlyAfterASecond() {
		FPSCounter.frameCounter = 75;
		assertEquals(60, FPSCounter.showFPS(1250), 1e-9);
		assertEquals(0, FPSCounter.frameCounter);
		FPSCounter.frameCounter = 10;
		assertEquals(60, FPSCounter.showFPS(1000), 1e-9);
		assertEquals(10, FPSCounter.frameCounter);
	}
}
