/*
 * Draws the overlay shown after a crash, revealing its parts in stages as time accumulates. render
 * adds each frame's deltaTime to timeFinishScreen and checks fixed thresholds: wheelie distance
 * and remove-ads button after 0.1 s, new-best badge after 0.2 s, top-three list after 0.5 s,
 * personal best after 1 s. Scores and flags are read from the shared WorldController every frame.
 * After 0.4 s it runs the ad decision once per instance.
 */
package com.obvobex.wheelierider.screens;

import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.Assets;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.text.DecimalFormat;

public  class CrashWindow {
			
	private BitmapFont font;
	/**
	 * Only ever increased in this class, so an instance plays its reveal sequence once; a fresh
	 * instance starts it again.
	 */
	private float timeFinishScreen = 0;
	/**
	 * Alpha of the restart prompt, stepped once per frame rather than by time.
	 */
	private float restartFontAlpha = 0;
	private DecimalFormat decimalFormat;
	private TextureAtlas.AtlasRegion blackRegion, removeadsupRegion, removeadsdnRegion, newbestwheelieRegion, wheeliebike_bigRegion;
	GamePreferences prefs;		
	private WorldController worldController;
	/**
	 * Starts true and is cleared on first use, so the ad count and ad calls happen once per
	 * instance.
	 */
	private boolean showAd;
	
	
	public CrashWindow(WorldController worldController) {
		prefs = GamePreferences.instance;
		showAd = true;
		this.worldController = worldController;
		init();
	}

	private void init () {

		font = Assets.instance.fonts.defaultNormal;
		decimalFormat = new DecimalFormat();
		// Exactly two fraction digits, so 3.5 is shown with a trailing zero and 3.456 is rounded
		// to two places.
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);
		
		blackRegion = Assets.instance.game_runningAtlas.findRegion("black");
		newbestwheelieRegion = Assets.instance.game_runningAtlas.findRegion("newbestwheelie");
		removeadsupRegion = Assets.instance.game_runningAtlas.findRegion("removeads-up");
		removeadsdnRegion = Assets.instance.game_runningAtlas.findRegion("removeads-dn");
		wheeliebike_bigRegion = Assets.instance.menuAtlas.findRegion("wheeliebike_big");
	}
	
	public void render(SpriteBatch batch, float deltaTime) {
		
		// 80% opaque black dims the game underneath; the colour is reset to white afterwards so
		// later draws are not tinted.
		batch.setColor(1,1,1,0.8f);
		batch.draw(blackRegion, 0, 0, 800, 480);
		batch.setColor(1,1,1,1);
		
		timeFinishScreen += deltaTime;
		
		if (timeFinishScreen > 0.1f){
			font.setColor(1,1,1,1);
			font.setScale(0.3f, 0.3f);
			font.draw(batch, "YOUR WHEELIE", 280, 40);
			font.draw(batch, decimalFormat.format(worldController.wheelieMeters) + " m", 350, 70);
			font.setColor(1, 1, 1, 1);

			if (!prefs.noAdsBuyed){
				if (!worldController.gameScreen.removeadsClicked) {
					// The negative height makes the region span y 470 down to 375, mirrored
					// relative to a positive height. removeadsClicked selects the pressed image
					// while a touch is held.
					batch.draw(removeadsupRegion, 15, 470, 200, -95);
				} else {
					batch.draw(removeadsdnRegion, 15, 470, 200, -95);
				}
			}
		}
		
		if (timeFinishScreen > 0.2f) {
			if (worldController.newBestWheelie) {
				batch.setColor(0.549019608f, 0.941176471f, 0.137254902f, 1f);
				batch.draw(newbestwheelieRegion, 560, 180, 220, -135);
				batch.setColor(1,1,1,1);
			}
		}
		
		if (timeFinishScreen > 0.5f) {		
			
			font.setScale(0.2f, 0.2f);
			font.draw(batch, "WORLD TOP 3", 330, 170);
			font.setColor(0.996078431f, 0.952941176f, 0.478431373f, 1);
			// Even indices fill the left column and odd indices the right, row by row. Entries
			// 0/1, 2/3 and 4/5 share their row's tint.
			font.draw(batch, worldController.topListArray[0], 260, 200);
			font.setColor(0.811764706f, 0.811764706f, 0.811764706f, 1);
			font.draw(batch, worldController.topListArray[2], 260, 225);
			font.setColor(0.945098039f, 0.607843137f, 0.356862745f, 1);
			font.draw(batch, worldController.topListArray[4], 260, 250);
			font.setColor(0.996078431f, 0.952941176f, 0.478431373f, 1);
			font.draw(batch, worldController.topListArray[1], 460, 200);
			font.setColor(0.811764706f, 0.811764706f, 0.811764706f, 1);
			font.draw(batch, worldController.topListArray[3], 460, 225);
			font.setColor(0.945098039f, 0.607843137f, 0.356862745f, 1);
			font.draw(batch, worldController.topListArray[5], 460, 250);
			font.setColor(1, 1, 1, 1);

			if (!prefs.googleGamesLogged) {
				font.setColor(0.7f, 1, 0.1f, 1);
				font.setScale(0.14f, 0.14f);
				font.draw(batch, "Please login to Google Games", 261, 270);
				font.setColor(1, 1, 1, 1);
				// Restores the 0.2 scale after the smaller prompt so the personal-best text below
				// keeps its size.
				font.setScale(0.2f, 0.2f);
			}
		}
		
		if (timeFinishScreen > 1.0f) {
			font.draw(batch, "PERSONAL BEST", 310, 350);
			font.draw(batch, decimalFormat.format(worldController.top1) + " m", 280, 375);
	    	font.draw(batch, prefs.date1, 420, 375);
		}

		// Rises 0.01 per frame and wraps to 0.5 at 1, so after the first climb from 0 the prompt
		// pulses between 0.5 and 1; one pulse takes 50 frames.
		restartFontAlpha += 0.01f;
		if (restartFontAlpha >= 1f) {
			restartFontAlpha = 0.5f;
		}
		
		font.setColor(0.6f, 0.6f, 0.6f, restartFontAlpha);
		font.setScale(0.17f, 0.17f);
		// This uses the controller's crashWindowTime, not timeFinishScreen; GameScreen.touchDown
		// gates restarting on the same value above 2.
		if (worldController.crashWindowTime > 2) {
			font.draw(batch, "TOUCH TO RESTART...", 580, 440);
		}
		
		  
        if (timeFinishScreen > 0.4f) {

    		if (showAd) {
    			showAd = false;
    			prefs.adCount = prefs.adCount + 1;
    			prefs.save();
    			
    			// Every fifth count (5, 10, 15, …) shows the built-in bike promotion instead of
    			// calling showAd; the interstitial cache call follows in both cases.
    			if (prefs.adCount % 5 == 0){
    				worldController.showWheelieBikeAd = true;	
    			} else {
    				worldController.showAd();
    			}
    			worldController.cacheChartBoostInterstitial();

        	}
    		
    		if (worldController.showWheelieBikeAd) {
    			// Drawn every frame until showWheelieBikeAd is cleared, which GameScreen.touchDown
    			// does on the next touch.
    			batch.draw(wheeliebike_bigRegion, 70, 420, 660, -385);
    		}

        }
	}
	
	public void resize() {
		
	}

	
	public void dispose() {
	}

	

	
}
