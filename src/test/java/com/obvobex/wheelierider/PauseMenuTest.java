/*
 * Tests the pause menu through its real buttons: pausing and continuing, the confirm windows, the
 * sound and music toggles, the info and sign-in windows, and purchases. Buttons are private fields
 * read by name and clicked at their centre on the pause stage, and each test starts from fresh()
 * with cleared preferences.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.screens.PauseWindow;
import com.obvobex.wheelierider.util.AudioManager;
import com.obvobex.wheelierider.util.GamePreferences;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import org.junit.BeforeClass;
import org.junit.Test;

public class PauseMenuTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	private static PauseWindow pauseWindow() {
		return TheGame.screen().worldRenderer.pauseWindow;
	}

	private static void click(String button) throws Exception {
		TheGame.click(pauseWindow().stage, TheGame.field(pauseWindow(), button));
	}

	/**
	 * Acts the stage three times without advancing time, then returns the options window's title
	 * only when its alpha is 1, and null while the alpha is below 1.
	 */
	private static String openWindow() throws Exception {
		Window window = TheGame.field(pauseWindow(), "winOptions");
		for (int i = 0; i < 3; i++) {
			pauseWindow().stage.act(0);
		}
		return window.getColor().a == 1 ? window.getTitle() : null;
	}

	@Test
	public void pauseReleasesTheKeysAndContinueCountsDownWithTheWorldStill() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.step(30);
			Gdx.input.getInputProcessor().keyDown(Keys.D);
			// Escape while D is held must release the key, so rightPressed is cleared in the menu.
			Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
			assertTrue(world.pause);
			assertFalse(world.rightPressed);
			assertSame(SoundAssets.instance.gameMusic.menuMusic, AudioManager.instance.getPlayingMusic());

			click("btnContinue");
			assertFalse(world.pause);
			Vector2 at = new Vector2(world.bike.runko.getPosition());
			// For 80 frames after continue the world stays exactly still; by frame 85, about 1.42
			// s, the delay is over.
			TheGame.step(80);
			assertTrue(world.continueDelay);
			assertEquals(at, world.bike.runko.getPosition());
			TheGame.step(5);
			assertFalse(world.continueDelay);
			return null;
		});
	}

	@Test
	public void escapeInThePauseMenuAsksToExitAndRestartAsksFirst() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.key(Keys.ESCAPE);
			// The first Escape pauses; a second one, inside the menu, opens the exit question.
			TheGame.key(Keys.ESCAPE);
			assertEquals("Exit game?", openWindow());
			click("btnCancel");
			assertEquals(null, openWindow());

			click("btnRestart");
			// The title has a trailing space, so it must match character for character.
			assertEquals("Restart game? ", openWindow());
			// Restart only asks at first: the world changes after Yes, and the new world is not
			// paused.
			assertSame(world, TheGame.world());
			click("btnYes");
			assertNotSame(world, TheGame.world());
			assertFalse(TheGame.world().pause);
			return null;
		});
	}

	@Test
	public void soundAndMusicTogglesAreSavedAndKeptByANewWorld() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			TheGame.key(Keys.ESCAPE);
			// Clicking btnSound turns sound off, while clicking btnMusic_off leaves music on.
			click("btnSound");
			click("btnMusic_off");
			assertFalse(GamePreferences.instance.sound);
			assertTrue(GamePreferences.instance.music);

			TheGame.world().restart();
			TheGame.key(Keys.ESCAPE);
			// After restart each table must hold the button that matches the saved state:
			// btnSound_off for sound off and btnMusic for music on.
			assertTrue(((Table) TheGame.field(pauseWindow(), "soundTable")).getChildren().contains(TheGame.field(pauseWindow(), "btnSound_off"), true));
			assertTrue(((Table) TheGame.field(pauseWindow(), "musicTable")).getChildren().contains(TheGame.field(pauseWindow(), "btnMusic"), true));
			return null;
		});
	}

	@Test
	public void infoAndPlayGamesWindowsSignInAndOutAndTheTopListShowsTheRunsOfThisSession() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			TheGame.key(Keys.ESCAPE);
			click("btnInfo");
			assertEquals("About Wheelie Rider", openWindow());
			click("btnCancel");

			click("btnToplist");
			assertEquals("Google Play Games", openWindow());
			// Signing in through the desktop handler sets both the preference flag and the
			// handler's connection.
			click("btnLogin");
			assertTrue(GamePreferences.instance.googleGamesLogged);
			assertTrue(TheGame.handler.checkGoogleAPIconnected());

			TheGame.world().restart();
			// A crash at 123.45 m, followed by a new world, must list that run at topListArray[1].
			TheGame.crashAt(123.45f);
			TheGame.world().restart();
			TheGame.key(Keys.ESCAPE);
			assertTrue(TheGame.world().topListArray[1], TheGame.world().topListArray[1].startsWith("123"));

			click("btnGames");
			// Logout, reached through btnGames, clears both the flag and the connection.
			click("btnLogout");
			assertFalse(GamePreferences.instance.googleGamesLogged);
			assertFalse(TheGame.handler.checkGoogleAPIconnected());
			return null;
		});
	}

	@Test
	public void purchasesStayUnpaidUntilAPaidAnswerUnlocksTheStartPositions() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			TheGame.key(Keys.ESCAPE);
			click("btnStartPositionOff3");
			assertEquals("Buy Items", openWindow());
			// Pressing the buy buttons and then cancelling changes nothing, because no paid answer
			// arrives.
			click("btnBuySP3");
			click("btnBuyNoAds");
			click("btnCancel");
			assertFalse(GamePreferences.instance.startPosition3Buyed || GamePreferences.instance.noAdsBuyed);
			click("btnStartPositionOff2");
			// Without a purchase, the locked start position stays at 1.
			click("btnCancel");
			assertEquals(1, TheGame.world().startPosition);

			// A paid answer for start position 3 also unlocks start position 2 and no ads.
			pauseWindow().purchaseSuccess("startposition3");
			GamePreferences prefs = GamePreferences.instance;
			assertTrue(prefs.noAdsBuyed && prefs.startPosition2Buyed && prefs.startPosition3Buyed);
			click("btnStartPositionOn3");
			assertEquals(3, prefs.startPosition);

			TheGame.world().restart();
			// 16095 is the x of start position 3, the same value LevelTest expects.
			assertEquals(16095, TheGame.world().bike.runko.getPosition().x, 1);
			return null;
		});
	}

	@Test
	public void aPurchaseFoundAtStartUnlocksTheLowerOnesToo() throws Exception {
		TheGame.run(() -> {
			TheGame.fresh();
			TheGame.Handler paid = new TheGame.Handler() {
				@Override
				public boolean getStartPosition3Buyed() {
					return true;
				}
			};
			// The extra WorldController is only built and has its Box2D world disposed; it never
			// becomes the screen's world.
			new WorldController(TheGame.game, TheGame.screen(), paid, false).world.dispose();
			GamePreferences prefs = GamePreferences.instance;
			assertTrue(prefs.noAdsBuyed && prefs.startPosition2Buyed && prefs.startPosition3Buyed);
			// fresh() afterwards clears the saved preferences again, so later tests start unpaid.
			TheGame.fresh();
			return null;
		});
	}
}
