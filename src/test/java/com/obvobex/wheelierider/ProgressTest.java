/*
 * Tests what the distance drives: the music band within each 500 m cycle, the hundred-metre banner
 * in GUIRenderer, and the background colour band. The distance is set directly on currentMeters,
 * and then one frame is stepped or drawn.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.util.AudioManager;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProgressTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void eachHundredMetreBandOfTheFiveHundredMetreCyclePlaysItsTrackOnce() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			// 1234 is 234 m into its 500 m cycle, in the third hundred, so track 3 plays and the
			// banner shows.
			world.currentMeters = 1234;
			TheGame.step(1);
			assertTrue(world.playGameMusic3 && world.showAchievement);
			assertSame(SoundAssets.instance.gameMusic.gameMusic3, AudioManager.instance.getPlayingMusic());
			// 1299 is still in that band, so the banner does not show again.
			world.currentMeters = 1299;
			TheGame.step(1);
			assertFalse(world.showAchievement);
			// 1499 is 499 m into the cycle, in the fifth band; 1500 wraps to 0 and plays track 1.
			world.currentMeters = 1499;
			TheGame.step(1);
			assertTrue(world.playGameMusic5 && !world.playGameMusic3);
			world.currentMeters = 1500;
			TheGame.step(1);
			assertSame(SoundAssets.instance.gameMusic.gameMusic1, AudioManager.instance.getPlayingMusic());
			// A negative distance falls back to track 1 without a banner.
			world.currentMeters = -5;
			TheGame.step(1);
			assertTrue(world.playGameMusic1 && !world.showAchievement);
			return null;
		});
	}

	@Test
	public void theWheelieBannerShowsOnEachHundredMetres() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			GUIRenderer gui = TheGame.field(TheGame.screen().worldRenderer, "guiRenderer");
			SpriteBatch batch = new SpriteBatch();
			batch.begin();
			world.showAchievement = true;
			// 250 is not a whole hundred, so the banner keeps 0; 300.4 comes out as 300, and its
			// timer reads 3.5 after this 0.5 s frame.
			world.currentMeters = 250;
			gui.render(batch, 0.5f);
			assertEquals(0, (Integer) TheGame.field(gui, "achievementMeters"), 0);
			world.currentMeters = 300.4f;
			gui.render(batch, 0.5f);
			assertEquals(300, (Integer) TheGame.field(gui, "achievementMeters"), 0);
			assertEquals(3.5f, (Float) TheGame.field(gui, "achievementTime"), 0.001f);
			batch.end();
			batch.dispose();
			return null;
		});
	}

	@Test
	public void theBackgroundChangesBandEveryHundredMetresAndWrapsAfterSeven() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			SpriteBatch batch = new SpriteBatch();
			OrthographicCamera camera = new OrthographicCamera();
			String[] bands = {"color1", "color2", "color3", "color4", "color5", "color6"};
			float[] meters = {150, 250, 650, 750};
			// Bands change every 100 m: 150 is band 1, 250 is band 2, 650 is band 6, and 750 would
			// be band 7 but wraps to band 1.
			String[] expected = {"color1", "color2", "color6", "color1"};
			for (int i = 0; i < meters.length; i++) {
				world.currentMeters = meters[i];
				batch.begin();
				world.background.render(batch, camera, 1);
				batch.end();
				for (String band : bands) {
					// Exactly one colour flag is set for each distance.
					assertEquals(meters[i] + " m " + band, band.equals(expected[i]), TheGame.field(world.background, band));
				}
			}
			batch.dispose();
			return null;
		});
	}
}
