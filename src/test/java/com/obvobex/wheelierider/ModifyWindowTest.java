/*
 * Walks from the pause menu into the modify window, picks the third bike colour, and checks that
 * the choice is saved and used again after a restart.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvobex.wheelierider.screens.ModifyWindow;
import com.obvobex.wheelierider.screens.PauseWindow;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.Input.Keys;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModifyWindowTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void choosesTheBikeColourFromThePauseMenuAndKeepsIt() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			TheGame.key(Keys.ESCAPE);
			PauseWindow pauseWindow = TheGame.screen().worldRenderer.pauseWindow;
			ModifyWindow modifyWindow = TheGame.screen().worldRenderer.modifyWindow;
			TheGame.click(pauseWindow.stage, TheGame.field(pauseWindow, "btnModify"));
			assertTrue(world.modify);

			TheGame.click(modifyWindow.stage, TheGame.field(modifyWindow, "btnBikeOff"));
			TheGame.click(modifyWindow.stage, TheGame.field(modifyWindow, "btnRadio3"));
			assertEquals(3, GamePreferences.instance.bikeColor);
			assertSame(world.color3, world.colorBike);

			// Continue closes the modify window and returns to the pause stage, not to the ride.
			TheGame.click(modifyWindow.stage, TheGame.field(modifyWindow, "btnContinue"));
			assertFalse(world.modify);
			assertTrue(world.pause);

			// After restart, the new world's bike colour must equal that world's own colour 3,
			// read back from the saved choice; equality is checked, not identity.
			world.restart();
			assertEquals(TheGame.world().color3, TheGame.world().colorBike);
			return null;
		});
	}
}
