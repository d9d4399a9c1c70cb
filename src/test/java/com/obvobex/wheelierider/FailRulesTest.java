/*
 * Tests how a run ends: which bodies a red block may touch, falling below the level, the delayed
 * save and crash window, the ad count, and the touch that restarts. Every test starts from
 * fresh(), which clears the saved preferences, and most step 30 frames before changing anything.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.objects.Cube;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class FailRulesTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	/** Puts a small red block where the body is, so the two touch on the next step. */
	private static void redBlockAt(WorldController world, Body body) {
		// The cast to int truncates toward zero, so a body at 12.7, -3.4 gets its block at 12, -3.
		Vector2 at = body.getPosition();
		new Cube().create(world.world, (int) at.x, (int) at.y, 1, 1, (short) 1, false, false);
		TheGame.step(2);
	}

	@Test
	public void redGroundCrashesTheHeadFailsTheFrontWheelAndCarriesTheRearWheel() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.step(30);
			redBlockAt(world, world.bike.headBody);
			assertTrue(world.playerCrashed);
			assertFalse(world.wheelieFailed);

			world = TheGame.fresh();
			TheGame.step(30);
			redBlockAt(world, world.bike.eturengas);
			assertTrue(world.wheelieFailed);
			assertFalse(world.playerCrashed);

			// If a crash is already set when the front wheel touches red, the fail flag stays
			// down.
			world = TheGame.fresh();
			TheGame.step(30);
			world.playerCrashed = true;
			redBlockAt(world, world.bike.eturengas);
			assertFalse(world.wheelieFailed);

			// The rear wheel may touch red ground without either flag being set.
			world = TheGame.fresh();
			TheGame.step(30);
			redBlockAt(world, world.bike.takarengas);
			assertFalse(world.playerCrashed || world.wheelieFailed);
			return null;
		});
	}

	@Test
	public void fallingBelowTheLowestBlockIsACrash() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.step(30);
			// With the value 15 units above the frame no crash follows, but at 25 above one does,
			// so the crash margin lies between the two.
			world.level.alinKorkeus = world.bike.runko.getPosition().y + 15;
			TheGame.step(1);
			assertFalse(world.playerCrashed);
			world.level.alinKorkeus = world.bike.runko.getPosition().y + 25;
			TheGame.step(1);
			assertTrue(world.playerCrashed);
			return null;
		});
	}

	@Test
	public void threeSecondsAfterAFailTheRunIsSavedOnceAndTheCrashWindowOpens() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			// The best is saved before restart so that the new world reads 150 as its top1.
			GamePreferences.instance.top1 = 150;
			GamePreferences.instance.save();
			TheGame.world().restart();
			WorldController world = TheGame.world();
			// Earlier events are cleared so that the list holds only what this run's end reports.
			TheGame.handler.events.clear();
			world.currentMeters = 100;
			world.playerCrashed = true;
			// 170 frames at 60 a second is about 2.83 s, still short of the 3 s wait; 20 more make
			// 190 frames, about 3.17 s, which is past it.
			TheGame.step(170);
			assertFalse(world.showCrashWindow);
			assertTrue(TheGame.handler.events.isEmpty());
			TheGame.step(20);
			assertTrue(world.showCrashWindow);
			assertEquals(100, world.wheelieMeters, 0);
			// 100 m is reported in the 0-100 group, and the same distance is the last one sent to
			// the leaderboard.
			assertEquals(Collections.singletonList("Finished {Meters group=0-100}"), TheGame.handler.events);
			assertEquals(100, TheGame.handler.submitted.get(TheGame.handler.submitted.size() - 1), 0);
			// 100 does not beat the saved 150, so there is no new best and top1 keeps 150.
			assertFalse(world.newBestWheelie);
			assertEquals(150, GamePreferences.instance.top1, 0);
			// Two more seconds bring no second event, so the save runs once for each crash.
			TheGame.step(120);
			assertEquals(1, TheGame.handler.events.size());
			return null;
		});
	}

	@Test
	public void everyFifthCrashWindowShowsTheBikeBannerInsteadOfAnAd() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			// Starting the count at 3 means the two crashes below raise it to 4 and then to 5.
			GamePreferences.instance.adCount = 3;
			GamePreferences.instance.save();
			for (int crash = 4; crash <= 5; crash++) {
				TheGame.world().restart();
				TheGame.crashAt(10);
				// The count rises while the crash window is drawn, so frames are rendered until it
				// moves, up to a cap of 600.
				for (int frame = 0; frame < 600 && GamePreferences.instance.adCount < crash; frame++) {
					TheGame.screen().worldRenderer.render();
				}
				assertEquals(crash, GamePreferences.instance.adCount);
				assertEquals(crash == 5, TheGame.world().showWheelieBikeAd);
			}
			return null;
		});
	}

	@Test
	public void theCrashWindowRestartsOnATouchAfterTwoSecondsAndItsRemoveAdsStaysUnpaid() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			TheGame.crashAt(10);
			WorldController world = TheGame.world();
			// A touch at the lower left of the crash window hits remove ads; with no paid answer
			// the no-ads flag stays false.
			Gdx.input.getInputProcessor().touchDown(100, 400, 0, 0);
			assertTrue(TheGame.screen().removeadsClicked);
			assertFalse(GamePreferences.instance.noAdsBuyed);
			Gdx.input.getInputProcessor().touchUp(100, 400, 0, 0);

			// A touch right after the window opens does not restart; after 125 more frames, just
			// over 2 s, it does, and a new world replaces the old one.
			Gdx.input.getInputProcessor().touchDown(400, 100, 0, 0);
			assertSame(world, TheGame.world());
			TheGame.step(125);
			Gdx.input.getInputProcessor().touchDown(400, 100, 0, 0);
			assertNotSame(world, TheGame.world());
			return null;
		});
	}
}
