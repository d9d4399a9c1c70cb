package com.obvobex.wheelierider.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

/**
 * Singleton around an AssetManager passed in through init; it queues and fetches the texture
 * atlases and logs load failures through this listener.
 */
public class Assets implements Disposable, AssetErrorListener {

	public static final String TAG = Assets.class.getName();
	public static final Assets instance = new Assets();
	private AssetManager assetManager;
	private String levelPath;

	//common stuff
	public AssetFonts fonts;
	public Texture grassTexture;
	
	//menu stuff
	public TextureAtlas menuAtlas;
	
	//game running stuff
	public TextureAtlas game_runningAtlas;
	

	
	private Assets() {}
	
	/**
	 * Must run before any load, get or progress call, since every one of them uses assetManager.
	 */
	public void init(AssetManager assetManager) {
		this.assetManager = assetManager;
		// set asset manager error handler
		assetManager.setErrorListener(this);
	}
	
	public void loadTextures() {
		loadGameRunningTextures();		
		loadMenuTextures();		

	}
	
	/**
	 * Call only after texturesLoaded has returned true, because AssetManager.get fails for an
	 * atlas that has not finished loading. This also creates fonts, which dispose relies on, and
	 * frees the font of an earlier call.
	 */
	public void getTextures() {
		getGameRunningTextures();		
		getMenuTextures();		

		if (fonts != null) {
			fonts.defaultNormal.dispose();
		}
		fonts = new AssetFonts();
	}
	
	
	
	//game running stuff
	public void loadGameRunningTextures() {
		assetManager.load("atlas/game_running.pack", TextureAtlas.class);
	}

	public void getGameRunningTextures() {
		game_runningAtlas = assetManager.get("atlas/game_running.pack");
	}

	
	//menu stuff
	public void loadMenuTextures() {
		assetManager.load("atlas/menu.pack", TextureAtlas.class);
	}
    
	public void getMenuTextures() {
		menuAtlas = assetManager.get("atlas/menu.pack");
	}	

	
	/**
	 * @return how much of the queued assets has been loaded, from 0 to 1
	 */
	public float getProgress(){
		return assetManager.getProgress();
	}
	
	/**
	 * Päivitetään assetManageria ja kertoo onko textuurit ladattu loppuun.
	 * @return onko kaikki textuurat ladattuna
	 */
	public boolean texturesLoaded(){
		// Each call loads only a slice of the queue, so call it every frame until it returns true.
		if (assetManager.update()){
			return true;	
		}
		return false;
	}
	
	/**This removes all the assets from the manager and decrements their reference count.
	 * If any of the assets have a reference count of 0 they will be disposed.
	 */
	public void clearTextures(){
		System.out.println("clearTextures()");
		// After this, menuAtlas and game_runningAtlas may point to disposed textures, so call
		// getTextures again after reloading.
		assetManager.clear();
	}

	/**
	 * Disposes the asset manager, the game running atlas and the font.
	 */
	public void dispose() {
		// Needs getTextures to have run first, or fonts is null.
		Gdx.app.log("MyTag", "AssetManager dispose");
		assetManager.dispose();
		game_runningAtlas.dispose();
		fonts.defaultNormal.dispose();
	}



	public void error(String filename, @SuppressWarnings("rawtypes") Class type, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load file '" + filename + "'", throwable);
	}

	
	public void error(AssetDescriptor asset, Throwable throwable)	{
	Gdx.app.error(TAG,
		"Couldn't load asset '"	+ asset + "'", throwable);	
	}

	
	public class AssetFonts {
		public final BitmapFont defaultNormal;
		
		public AssetFonts() {
			// create the game font, flipped for a y-down camera
			defaultNormal = new BitmapFont(
					Gdx.files.internal("fonts/game.fnt"), true);
			// set font sizes
			defaultNormal.setScale(1.0f);
			
			// enable linear texture filtering for smooth fonts
			defaultNormal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	
		}
	}
	
}
