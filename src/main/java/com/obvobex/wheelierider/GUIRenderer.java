/*
 * Draws the heads-up display and menu overlays each frame from flags and values it reads on the
 * shared WorldController, and handles no input itself. The constructor calls init, which looks up
 * every atlas region once. render is then called with the frame time, between the batch's begin
 * and end. The BitmapFont and the batch tint are shared state that each section changes, so each
 * section sets its own scale and color before drawing. The tint is also reset to opaque white
 * after the pause dimming and before the color frames.
 */
package com.obvobex.wheelierider;

import com.obvobex.wheelierider.util.Assets;
import com.obvobex.wheelierider.util.GamePreferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GUIRenderer {

	/**
	 * Read only for googleGamesLogged, which decides whether the login prompt appears on the pause
	 * screen.
	 */
	GamePreferences prefs = GamePreferences.instance;
	
	public WorldController worldController;
	private BitmapFont font;
	private TextureAtlas.AtlasRegion pauseRegion;
	private TextureAtlas.AtlasRegion pedaaliRegion;
	private TextureAtlas.AtlasRegion pedaaliPRegion;
	private TextureAtlas.AtlasRegion pokaaliRegion;
	private TextureAtlas.AtlasRegion blackRegion;
	private TextureAtlas.AtlasRegion startPositionRegion;
	private TextureAtlas.AtlasRegion runkoRegion;
	private TextureAtlas.AtlasRegion rengasRegion;
	private TextureAtlas.AtlasRegion ukkoRegion;
	private TextureAtlas.AtlasRegion jalkaRegion;
	private TextureAtlas.AtlasRegion colorRegion;
	private TextureAtlas.AtlasRegion colorKehikkoRegion;
	
	/**
	 * Seconds left for the fading achievement banner: set to 4 when it starts, reduced by
	 * deltaTime in render, and hidden once it reaches zero or below.
	 */
	private float achievementTime = 0;
	/**
	 * Meter mark shown in the banner, kept apart from currentMeters so the text stays fixed while
	 * the distance keeps rising.
	 */
	private int achievementMeters = 0;
	
	public GUIRenderer(WorldController worldController){
		this.worldController = worldController;
		init();
	}
	
	/**
	 * Regions come from two atlases, so Assets.instance must be loaded before construction; a name
	 * missing from its atlas leaves that field null.
	 */
	public void init(){
		font = Assets.instance.fonts.defaultNormal;
		pauseRegion = Assets.instance.game_runningAtlas.findRegion("pause");
		blackRegion = Assets.instance.game_runningAtlas.findRegion("black");
		pedaaliRegion = Assets.instance.game_runningAtlas.findRegion("pedaali");
		pedaaliPRegion = Assets.instance.game_runningAtlas.findRegion("pedaali_painettu");
		pokaaliRegion = Assets.instance.game_runningAtlas.findRegion("pokaali");
		
		startPositionRegion = Assets.instance.menuAtlas.findRegion("startposition");
		runkoRegion = Assets.instance.menuAtlas.findRegion("runko");
		rengasRegion = Assets.instance.menuAtlas.findRegion("rengas");
		ukkoRegion = Assets.instance.menuAtlas.findRegion("ukko");
		jalkaRegion = Assets.instance.menuAtlas.findRegion("jalka");
		colorKehikkoRegion = Assets.instance.menuAtlas.findRegion("color_kehikko");
		colorRegion = Assets.instance.menuAtlas.findRegion("color");
		
		
	}
	
	public void render(SpriteBatch batch, float deltaTime){
		font.setColor(0,0,0,1);
		font.setScale(0.4f, 0.4f);
		
		if(!worldController.modify && !worldController.pause){
			font.draw(batch, (int)worldController.currentMeters + " m", 20, 10);
		}
		if(worldController.playerCrashed && !worldController.wheelieFailed && !worldController.showCrashWindow){
			font.setScale(0.4f, 0.4f);
			font.draw(batch, "PLAYER CRASHED", 190, 180);
		}else if(worldController.wheelieFailed && !worldController.showCrashWindow){
			font.setScale(0.4f, 0.4f);
			font.draw(batch, "WHEELIE FAILED", 190, 180);
		}
		
		if(!worldController.pause && !worldController.showCrashWindow){
			// A negative height makes each region extend downward from its y coordinate, flipped
			// vertically compared with a positive height; the same pattern is used below.
			batch.draw(pauseRegion, 730, 70, 65, -65);
			if(!worldController.leftPressed)
				batch.draw(pedaaliRegion, 5, 480, 170, -170);
			else
				batch.draw(pedaaliPRegion, 5, 480, 170, -170);
			if(!worldController.rightPressed)
				batch.draw(pedaaliRegion, 625, 480, 170, -170);
			else
				batch.draw(pedaaliPRegion, 625, 480, 170, -170);
			
			batch.draw(pokaaliRegion, 310, 40, 35, -35);
			font.draw(batch, (int)worldController.top1 + " m", 350, 10);
		}
		if(worldController.showAchievement){
			// Fires on any positive whole multiple of 100: 200.7 m truncates to 200 and starts the
			// banner at 200. While the truncated value stays 200 and showAchievement holds, each
			// frame restarts the full 4 seconds.
			if((int)worldController.currentMeters>0 && (int)worldController.currentMeters%100==0){
				achievementTime=4;
				achievementMeters=(int)worldController.currentMeters;
			}
			
		}
		if(achievementTime>0){
			font.setScale(0.4f, 0.4f);
			// Alpha falls linearly from 1 to 0 over 4 seconds; after 3 s achievementTime is 1 and
			// alpha is 0.25.
			font.setColor(0,0,0,achievementTime/4);
			font.draw(batch, achievementMeters + "m WHEELIE!", 80, 80);
			achievementTime-=deltaTime;
		}
		if(worldController.pause){
			if(worldController.modify)
				batch.setColor(1, 1, 1, 0.6f);
			else
				batch.setColor(1, 1, 1, 0.8f);
			// Dims the whole 800 by 480 screen, at 0.6 alpha in modify mode and 0.8 otherwise.
			batch.draw(blackRegion, 0, 0, 800, 480);
			
			// Reset so the images drawn below do not inherit the dim layer's alpha.
			batch.setColor(1, 1, 1, 1);
			
			font.setColor(1,1,1,1);
			font.setScale(0.25f, 0.25f);
			font.draw(batch,"WORLD TOP 3", 300, 120);
			font.setScale(0.22f, 0.22f);
			
			font.setColor(254/255f, 243/255f, 122/255f, 1);
			// Entries are read in pairs, with the even index in the left column at x 260 and the
			// odd one at x 460. Indices 0 and 1 form the first row, 2 and 3 the second, and 4 and
			// 5 the third, so topListArray needs at least six strings.
			font.draw(batch,worldController.topListArray[0], 260, 150);
			font.setColor(207/255f, 207/255f, 207/255f, 1);
			font.draw(batch,worldController.topListArray[2], 260, 180);
			font.setColor(241/255f, 155/255f, 91/255f, 1);
			font.draw(batch,worldController.topListArray[4], 260, 210);

			font.setColor(254/255f, 243/255f, 122/255f, 1);
			font.draw(batch,worldController.topListArray[1], 460, 150);
			font.setColor(207/255f, 207/255f, 207/255f, 1);
			font.draw(batch,worldController.topListArray[3], 460, 180);			
			font.setColor(241/255f, 155/255f, 91/255f, 1);
			font.draw(batch,worldController.topListArray[5], 460, 210);
			
			if(!prefs.googleGamesLogged){
				font.setColor(0.7f, 1f, 0.1f, 1f);
				font.setScale(0.14f, 0.14f);
				font.draw(batch,"Please login to Google Games", 262, 235);
				font.setColor(1,1,1,1);
			}

			if(!worldController.modify)
				batch.draw(startPositionRegion, 570, 360, 215, -100);
		}
		if(worldController.modify){
			batch.setColor(1,1,1,1);
			
			//jalka
			batch.setColor(worldController.colorDriver);
			// Drawing order sets the layering, each later part covering the earlier ones, and each
			// is tinted by the batch color set just before it.
			batch.draw(jalkaRegion, 132, 340, 95, -169);
			//rengas1
			batch.setColor(worldController.colorWheels);
			batch.draw(rengasRegion, 20, 390, 150, -150);
			//rengas2
			batch.draw(rengasRegion, 235, 390, 150, -150);
			//runko
			batch.setColor(worldController.colorBike);
			batch.draw(runkoRegion, 88, 348, 228, -159);
			//ukko
			batch.setColor(worldController.colorDriver);
			batch.draw(ukkoRegion, 115, 335, 163, -310);
			
			//valinnat
			batch.setColor(worldController.color1);
			// Nine swatches form a 3 by 3 grid: columns at x 436, 563 and 690, rows at y 118, 183
			// and 248, each 37 px square. They are tinted color1 to color9, going down each column
			// in turn.
			batch.draw(colorRegion, 436, 118, 37, 37);
			batch.setColor(worldController.color2);
			batch.draw(colorRegion, 436, 183, 37, 37);
			batch.setColor(worldController.color3);
			batch.draw(colorRegion, 436, 248, 37, 37);
			
			batch.setColor(worldController.color4);
			batch.draw(colorRegion, 563, 118, 37, 37);
			batch.setColor(worldController.color5);
			batch.draw(colorRegion, 563, 183, 37, 37);
			batch.setColor(worldController.color6);
			batch.draw(colorRegion, 563, 248, 37, 37);
			
			batch.setColor(worldController.color7);
			batch.draw(colorRegion, 690, 118, 37, 37);
			batch.setColor(worldController.color8);
			batch.draw(colorRegion, 690, 183, 37, 37);
			batch.setColor(worldController.color9);
			batch.draw(colorRegion, 690, 248, 37, 37);
			
			// Frames are drawn untinted; each is 39 px square and starts 1 px lower in x and y
			// than its swatch, so it borders the swatch by 1 px on every side.
			batch.setColor(1,1,1,1);
			batch.draw(colorKehikkoRegion, 435, 117, 39, 39);
			batch.draw(colorKehikkoRegion, 435, 182, 39, 39);
			batch.draw(colorKehikkoRegion, 435, 247, 39, 39);
			
			batch.draw(colorKehikkoRegion, 562, 117, 39, 39);
			batch.draw(colorKehikkoRegion, 562, 182, 39, 39);
			batch.draw(colorKehikkoRegion, 562, 247, 39, 39);
			
			batch.draw(colorKehikkoRegion, 689, 117, 39, 39);
			batch.draw(colorKehikkoRegion, 689, 182, 39, 39);
			batch.draw(colorKehikkoRegion, 689, 247, 39, 39);
			
			
		}
		if(worldController.continueDelay){
			font.setScale(0.6f, 0.6f);
			// Adding 1 before truncating shows 3 for a timer of 2.3 and 1 for 0.4, so the
			// countdown never shows 0 while the timer is between 0 and 1.
			font.draw(batch,String.valueOf((int) (worldController.continueTimer + 1)), 370, 260);
		}
			
	}

	public void resize(int width, int height) {
		
	}

}
