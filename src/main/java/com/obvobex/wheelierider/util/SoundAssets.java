/*
 * Loads the game's short sounds and looping music through an AssetManager passed to init, then
 * exposes them through two holder objects. init must run first, since it stores the manager and
 * registers this instance to log load failures. loadSounds and loadGameMusic each queue their
 * files, block in finishLoading until all queued assets are done, then build their holder, whose
 * constructor fetches every asset by path, so the paths in the load calls and in the holders must
 * match. dispose disposes the whole manager, which releases the assets the holders point to.
 */
package com.obvobex.wheelierider.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class SoundAssets implements Disposable, AssetErrorListener {

	public static final String TAG = SoundAssets.class.getName();
	public static final SoundAssets instance = new SoundAssets();
	private AssetManager soundAssetManager;
	
	public AssetGameMusic gameMusic;
	public AssetSounds sounds;
	
	private SoundAssets() {}
	
	public void init(AssetManager soundAssetManager) {
		this.soundAssetManager = soundAssetManager;
		// set asset manager error handler
		soundAssetManager.setErrorListener(this);
	}
	
	
	//palauttaa ehdon onko äänet ladattu
	public boolean updateSounds() {
		// Loads part of the queued work on each call and returns true only once nothing is left
		// queued.
		return soundAssetManager.update();
	}
	
	public void loadSounds() {
		soundAssetManager.load("sounds/menu_click.wav", Sound.class);	
		soundAssetManager.load("sounds/crack.wav", Sound.class);
		
		// Blocks until every queued asset has loaded, so the holder built next can fetch each
		// file.
		soundAssetManager.finishLoading();
		
		sounds = new AssetSounds(soundAssetManager);

	}
	
	public void loadGameMusic() {
		
		soundAssetManager.load("sounds/bike_gravel2_music.wav", Music.class);
		soundAssetManager.load("sounds/game_music1.wav", Music.class);
		soundAssetManager.load("sounds/game_music2.wav", Music.class);
		soundAssetManager.load("sounds/game_music3.wav", Music.class);
		soundAssetManager.load("sounds/game_music4.wav", Music.class);
		soundAssetManager.load("sounds/game_music5.wav", Music.class);
		soundAssetManager.load("sounds/menu_music.wav", Music.class);
		soundAssetManager.finishLoading();

		gameMusic = new AssetGameMusic(soundAssetManager);
		
	}
		
	public void dispose() {
		
		Gdx.app.log("MyTag", "AssetManager dispose");
		soundAssetManager.dispose();
	}
	

	public void error(String filename, @SuppressWarnings("rawtypes") Class type, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load file '" + filename + "'", throwable);
	}

	
	public void error(AssetDescriptor asset, Throwable throwable)	{
	Gdx.app.error(TAG,
		"Couldn't load asset '"	+ asset + "'", throwable);	
	}

	public class AssetSounds {

		public final Sound menuClick;
		public final Sound crack;

		public AssetSounds(AssetManager am) {
			menuClick = am.get("sounds/menu_click.wav", Sound.class);
			crack = am.get("sounds/crack.wav", Sound.class);
		}
	}

	public class AssetGameMusic {
		
		public final Music bikeGravel;
		public final Music gameMusic1;
		public final Music gameMusic2;
		public final Music gameMusic3;
		public final Music gameMusic4;
		public final Music gameMusic5;

		public final Music menuMusic;

		
		/**
		 * Each get looks up an asset already loaded under that path and type; one that has not
		 * finished loading makes get throw, which is why this runs only after finishLoading.
		 */
		public AssetGameMusic(AssetManager am) {
			bikeGravel= am.get("sounds/bike_gravel2_music.wav", Music.class);
			gameMusic1= am.get("sounds/game_music1.wav", Music.class);
			gameMusic2= am.get("sounds/game_music2.wav", Music.class);
			gameMusic3= am.get("sounds/game_music3.wav", Music.class);
			gameMusic4= am.get("sounds/game_music4.wav", Music.class);
			gameMusic5= am.get("sounds/game_music5.wav", Music.class);
			menuMusic= am.get("sounds/menu_music.wav", Music.class);
		}

	}
}
