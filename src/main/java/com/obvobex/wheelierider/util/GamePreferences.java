/*
 * Keeps the player's settings, purchase flags and stored values as public fields on one shared
 * instance, mirrored to a libGDX Preferences store named "wheelierider.prefs". The constructor
 * opens the store, load copies each stored key into its field with a default when the key is
 * absent, and save writes every field back and flushes. Callers read or change the fields directly
 * and then call save to persist them; until load runs, the fields hold their initializer values.
 */
package com.obvobex.wheelierider.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

//luokka tallentamaan ja lataamaan asetuksia
public class GamePreferences {
 

	//Singleton joka tehdään tänne
	public static final String TAG = GamePreferences.class.getName();
	/**
	 * Built when the class is first initialized, and the constructor calls Gdx.app, so the
	 * application must already be running by then.
	 */
	public static final GamePreferences instance = new GamePreferences();

	public boolean sound;
	public boolean music;
	//kun kirjaudutaan googlePlayhin niin laitetaan tieto siitä.
	public boolean googleGamesLogged;
	
	public int adCount=0;
	
	public int startPosition = 1;
	
	public int wheelieAssistLevel = 4;

	public float top1 = 0;
	
	/**
	 * Null until load runs, which sets it to "--" when the key is missing.
	 */
	public String date1;
	
	public int driverColor = 1;
	public int bikeColor = 1;
	
	public int wheelsColor = 1;
	
	public int modifySelection = 1;
	
	//boughtItems
	public boolean noAdsBuyed;
	public boolean startPosition2Buyed;
	public boolean startPosition3Buyed;
		
	private Preferences prefs;
	
	
	//konstruktorissa otetaan preferencet
	private GamePreferences() {
		prefs = Gdx.app.getPreferences("wheelierider.prefs");
	}
	
	public void load() {
		// boolean(key,defaultValue)
		sound = prefs.getBoolean("sound", true);
		//alkutila nykyisellään pois elikä false
		music = prefs.getBoolean("music", false);
		googleGamesLogged = prefs.getBoolean("googleGamesLogged", false);
		adCount = prefs.getInteger("adCount",0);	
		startPosition = prefs.getInteger("startPosition",1);
		wheelieAssistLevel = prefs.getInteger("wheelieAssistLevel", 4);
		top1 = prefs.getFloat("top1", 0);
		date1 = prefs.getString("date1","--");
		driverColor = prefs.getInteger("driverColor", 1);
		bikeColor = prefs.getInteger("bikeColor", 1);
		wheelsColor = prefs.getInteger("wheelsColor", 1);
		modifySelection = prefs.getInteger("modifySelection", 1);
		noAdsBuyed = prefs.getBoolean("noAdsBuyed", false);
		// The stored keys are startPos2Buyed and startPos3Buyed, not the field names; save uses
		// the same keys, so renaming either side alone would lose the stored value.
		startPosition2Buyed = prefs.getBoolean("startPos2Buyed", false);
		startPosition3Buyed = prefs.getBoolean("startPos3Buyed", false);
		
	}
	
	public void save() {
		prefs.putBoolean("sound", sound);
		prefs.putBoolean("music", music);
		prefs.putBoolean("googleGamesLogged", googleGamesLogged);
		prefs.putInteger("adCount", adCount);
		prefs.putInteger("startPosition", startPosition);
		prefs.putInteger("wheelieAssistLevel", wheelieAssistLevel);
		prefs.putFloat("top1", top1);
		prefs.putString("date1",date1);
		prefs.putInteger("driverColor", driverColor);
		prefs.putInteger("bikeColor", bikeColor);
		prefs.putInteger("wheelsColor", wheelsColor);
		prefs.putInteger("modifySelection", modifySelection);
		prefs.putBoolean("noAdsBuyed", noAdsBuyed);
		prefs.putBoolean("startPos2Buyed", startPosition2Buyed);
		prefs.putBoolean("startPos3Buyed", startPosition3Buyed);
		// The puts above stay in memory until flush writes them out.
		prefs.flush();
	}
	
	
	
	
}
