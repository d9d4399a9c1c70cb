/*
 * Tests the level: which blocks exist around the bike, where each start position puts it, and how
 * a stage image becomes records. The first test moves runkoPosition by hand instead of riding the
 * bike there.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.objects.TerrainLoader;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void blocksAreSpawned800AheadAndDropped400Behind() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			// Far behind the first block nothing is in range, so the list must be empty.
			world.runkoPosition = new Vector2(-1000, -400);
			world.level.update();
			assertTrue(((List<?>) TheGame.field(world.level, "bodyList")).isEmpty());
			world.runkoPosition = new Vector2(3000, -400);
			// update is called many times before the list is read, so the check does not depend on
			// how many blocks a single call adds.
			for (int i = 0; i < 200; i++) {
				world.level.update();
			}
			List<Body> bodies = TheGame.field(world.level, "bodyList");
			// Each block's user data is an Array whose second element holds its x as text.
			int first = Integer.valueOf(((Array<?>) bodies.get(0).getUserData()).get(1).toString());
			int last = Integer.valueOf(((Array<?>) bodies.get(bodies.size() - 1).getUserData()).get(1).toString());
			// For a bike at x 3000, the first block lies between 2600 and 2700, about 400 behind,
			// and the last lies between 3700 and 3800, about 800 ahead.
			assertTrue("first block at " + first, first >= 2600 && first < 2700);
			assertTrue("last block at " + last, last <= 3800 && last > 3700);
			return null;
		});
	}

	@Test
	public void eachStartPositionPutsTheBikeOnItsPad() throws Exception {
		TheGame.run(() -> {
			int[][] starts = {{90, -70}, {8095, -1030}, {16095, -2700}};
			for (int position = 1; position <= 3; position++) {
				TheGame.fresh();
				// The start position is saved before restart so that the new world starts from it.
				GamePreferences.instance.startPosition = position;
				GamePreferences.instance.save();
				TheGame.world().restart();
				WorldController world = TheGame.world();
				// After two seconds of steps the bike must show no crash or fail and lie within 5
				// units of its pad on each axis.
				TheGame.step(120);
				Vector2 at = world.bike.runko.getPosition();
				assertFalse(world.playerCrashed || world.wheelieFailed);
				assertEquals(starts[position - 1][0], at.x, 5);
				assertEquals(starts[position - 1][1], at.y, 5);
			}
			return null;
		});
	}

	@Test
	public void stageImagesBecomeTheRecordsThatTheLevelReads() throws Exception {
		FileHandle dir = Gdx.files.local("level");
		boolean dirWasThere = dir.exists();
		try {
			int[] records = TheGame.run(() -> {
				// A 40 by 20 black image holds a green rectangle and two short lines in another
				// colour; the expected records are the exact output for these shapes.
				Pixmap stage = new Pixmap(40, 20, Pixmap.Format.RGBA8888);
				stage.setColor(0, 0, 0, 1);
				stage.fill();
				stage.setColor(0, 1, 0, 1);
				stage.fillRectangle(2, 5, 10, 4);
				stage.setColor(0x64 / 255f, 0, 0, 1);
				stage.drawLine(20, 15, 29, 15);
				stage.drawLine(29, 13, 29, 14);
				PixmapIO.writePNG(Gdx.files.local("level/0.png"), stage);
				stage.dispose();
				// loadTerrainFromPng turns the image into the text file that loadTerrainFromTxt
				// then reads back as ints.
				TerrainLoader loader = new TerrainLoader();
				loader.loadTerrainFromPng(0);
				return loader.loadTerrainFromTxt(0);
			});
			assertArrayEquals(new int[] {7, -7, 5, 2, 1, 0, 0, 25, -15, 5, 1, 0, 0, 1}, records);
		} finally {
			Gdx.files.local("level/0.png").delete();
			Gdx.files.local("level/0.txt").delete();
			if (!dirWasThere) {
				dir.deleteDirectory();
			}
		}
	}
}
