/*
 * Runs a play session: show creates a WorldController and WorldRenderer and routes input through
 * an InputMultiplexer containing this screen. render advances the controller by deltaTime, then
 * clears and draws. Touches and keys become controller calls for steering, zoom, pause, restart,
 * ad dismissal and purchase. The add/remove window processor methods swap the multiplexer's
 * members so an open window receives input instead of the game. show must run before render,
 * resize, pause or any input, since it creates the objects they use.
 */
package com.obvobex.wheelierider.screens;

import com.obvobex.wheelierider.IActivityRequestHandler;
import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.WorldRenderer;
import com.obvobex.wheelierider.util.Assets;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

public class GameScreen extends AbstractGameScreen implements InputProcessor {

	public WorldController worldController;
	public WorldRenderer worldRenderer;
	GamePreferences prefs = GamePreferences.instance;
	public boolean removeadsClicked = false;
	private boolean restart = false;
	/**
	 * Captured once when the screen is constructed; resize does not update them, so touch zones
	 * keep the initial size.
	 */
	private float screenWidth = Gdx.graphics.getWidth();
	private float screenHeight = Gdx.graphics.getHeight();
	public IActivityRequestHandler myRequestHandler;
	private InputMultiplexer multiplexer;

	public GameScreen (Game game, IActivityRequestHandler handler, boolean restart) {
		super(game);
		
		myRequestHandler = handler;
		this.restart = restart;
	}
	
	@Override
	public void show() {
		// A new controller is built on every show, receiving the restart flag from the
		// constructor.
		worldController = new WorldController(game, this, myRequestHandler, restart);
		worldRenderer = new WorldRenderer(worldController, myRequestHandler);
		
		worldController.updateGoogleGames();
		Assets.instance.loadTextures();
	
		// Catching BACK makes it reach keyDown instead of closing the app; hide stops catching it.
		Gdx.input.setCatchBackKey(true); // for Android backkey
        // Set to be the input processor
	    multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
        
        if (prefs.googleGamesLogged) {
            myRequestHandler.GoogleAPIsignIn();
        }
        
	}

	@Override
	public void render(float deltaTime) {
		worldController.update(deltaTime);
		Gdx.gl.glClearColor(130/255f, 210/255f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldRenderer.render();
	}
	
	public void addPauseWindowProcessor(){
		// While paused, only the pause window's stage and back handler get input; removing this
		// stops taps from steering the game.
		multiplexer.addProcessor(worldRenderer.pauseWindow.stage);
		multiplexer.addProcessor(worldRenderer.pauseWindow.backProcessor);
		multiplexer.removeProcessor(this);
	}
	
	public void removePauseWindowProcessor(){
		multiplexer.removeProcessor(worldRenderer.pauseWindow.stage);
		multiplexer.removeProcessor(worldRenderer.pauseWindow.backProcessor);
		multiplexer.addProcessor(this);
	}
	
	public void addModifyWindowProcessor(){
		// The modify window replaces the pause window's stage, and this screen stays out of the
		// chain.
		multiplexer.addProcessor(worldRenderer.modifyWindow.stage);
		multiplexer.removeProcessor(worldRenderer.pauseWindow.stage);
		multiplexer.removeProcessor(this);
	}
	
	public void removeModifyWindowProcessor() {
		// Closing the modify window hands input back to the pause window, not to the game.
		multiplexer.addProcessor(worldRenderer.pauseWindow.stage);
		multiplexer.removeProcessor(worldRenderer.modifyWindow.stage);
		multiplexer.removeProcessor(this);	
	}
	
	@Override
	public void resize(int width, int height) {
		worldRenderer.resize(width, height);
	}

	@Override
	public void hide() {
        Gdx.input.setCatchBackKey(false);
	}
	
	@Override
	public void pause() {		
		// Calls the controller only when it is not already paused, so repeated pause calls do
		// nothing more.
		if (!worldController.pause) worldController.pause();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Touch y is measured from the top. On a 1200x720 screen, right steering needs x > 800 and
		// y > 360, and the pause zone is x > 1000 with y < 120.
		if (x > screenWidth / 3 * 2 && y > screenHeight / 2) worldController.rightPressed();
		if (x < screenWidth / 3 && y > screenHeight / 2) worldController.leftPressed();
		if (x > screenWidth / 12 * 10 && y < screenHeight / 6) pause();
		if (worldController.crashWindowTime > 2 && !worldController.showWheelieBikeAd){
			// Restarts on any touch outside the remove-ads corner (left 30%, bottom 30%). This
			// check runs before the ad flag is cleared below, so a touch that dismisses the
			// promotion does not also restart.
			if (x > screenWidth / 100 * 30 || y < screenHeight / 100 * 70) worldController.restart();
		}	

		if (worldController.showCrashWindow && !prefs.noAdsBuyed){
			if (worldController.showWheelieBikeAd) {
				// Any touch dismisses the promotion; only a touch inside the central box (12–88%
				// wide, 12–83% high) also opens the store page.
				worldController.showWheelieBikeAd = false;
				if (x > screenWidth / 100 * 12 && x < screenWidth / 100 * 88 && y < screenHeight / 100 * 83 && y > screenHeight / 100 * 12){
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.wheeliebike");	
				}
			}
		}
		
		//removeads
		if (worldController.showCrashWindow && !prefs.noAdsBuyed && x < screenWidth / 100 * 30 && y > screenHeight / 100 * 70) {
			// Set so CrashWindow draws the pressed button; touchUp clears it.
			removeadsClicked = true;
			worldRenderer.pauseWindow.purchase("noads");
		}
		
		// Returning true consumes the touch, so processors after this one in the multiplexer do
		// not receive it.
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		// Releases by screen half; a touch lifted exactly at the middle releases neither side.
		removeadsClicked = false;
		if (x > screenWidth / 2) worldController.rightReleased();
		if (x < screenWidth / 2) worldController.leftReleased();
		
		return true;
	}

	/**
	 * && binds tighter than ||, so BACK always pauses, while ESCAPE pauses only when not
	 * crashed or failed.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
		// leftPressed = A
		// rightPressed = D
		// zoomInPressed = X
		// zoomOutPressed = Z
		
	    if (keycode == Keys.BACK || keycode == Keys.ESCAPE && !worldController.playerCrashed && !worldController.wheelieFailed)	pause();
		else if (keycode == Keys.A) worldController.leftPressed();
		else if (keycode == Keys.D) worldController.rightPressed();
		else if (keycode == Keys.X) worldController.zoomInPressed();
		else if (keycode == Keys.Z) worldController.zoomOutPressed();
		// Returning false lets the key continue to any later processor in the multiplexer.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Any key release clears all four inputs, so releasing X also stops steering held with A.
		worldController.leftReleased();
		worldController.rightReleased();
		worldController.zoomInReleased();
		worldController.zoomOutReleased();
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}



}
