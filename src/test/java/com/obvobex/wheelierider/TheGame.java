package com.obvobex.wheelierider;

import com.obvobex.wheelierider.desktop.DesktopRequestHandler;
import com.obvobex.wheelierider.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Boots the game once per test run through its own start classes, with the desktop stand-in,
 * and runs test code on the game's thread. Preferences go to target/test-home.
 */
public final class TheGame {

	/** The stand-in, also noting what the game reports to analytics and the leaderboard. */
	public static class Handler extends DesktopRequestHandler {
		public final List<String> events = new ArrayList<String>();
		public final List<Float> submitted = new ArrayList<Float>();

		@Override
		public void logEventFlurry(String eventName, Map<String, String> parameters) {
			events.add(eventName + " " + parameters);
			super.logEventFlurry(eventName, parameters);
		}

		@Override
		public void submitMetersToLeaderboard(float meter) {
			submitted.add(meter);
			super.submitMetersToLeaderboard(meter);
		}
	}

	public static final Handler handler = new Handler();
	public static WheelieRider game;

	private TheGame() {}

	public static synchronized void boot() throws Exception {
		if (game != null) {
			return;
		}
		File home = new File("target/test-home");
		deleteTree(home);
		home.mkdirs();
		System.setProperty("user.home", home.getAbsolutePath());
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		game = new WheelieRider(handler);
		new LwjglApplication(game, config);
		long end = System.currentTimeMillis() + 60000;
		while (!run(() -> game.getScreen() instanceof GameScreen)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not reach its game screen");
			}
			Thread.sleep(100);
		}
	}

	/** Runs the code on the game's thread while the game loop waits for it. */
	public static <T> T run(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<T>(code);
		Gdx.app.postRunnable(task);
		try {
			return task.get(120, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw e;
		}
	}

	public static GameScreen screen() {
		return (GameScreen) game.getScreen();
	}

	public static WorldController world() {
		return screen().worldController;
	}

	/**
	 * Clears the saved preferences and restarts, as the pause menu's restart does, for a new
	 * world on start position 1. Runs on the game's thread.
	 */
	public static WorldController fresh() {
		Gdx.app.getPreferences("wheelierider.prefs").clear();
		Gdx.app.getPreferences("wheelierider.prefs").flush();
		world().restart();
		return world();
	}

	/** A key press and release through the game's input, the way the keyboard sends them. */
	public static void key(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
	}

	/** Ends the run as a crash at the given distance and waits out the 3 s before the save. */
	public static void crashAt(float meters) {
		world().currentMeters = meters;
		world().playerCrashed = true;
		step(190);
	}

	/** Steps the world as the game loop does, at 60 frames a second. */
	public static void step(int frames) {
		for (int i = 0; i < frames; i++) {
			world().update(1 / 60f);
		}
	}

	/** Touches the middle of an actor on its stage, the way a finger would. */
	public static void click(Stage stage, Actor actor) {
		stage.act(0);
		stage.getCamera().update();
		Vector2 point = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** Reads a private field, for the buttons and parts that the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
