package com.obvobex.wheelierider;

import com.obvobex.wheelierider.screens.CrashWindow;
import com.obvobex.wheelierider.screens.ModifyWindow;
import com.obvobex.wheelierider.screens.PauseWindow;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

/**
 * Draws the world (y-up, in Box2D units, placed and zoomed by CameraHelper) and over it the HUD,
 * the crash window and the pause or modify stage (800x480, y-down).
 */
public class WorldRenderer implements Disposable {

	/**
	 * At CameraHelper's base zoom of 160 the world camera shows 213 x 128 units, inside the
	 * 240-unit-wide layers that Background draws around it.
	 */
	private static final float VIEWPORT_WIDTH = 4f / 3f;
	private static final float VIEWPORT_HEIGHT = 0.8f;

	private WorldController worldController;
	private OrthographicCamera camera;
	private OrthographicCamera cameraGUI;
	private SpriteBatch batch;
	private GUIRenderer guiRenderer;
	private CrashWindow crashWindow;
	public PauseWindow pauseWindow;
	public ModifyWindow modifyWindow;

	public WorldRenderer(WorldController worldController, IActivityRequestHandler myRequestHandler) {
		this.worldController = worldController;
		batch = new SpriteBatch();
		camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		cameraGUI = new OrthographicCamera();
		cameraGUI.setToOrtho(true, 800, 480);
		guiRenderer = new GUIRenderer(worldController);
		crashWindow = new CrashWindow(worldController);
		pauseWindow = new PauseWindow(worldController, myRequestHandler, batch);
		modifyWindow = new ModifyWindow(worldController);
	}

	public void render() {
		float deltaTime = Gdx.graphics.getDeltaTime();

		worldController.cameraHelper.applyTo(camera);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		worldController.background.render(batch, camera, deltaTime);
		worldController.level.render(batch);
		worldController.bike.render(batch);
		batch.end();

		batch.setProjectionMatrix(cameraGUI.combined);
		batch.begin();
		guiRenderer.render(batch, deltaTime);
		if (worldController.showCrashWindow) {
			crashWindow.render(batch, deltaTime);
		}
		batch.end();

		// The modify window replaces the pause stage while it is open.
		if (worldController.modify) {
			modifyWindow.render(deltaTime);
		} else if (worldController.pause) {
			pauseWindow.render(deltaTime);
		}
	}

	public void resize(int width, int height) {
		camera.viewportWidth = VIEWPORT_HEIGHT * width / height;
		camera.update();
		guiRenderer.resize(width, height);
		crashWindow.resize();
		pauseWindow.resize();
		modifyWindow.resize();
	}

	@Override
	public void dispose() {
		batch.dispose();
		crashWindow.dispose();
		pauseWindow.dispose();
		modifyWindow.dispose();
	}
}
