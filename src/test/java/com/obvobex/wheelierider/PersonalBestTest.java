/*
 * Checks that a crash beyond the saved best raises top1 in both the world and the preferences at
 * once, and that a shorter run after it leaves 80 in place.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.util.GamePreferences;

import org.junit.BeforeClass;
import org.junit.Test;

public class PersonalBestTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void aNewBestShowsAtOnceAndAShorterRunLeavesIt() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			// 50 is saved before restart so that the new world starts with it as its best, which
			// the crash at 80 then beats.
			GamePreferences.instance.top1 = 50;
			GamePreferences.instance.save();
			TheGame.world().restart();
			TheGame.crashAt(80);
			WorldController world = TheGame.world();
			assertTrue(world.showCrashWindow);
			assertTrue(world.newBestWheelie);
			assertEquals(80, world.top1, 0.001f);
			assertEquals(80, GamePreferences.instance.top1, 0.001f);

			world.restart();
			TheGame.crashAt(60);
			world = TheGame.world();
			assertFalse(world.newBestWheelie);
			assertEquals(80, world.top1, 0.001f);
			assertEquals(80, GamePreferences.instance.top1, 0.001f);
			return null;
		});
	}
}
