/*
 * Tests riding input: the touch areas on the 800 by 480 screen, the left control that either
 * brakes or backs up, and zooming and camera follow. Each test starts from fresh() and drives the
 * game through its input processor.
 */
package com.obvobex.wheelierider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

import org.junit.BeforeClass;
import org.junit.Test;

public class RideTest {

	@BeforeClass
	public static void boot() throws Exception {
		TheGame.boot();
	}

	@Test
	public void touchAreasPedalBrakeAndPause() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			InputProcessor input = Gdx.input.getInputProcessor();
			// The lower right pedals and the lower left brakes, each only while the touch is held.
			input.touchDown(700, 400, 0, 0);
			assertTrue(world.rightPressed);
			input.touchUp(700, 400, 0, 0);
			assertFalse(world.rightPressed);
			input.touchDown(100, 400, 0, 0);
			assertTrue(world.leftPressed);
			input.touchUp(100, 400, 0, 0);
			assertFalse(world.leftPressed);
			// The lower middle and the upper right away from the corner do nothing, while the top
			// right corner at 760, 40 pauses.
			input.touchDown(400, 400, 0, 0);
			input.touchDown(700, 100, 0, 0);
			assertFalse(world.leftPressed || world.rightPressed || world.pause);
			input.touchDown(760, 40, 0, 0);
			assertTrue(world.pause);
			return null;
		});
	}

	@Test
	public void leftBrakesWhenRidingAndBacksUpWhenStanding() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			// After two seconds standing still the speed is below 1, so left drives the rear wheel
			// at wheelSpeed and leaves the front wheel free to back up.
			TheGame.step(120);
			assertTrue(world.bike.bikerBody.getLinearVelocity().x < 1);
			Gdx.input.getInputProcessor().keyDown(Keys.A);
			TheGame.step(1);
			Gdx.input.getInputProcessor().keyUp(Keys.A);
			assertEquals(world.bike.wheelSpeed, world.bike.rearWheelJoint.getMotorSpeed(), 0.001f);
			assertEquals(0, world.bike.frontWheelJoint.getMaxMotorTorque(), 0.001f);

			world = TheGame.fresh();
			Gdx.input.getInputProcessor().keyDown(Keys.D);
			TheGame.step(40);
			Gdx.input.getInputProcessor().keyUp(Keys.D);
			// When moving at 1 or more, left stops the rear motor and holds the front wheel with
			// twice wheelTorque to brake.
			assertTrue(world.bike.bikerBody.getLinearVelocity().x >= 1);
			Gdx.input.getInputProcessor().keyDown(Keys.A);
			TheGame.step(1);
			Gdx.input.getInputProcessor().keyUp(Keys.A);
			assertEquals(0, world.bike.rearWheelJoint.getMotorSpeed(), 0.001f);
			assertEquals(world.bike.wheelTorque * 2, world.bike.frontWheelJoint.getMaxMotorTorque(), 0.1f);
			return null;
		});
	}

	@Test
	public void zoomKeysAndTheCameraFollowingTheBike() throws Exception {
		TheGame.run(() -> {
			WorldController world = TheGame.fresh();
			OrthographicCamera camera = new OrthographicCamera();
			world.cameraHelper.applyTo(camera);
			float zoom = camera.zoom;
			// X zooms in and Z zooms out: three frames of X must cut the zoom by more than 25, and
			// six frames of Z must take it more than 25 above the start.
			Gdx.input.getInputProcessor().keyDown(Keys.X);
			TheGame.step(3);
			Gdx.input.getInputProcessor().keyUp(Keys.X);
			world.cameraHelper.applyTo(camera);
			assertTrue("zoomed in from " + zoom + " to " + camera.zoom, camera.zoom < zoom - 25);
			Gdx.input.getInputProcessor().keyDown(Keys.Z);
			TheGame.step(6);
			Gdx.input.getInputProcessor().keyUp(Keys.Z);
			world.cameraHelper.applyTo(camera);
			assertTrue(camera.zoom > zoom + 25);

			float cameraX = camera.position.x;
			Gdx.input.getInputProcessor().keyDown(Keys.D);
			TheGame.step(90);
			Gdx.input.getInputProcessor().keyUp(Keys.D);
			world.cameraHelper.applyTo(camera);
			// After riding, the camera has moved more than 20 units and sits ahead of the bike's
			// frame.
			assertTrue(camera.position.x > cameraX + 20);
			assertTrue(camera.position.x > world.runkoPosition.x);
			return null;
		});
	}
}
