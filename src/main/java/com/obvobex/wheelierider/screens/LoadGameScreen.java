/*
 * Shows a plain loading screen while sounds and textures load, then hands control to the game
 * screen. show builds the stage and starts loading, and render polls the asset holder each frame.
 * Once textures are loaded, render switches to the game screen with this screen's handler and
 * restart flag, which calls hide and frees the stage and skin.
 */
package com.obvobex.wheelierider.screens;

import com.obvobex.wheelierider.IActivityRequestHandler;
import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.Assets;
import com.obvobex.wheelierider.util.MenuAssets;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LoadGameScreen extends AbstractGameScreen {

	private Stage stage;
	private boolean restart = false;

	private Skin skinMenuFont;
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	private boolean debugEnabled = false;
	private float debugRebuildStage;
	public WorldController worldController;
	private Table tableMain;

	public IActivityRequestHandler myRequestHandler;

	public LoadGameScreen(Game game, IActivityRequestHandler handler, boolean restart) {
		super(game);
		myRequestHandler = handler;
		this.restart = restart;
	}

	@Override
	public void show() {
		System.out.println("Starting Wheelie Rider...");
		stage = new Stage();
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
		SoundAssets.instance.loadSounds();
		Assets.instance.loadTextures();
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (debugEnabled) {
			debugRebuildStage -= deltaTime;
		}
		stage.act(deltaTime);
		stage.draw();
		// Switch to the game screen once all textures are loaded
		if (Assets.instance.texturesLoaded()) {
			// Runs on the first frame textures report loaded, and switching screens calls hide on
			// this one.
			Assets.instance.getTextures();
			game.setScreen(new GameScreen(game, myRequestHandler, restart));
		}
	}

	private void rebuildStage() {
		skinMenuFont = MenuAssets.instance.skinMenuFont;
		skinMenuFont = new Skin(Gdx.files.internal("fonts/uiskin.json"),
				new TextureAtlas("fonts/uiskin.atlas"));
		// Linear filtering on the font texture keeps text smooth when it is drawn scaled.
		skinMenuFont.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		Table tableMain = buildMainLayer();
		// Assemble stage
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		// 800 by 480 matches the virtual viewport set in resize, so the stack fills the screen.
		stack.setSize(800, 480);
		stack.add(tableMain);
	}

	private Table buildMainLayer() {
		tableMain = new Table();

		return tableMain;
	}

	@Override
	public void resize(int width, int height) {
		// Ignores the real window size, and with aspect ratio not kept the view stretches to fit.
		stage.setViewport(800, 480, false);
	}

	@Override
	public void hide() {
		stage.dispose();
		// rebuildStage created this skin, so this screen disposes it.
		skinMenuFont.dispose();
		Gdx.input.setCatchBackKey(false);

	}

	@Override
	public void pause() {
	}

}
