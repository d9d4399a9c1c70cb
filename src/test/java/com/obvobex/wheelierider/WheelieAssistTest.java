/*
 * Checks the wheelie assist in a booted game by measuring how much one assist update changes the
 * angular velocity of the bike's runko body. The test expects no push at rest, a positive push
 * while the front is up, and a negative push past angle 1.6 that grows as the level number drops.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.BeforeClass;
import org.junit.Test;

public class WheelieAssistTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	/** How much one assist push turns the bike's frame. */
	private static float push(WorldController world) throws Exception {
		Body runko = world.bike.runko;
		float before = runko.getAngularVelocity();
		((WheelieAssist) TheGame.field(world, "wheelieAssist")).update();
		float push = runko.getAngularVelocity() - before;
		// Restoring the old velocity keeps a measurement from changing the ride that follows.
		runko.setAngularVelocity(before);
		return push;
	}

	@Test
	public void theAssistLiftsAFallingFrontLowersABikeGoingOverAndScalesWithTheLevel() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.step(60);
			assertEquals(0, push(world), 0);

			Gdx.input.getInputProcessor().keyDown(Keys.D);
			float lifting = 0;
			// Holds D for at most 600 frames or until the angle reaches 1.6, sampling once when
			// the front wheel first sits over 4 above the rear below angle 0.5.
			for (int frame = 0; frame < 600 && world.bike.runko.getAngle() < 1.6f; frame++) {
				TheGame.step(1);
				boolean frontUp = world.bike.eturengas.getPosition().y - world.bike.takarengas.getPosition().y > 4;
				if (lifting == 0 && frontUp && world.bike.runko.getAngle() < 0.5f) {
					lifting = push(world);
				}
			}
			Gdx.input.getInputProcessor().keyUp(Keys.D);
			assertTrue("push while the front falls back " + lifting, lifting > 0);

			world.setWheelieAssistOn(4);
			assertEquals(139.36f, world.bike.trunkImpulse, 0.01f);
			float weakest = push(world);
			world.setWheelieAssistOn(1);
			assertEquals(198.32f, world.bike.trunkImpulse, 0.01f);
			float strongest = push(world);
			assertTrue("push while going over " + weakest, weakest < 0);
			// Level 1 must push four times as hard as level 4, within one percent of the weaker
			// push.
			assertEquals(4 * weakest, strongest, Math.abs(weakest) * 0.01f);
			world.restart();
			assertEquals(198.32f, TheGame.world().bike.trunkImpulse, 0.01f);
			return null;
		});
	}
}
