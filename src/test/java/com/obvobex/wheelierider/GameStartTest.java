/*
 * Checks the boot path end to end on the booted world, without fresh(): once TheGame.boot reaches
 * the game screen, holding D for 90 frames (1.5 s) must move the bike more than one metre.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameStartTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void bootsToTheGameScreenAndHoldingRightRidesForward() throws Exception {
		float ridden = TheGame.run(() -> {
			WorldController world = TheGame.world();
			float start = world.currentMeters;
			Gdx.input.getInputProcessor().keyDown(Keys.D);
			TheGame.step(90);
			Gdx.input.getInputProcessor().keyUp(Keys.D);
			return world.currentMeters - start;
		});
		assertTrue("ridden " + ridden + " m", ridden > 1);
	}
}
