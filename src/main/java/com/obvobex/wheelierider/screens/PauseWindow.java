/*
 * Builds and runs the in-game pause menu as a scene2d Stage: a Stack holding one Table of image
 * buttons, labels and small one-cell tables, all placed by absolute coordinates rather than by
 * table layout. init loads saved settings first, because the build methods read them to choose
 * which variant of a button is shown (on or off, owned or locked). Every menu listener checks
 * enableMenuButtons. A listener that opens a popup builds a fresh Window into winOptions, adds it
 * to the stage, fades it in with showOptionsWindow(true) and clears the flag; each popup's cancel
 * path hides the window and sets the flag again. Purchases go out through the request handler and
 * come back through purchaseSuccess, which updates the owned flags, persists them and swaps the
 * affected buttons, while render drives the stage each frame and animates the continue button.
 */
package com.obvobex.wheelierider.screens;

import com.obvobex.wheelierider.IActivityRequestHandler;
import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.AudioManager;
import com.obvobex.wheelierider.util.GamePreferences;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.text.DecimalFormat;

/**
 * The constructor does all building, so an instance is ready to render as soon as it is created.
 */
public class PauseWindow {
	private WorldController worldController;			// WORLDCONTROLLER CLASS
    private SpriteBatch batch;					// SPRITEBATCH CLASS
    
    /**
     * Used for the leaderboard, Google sign-in and sign-out, and purchases. It must be non-null
     * when the constructor runs, because init calls it at once.
     */
    public IActivityRequestHandler myRequestHandler;
    
    /**
     * Holds the Stack with tableMain plus whichever popup windows are currently shown.
     */
    public Stage stage;								// STAGE CLASS
    private Skin skinMenu;                          // SKIN
    private Skin skinMenuFont;                      // SKIN
    /**
     * Formats the personal best with exactly two fraction digits, so 123.4 becomes "123.40".
     * Grouping follows the default locale.
     */
    private DecimalFormat decimalFormat;
    
    private Button btnInfo;                          // IMAGE BUTTONS
    private Button btnContinue;
    private Button btnRestart;
    private Button btnToplist;
    private Button btnRemoveAds;
    private Button btnFace;
    private Button btnInsta;
    private Button btnYoutube;
    private Button btnWheelieBike;
    private Button btnSound;
    private Button btnMusic;
    private Button btnBuySP2;
    private Button btnBuySP3;
    private Button btnBuyNoAds;
    private Button btnGames;
    private Button btnModify;
    
    private Label headerLabel;						// LABELS
    private Label topListHeaderLabel;				// LABELS
    private Label topList1Label;					// LABELS
    private Label topListDate1Label;				// LABELS
	
    private Table tableMain;						// TABLE
    
    /**
     * Always the popup built most recently. Each build...Layer method overwrites it, so
     * showOptionsWindow and the cancel listeners act only on that latest window.
     */
    private Window winOptions;						// WINDOW
	private Button btnYes;
	private Button btnCancel;
	private Button btnLogin;
	private Button btnLogout;
	private InfoWindow infoWindow;
	
	/**
	 * Shared settings singleton. loadSettings and saveSettings copy values between it and the
	 * fields below.
	 */
	GamePreferences prefs = GamePreferences.instance;
	// false while a popup window is open, so the menu buttons ignore clicks
	private boolean enableMenuButtons = true;
	/**
	 * When true, the social and buy popups draw table debug outlines; the other popups ignore it.
	 */
	private boolean debugEnabled = false;
	/**
	 * Shown under the personal best. "--" is only a placeholder until loadSettings copies
	 * prefs.date1 during init.
	 */
	private String date1 = "--";
	
        //SOUNDS/MUSIC
    private boolean sound = true;
    private Button btnSound_off;
    /**
     * One-cell holder whose single child is swapped between btnSound and btnSound_off, so the icon
     * keeps the screen position given to the table in setPositions.
     */
    private Table soundTable = new Table();
    private boolean music = true;
    private Button btnMusic_off;
    /**
     * Same one-cell swap as soundTable, for btnMusic and btnMusic_off.
     */
    private Table musicTable = new Table();
    /**
     * Slot 1 only ever has a radio_on button. Slots 2 and 3 also have a radio_off button, which is
     * shown while that item is not owned and opens the buy popup when clicked.
     */
    private Button btnStartPositionOn1;
    private Button btnStartPositionOn2;
    private Button btnStartPositionOn3;
    private Button btnStartPositionOff2;
    private Button btnStartPositionOff3;
    private Label startPositionLabel;
    private Label startPosition1Label;
    private Label startPosition2Label;
    private Label startPosition3Label;
    /**
     * Each holds either the on or the off button for its slot, so purchaseSuccess can swap them in
     * place.
     */
    private Table startPositionTable2 = new Table();
    private Table startPositionTable3 = new Table();
    
    /**
     * Mirror the prefs values and are refreshed by every saveSettings, since it ends with
     * loadSettings.
     */
    private boolean startPosition2Buyed = false;
    private boolean startPosition3Buyed = false;
    private boolean noAdsBuyed = false;
    
	 /**
	  * Styles for the buy buttons. Both use the skin's single default font object, so scaling that
	  * font also changes these buttons.
	  */
	 private TextButton.TextButtonStyle textButtonStyleSp;
	 private TextButton.TextButtonStyle textButtonStyleNoads;
    
    //PulseButton
    private float continueButtonSizeX = 280;
    private float continueButtonSizeY = 110;
    private boolean continueButtonPlus = false;
    
    /**
     * Stores the collaborators and builds everything at once. requestHandler is used inside init,
     * so it has to be supplied here.
     */
    public PauseWindow(WorldController worldController, 
			IActivityRequestHandler requestHandler, 
			SpriteBatch spriteBatch) {
		this.worldController = worldController;
		this.myRequestHandler = requestHandler;
		this.batch = spriteBatch;
		init();
	}

	/**
	 * The order matters. The skins must exist before any button, loadSettings must run before the
	 * build methods, and tableMain must be filled before setPositions moves its children.
	 * checkStartPositionButtons needs all three radio buttons, so it runs after
	 * buildStartPosition.
	 */
	private void init() {
		// Create stage
        stage = new Stage();
        
        // Gives the handler this window before anything else; purchase passes the same instance
        // again with each request.
        myRequestHandler.setPauseWindow(this);
        
        skinMenu = new Skin(Gdx.files.internal("atlas/menu.json"), 
        		new TextureAtlas("atlas/menu.pack"));
        // Linear filtering smooths the menu graphics when the stage scales them to the screen. One
        // region is enough to reach the texture page that holds it.
        skinMenu.getRegion("insta-up").getTexture().
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
		skinMenuFont = new Skin(Gdx.files.internal("fonts/uiskin.json"),
				new TextureAtlas("fonts/uiskin.atlas"));
		
        skinMenuFont.getFont("default-font").getRegion().getTexture()
		.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        // The font is shared by all labels, windows and both TextButton styles, so this 0.5 scale
        // is the base that the popup code restores after a temporary change.
        skinMenuFont.getFont("default-font").setScale(.5f, .5f);
        
        textButtonStyleSp = new TextButton.TextButtonStyle();
        textButtonStyleSp.font = skinMenuFont.getFont("default-font");
        textButtonStyleSp.font.setScale(.5f);
        textButtonStyleSp.up = skinMenu.getDrawable("buy_sp-up");
        textButtonStyleSp.down = skinMenu.getDrawable("buy_sp-dn");
        
        textButtonStyleNoads = new TextButton.TextButtonStyle();
        textButtonStyleNoads.font = skinMenuFont.getFont("default-font");
        textButtonStyleNoads.font.setScale(.5f);
        textButtonStyleNoads.up = skinMenu.getDrawable("buy_noads-up");
        textButtonStyleNoads.down = skinMenu.getDrawable("buy_noads-dn");
        
        // Besides sound and music, the build methods read date1 and the three owned flags, so all
        // of them must be loaded first.
        loadSettings(); //need to load because of Sound/Music
        
        decimalFormat = new DecimalFormat();
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        
        // Create main table
        tableMain = new Table();
        
        buildTopButtons();
        buildCenterButtons();
        buildPersonalTopList();
        buildBottomButtons();
        buildStartPosition();
        checkStartPositionButtons();

        // Lets the Android back key reach the app as Keys.BACK, where backProcessor turns it into
        // the exit popup.
        Gdx.input.setCatchBackKey(true);
        
        //clear stage
        stage.clear();
        
        //stack for popup
		Stack stack = new Stack();
		stage.addActor(stack);
		// Coordinates set later in setPositions are in the 1190 by 661 virtual space from resize,
		// so many children sit outside this 800 by 480 box.
		stack.setSize(800, 480);
		stack.add(tableMain);
		
		// Must run once before the first render, so that the children leave their table-cell
		// positions.
		setPositions();
		
		// Built last because only buildInfoWinButtons uses it, when the info popup opens.
		infoWindow = new InfoWindow(skinMenuFont);
	}
	
	/**
	 * Handles Escape and Android back by opening the exit confirmation, but only while no popup is
	 * open, so repeated presses never stack exit windows. It returns false, reporting the key as
	 * unhandled.
	 */
	InputProcessor backProcessor = new InputAdapter() {

		@Override
		public boolean keyDown(int keycode) {
			//click the escape/back button on pause menu screen
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
				if (enableMenuButtons == true) {
					Table layerExitWindow = buildExitWindowLayer();
					stage.addActor(layerExitWindow);
					showOptionsWindow(true);
					enableMenuButtons = false;
				}
			}

			return false;
		}
	};
	
	
	/**
	 * Adds the header and the top-right icon row. Their placement comes from setPositions, not
	 * from the order of the add calls.
	 */
	private void buildTopButtons() {
    	
        headerLabel = new Label("WHEELIE RIDER", skinMenuFont);
        headerLabel.setFontScale(0.9f);
        tableMain.add(headerLabel);
        
        // + Info button +
     	btnInfo = new Button(skinMenu, "info");
        tableMain.add(btnInfo);
        btnInfo.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
			    	  
		    		  Table layerInfoWindow = buildInfoWindowLayer();
			    	  stage.addActor(layerInfoWindow);
			          showOptionsWindow(true); 
			          enableMenuButtons = false;
		    	  }
		      }
		 });
        
        // + Music button +
        btnMusic = new Button(skinMenu, "music");
        btnMusic_off = new Button(skinMenu, "music_off");
        // Only the variant that matches the saved setting goes into musicTable. The other variant
        // is kept in a field so the listeners can swap it in.
        if (music) {
        	musicTable.add(btnMusic);
        	} else {
        	musicTable.add(btnMusic_off);
        	}
        tableMain.add(musicTable);
        // Tapping the on icon turns music off: swap the cell child, re-place the actors, then
        // persist. saveSettings runs before onSettingsUpdated, so prefs already hold the new value
        // when AudioManager is notified.
        btnMusic.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
          	  if (enableMenuButtons == true) {
          		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
          		  musicTable.clear();
          		  musicTable.add(btnMusic_off);
          		  setPositions();
          		  music = false;
                    saveSettings(); //to save new value to prefs
                    AudioManager.instance.onSettingsUpdated();
          	  }
            }
       });
        // Reverse of the listener above, turning music back on with the same save-then-notify
        // order.
        btnMusic_off.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
          	  if (enableMenuButtons == true) {
          		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
          		  musicTable.clear();
          		  musicTable.add(btnMusic);
          		  setPositions();
          		  music = true;
                    saveSettings(); //to save new value to prefs
                    AudioManager.instance.onSettingsUpdated();
          	  }
            }
       });

        // + Sound button +
        btnSound = new Button(skinMenu, "sound");
        btnSound_off = new Button(skinMenu, "sound_off");
        if (sound) {
        	soundTable.add(btnSound);
        	} else {
        	soundTable.add(btnSound_off);
        	}
        tableMain.add(soundTable);
        // Same swap for sound effects. Unlike music, no AudioManager notification follows; only
        // the saved preference changes.
        btnSound.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
          	  if (enableMenuButtons == true) {
          		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
          		  soundTable.clear();
          		  soundTable.add(btnSound_off);
          		  setPositions();
          		  sound = false;
                    saveSettings(); //to save new value to prefs
          	  }
            }
       });
        // Reverse of the listener above, turning sound back on.
        btnSound_off.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
          	  if (enableMenuButtons == true) {
          		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
          		  soundTable.clear();
          		  soundTable.add(btnSound);
          		  setPositions();
          		  sound = true;
                    saveSettings(); //to save new value to prefs
          	  }
            }
       });
        
        // + Games button +
        btnGames = new Button(skinMenu, "games");
        tableMain.add(btnGames);
        // Opens the Google Play Games popup, the same window the toplist button shows when not
        // logged in.
        btnGames.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
			    	  
		    		  Table layerSocialWindow = buildSocialWindowLayer();
			    	  stage.addActor(layerSocialWindow);
			          showOptionsWindow(true); 
			          enableMenuButtons = false;
		    	  }
		      }
		 });
        
        // + Modify button +
        btnModify = new Button(skinMenu, "modify");
        tableMain.add(btnModify);
        // Leaves enableMenuButtons set. It only flags worldController.modify and asks the
        // controller to add its modify-window input processor.
        btnModify.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
		    		  worldController.modify = true;
		    		  worldController.addModifyWindowProcessor();
		    	  }
		      }
		 });
	}
	
	private void buildCenterButtons() {
		
        // + Facebook button +
        btnFace = new Button(skinMenu, "face");
        tableMain.add(btnFace);
        // The link buttons open an external URI and leave the menu enabled, since no popup is
        // shown.
        btnFace.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					 Gdx.net.openURI("https://social.example/game-page");
		    	  }
		      }
		 });
        
        // + Insta button +
        btnInsta = new Button(skinMenu, "insta");
        tableMain.add(btnInsta);
        btnInsta.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
			    		Gdx.net.openURI("https://photos.example/studio-page");
		    	  }
		      }
		 });
        
        // + Youtube button +
        btnYoutube = new Button(skinMenu, "youtube");
        tableMain.add(btnYoutube);
        btnYoutube.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
			    		Gdx.net.openURI("https://video.example/channel/studio-channel");
		    	  }
		      }
		 });
        
        // + WheelieBike button +
        btnWheelieBike = new Button(skinMenu, "wheeliebike");
        tableMain.add(btnWheelieBike);
        btnWheelieBike.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
			    		Gdx.net.openURI("https://store.example/apps/details?id=com.example.bikegame");
		    	  }
		      }
		 });
        
        // + RemoveAds button +
        if (!noAdsBuyed) {
     	btnRemoveAds = new Button(skinMenu, "removeads");
        tableMain.add(btnRemoveAds);
        btnRemoveAds.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
          	 if (enableMenuButtons == true) {
          		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
          		Table layerWindowBuyItems = buildBuyItemsWindowLayer();
          		stage.addActor(layerWindowBuyItems);
    			showOptionsWindow(true); 
    			enableMenuButtons = false;
			}
            }
      });
        }
        
        // + Toplist button +
     	btnToplist = new Button(skinMenu, "toplist");
        tableMain.add(btnToplist);
        // updateGoogleGames runs before prefs.googleGamesLogged is read. When logged in, the
        // handler shows the leaderboard; otherwise the Google Play Games popup offers a login.
        btnToplist.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
            	if (enableMenuButtons == true) {
	        		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					worldController.updateGoogleGames();
	        		if (prefs.googleGamesLogged) {
                    	myRequestHandler.showLeaderboard();
                        } else {
                      	Table layerTopListNotLogged = buildSocialWindowLayer();
                  		stage.addActor(layerTopListNotLogged);
                  		showOptionsWindow(true); 
                  		enableMenuButtons = false;
                    }         
            	}
            }
        });
	}
	
	/**
	 * The text is fixed when init runs. For example, a top1 of 1534.5 shows as "1,534.50 m" in a
	 * locale that groups with commas.
	 */
	private void buildPersonalTopList() {
        topListHeaderLabel = new Label("PERSONAL BEST", skinMenuFont);
        topListHeaderLabel.setFontScale(0.7f);
        tableMain.add(topListHeaderLabel);
        topList1Label = new Label(decimalFormat.format(worldController.top1)+" m", skinMenuFont);
        topList1Label.setFontScale(0.55f);
        tableMain.add(topList1Label);
        topListDate1Label = new Label(date1, skinMenuFont);
        topListDate1Label.setFontScale(0.45f);
        tableMain.add(topListDate1Label);
	}
	
	/**
	 * Restart asks for confirmation in a popup, while continue calls worldController.pause()
	 * directly with no popup.
	 */
	private void buildBottomButtons() {
    	
        // + Restart button +
        btnRestart = new Button(skinMenu, "restart");
        tableMain.add(btnRestart);
        btnRestart.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
		    		  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				    	Table layerRestartWindow = buildRestartWindowLayer();
							stage.addActor(layerRestartWindow);
		          	showOptionsWindow(true); 
		          	enableMenuButtons = false;
		          
		    	  }
		      }
		 });
        
        // + Continue button +
        btnContinue = new Button(skinMenu, "continue");
        tableMain.add(btnContinue);
        btnContinue.addListener(new ChangeListener() {
		      public void changed(ChangeEvent event, Actor actor) {
		    	  if (enableMenuButtons == true) {
         		 AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				    worldController.pause();
		    	  }
		      }
		 });
        
	}
	
	/**
	 * The labels 0m, 400m and 800m sit under three radio slots. Slots 2 and 3 show the on button
	 * with a white label when owned, and the off button with a grey label when not.
	 */
	private void buildStartPosition() {
		 startPositionLabel = new Label("START POSITION", skinMenuFont);
		 startPositionLabel.setFontScale(0.55f);
	     tableMain.add(startPositionLabel);
			 
	    startPosition1Label = new Label("0m", skinMenuFont);
	    startPosition1Label.setFontScale(0.45f);
		tableMain.add(startPosition1Label);
			 
		startPosition2Label = new Label("400m", skinMenuFont);
		startPosition2Label.setFontScale(0.45f);
		tableMain.add(startPosition2Label);
        
		startPosition3Label = new Label("800m", skinMenuFont);
		startPosition3Label.setFontScale(0.45f);
        tableMain.add(startPosition3Label);
        
        btnStartPositionOn1 = new Button(skinMenu, "radio_on");
		tableMain.add(btnStartPositionOn1);
		// A Button toggles its own checked state on click, so both branches call
		// checkStartPositionButtons to bring the checked state back in line with
		// worldController.startPosition, even for clicks made while a popup is open.
		btnStartPositionOn1.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	System.out.println("clicked1");
		        if (enableMenuButtons == true) {
		    		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					worldController.setStartPosition(1);
					checkStartPositionButtons();
		    	} else {
					checkStartPositionButtons();
		    	}
		    }
		});
		
		btnStartPositionOn2 = new Button(skinMenu, "radio_on");
		btnStartPositionOff2 = new Button(skinMenu, "radio_off");
		if (startPosition2Buyed) { //owns item
			startPositionTable2.add(btnStartPositionOn2);
        	startPosition2Label.setColor(1f,1f,1f,1f);
        } else {
        	startPositionTable2.add(btnStartPositionOff2);
        	// A 0.4 grey marks a locked start position; purchaseSuccess resets it to white.
        	startPosition2Label.setColor(.4f,.4f,.4f,1f);
        }
    	tableMain.add(startPositionTable2);

    	btnStartPositionOn2.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		        if (enableMenuButtons == true) {
		    		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					worldController.setStartPosition(2);
					checkStartPositionButtons();
		    	} else {
					checkStartPositionButtons();
		    	}
		    }
		});
    	// Clicking a locked slot opens the buy popup instead of selecting it.
    	btnStartPositionOff2.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		        if (enableMenuButtons == true) {
		    		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
		    		Table buildWindowLayerStoreBuyItems = buildBuyItemsWindowLayer();
			    	stage.addActor(buildWindowLayerStoreBuyItems);
			    	showOptionsWindow(true); 
					enableMenuButtons = false;
		    	}
		    }
		});
    	
    	btnStartPositionOn3 = new Button(skinMenu, "radio_on");
		btnStartPositionOff3 = new Button(skinMenu, "radio_off");
		if (startPosition3Buyed) { //owns item
			startPositionTable3.add(btnStartPositionOn3);
        	startPosition3Label.setColor(1f,1f,1f,1f);
        } else {
        	startPositionTable3.add(btnStartPositionOff3);
        	startPosition3Label.setColor(.4f,.4f,.4f,1f);
        }
		
    	tableMain.add(startPositionTable3);
    	
    	// Same selection logic as slot 1, for position 3.
    	btnStartPositionOn3.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		        if (enableMenuButtons == true) {
		    		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					worldController.setStartPosition(3);
					checkStartPositionButtons();
		    	} else {
					checkStartPositionButtons();
		    	}
		    }
		});
    	// Same buy-popup path as the locked slot 2.
    	btnStartPositionOff3.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		        if (enableMenuButtons == true) {
		    		AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
		    		System.out.println("StartPositionOff3");
		    		Table buildWindowLayerStoreBuyItems = buildBuyItemsWindowLayer();
			    	stage.addActor(buildWindowLayerStoreBuyItems);
			    	showOptionsWindow(true); 
					enableMenuButtons = false;
		    	}
		    }
		});
	}
	
	/**
	 * Here "checked" is the unselected look: all three buttons are set checked, and then only the
	 * current start position is unchecked. For startPosition 2, buttons 1 and 3 end checked and 2
	 * unchecked; a value outside 1 to 3 leaves all three checked.
	 */
	private void checkStartPositionButtons() {
		btnStartPositionOn1.setChecked(true);
    	btnStartPositionOn2.setChecked(true);
		btnStartPositionOn3.setChecked(true);
		if (worldController.startPosition == 1) {
			btnStartPositionOn1.setChecked(false);
		} else if (worldController.startPosition == 2) {
    		btnStartPositionOn2.setChecked(false);
    	} else if (worldController.startPosition == 3) {
    		btnStartPositionOn3.setChecked(false);
    	}
	}
	
	/**
	 * Its contents depend on prefs.googleGamesLogged at the moment it is built, and it is rebuilt
	 * on every open. The hide call here only queues a hidden start, because the window is not on
	 * the stage yet; the caller adds it and then shows it.
	 */
	private Table buildSocialWindowLayer() {
		winOptions = new Window("Google Play Games", skinMenuFont);
		winOptions.add(buildSocialWinButtons()).pad(10, 10, 10, 10);
		winOptions.setColor(1, 1, 1, 1);
		winOptions.setMovable(false);
		showOptionsWindow(false);
		if (debugEnabled) {
			winOptions.debug();
		}
		winOptions.pack();
		// pack computes the preferred size, and setSize then overrides it with a fixed 650 by 360.
		winOptions.setSize(650, 360);
		winOptions.setPosition(240, 100);
		return winOptions;
	}
	
	private Table buildSocialWinButtons() {
		Table table = new Table();

		// Raises the shared font to 0.6 only for the status label, then puts it back to 0.5, since
		// every other label and both TextButton styles draw with that same font.
		skinMenuFont.getFont("default-font").setScale(.6f, .6f);
		if (prefs.googleGamesLogged) {
			table.add(new Label("You are logged in", skinMenuFont)).pad(10, 0, 30, 0).row();
		} else {
			table.add(new Label("You are not logged in", skinMenuFont)).pad(10, 0, 30, 0).row();
		}
		skinMenuFont.getFont("default-font").setScale(.5f, .5f);
		
		// + Cancel button +
		btnCancel = new Button(skinMenu, "cancel");
		// A top pad of 140 pushes the buttons toward the bottom of the window, and the 50 pads
		// separate cancel from login or logout.
		table.add(btnCancel).pad(140, 0, 0, 50);
		btnCancel.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				showOptionsWindow(false);
				enableMenuButtons = true;
			}
		});

		// Each build creates exactly one of the login and logout buttons, chosen by the current
		// flag.
		if (prefs.googleGamesLogged) {
			// + Logout button +
			btnLogout = new Button(skinMenu, "logout");
			table.add(btnLogout).pad(140, 50, 0, 0);
			btnLogout.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					// The flag is flipped and saved before the sign-out request, so the stored
					// state changes whatever the sign-out call then does.
					prefs.googleGamesLogged = false;
					saveSettings();
					
					myRequestHandler.GoogleAPIsignOut();
					showOptionsWindow(false);
					enableMenuButtons = true;
				}
			});
		} else {
			// + Login button +
			btnLogin = new Button(skinMenu, "login");
			table.add(btnLogin).pad(140, 50, 0, 0);
			btnLogin.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					// Mirrors logout: the flag is set and saved before the sign-in request is
					// made.
					prefs.googleGamesLogged = true;
					saveSettings();
					
					myRequestHandler.GoogleAPIsignIn();
					showOptionsWindow(false);
					enableMenuButtons = true;
				}
			});
		}
		return table;
	}

	private Table buildBuyItemsWindowLayer() {
        winOptions = new Window("Buy Items", skinMenuFont);
        winOptions.add(buildBuyItemsWinButtons()).pad(10, 10, 10, 10);
        winOptions.setColor(1, 1, 1, 1);
		winOptions.setMovable(false);
        // + Hide Options Window (under stage) +
        showOptionsWindow(false);
        if (debugEnabled)
        	winOptions.debug();
        winOptions.pack();
        // Taller than the other small popups, at 490, to fit three buy buttons plus cancel.
        winOptions.setSize(650,490);
        winOptions.setPosition(240, 100);
        return winOptions;
    }
    
    /**
     * Prices come from worldController.priceList by index: 0 for no ads, 1 for 400m and 2 for
     * 800m. The list must hold at least three entries when this popup opens.
     */
    private Table buildBuyItemsWinButtons() {
        Table table = new Table();
        
        skinMenuFont.getFont("default-font").setScale(.6f, .6f);
        table.add(new Label("BUY:", skinMenuFont)).pad(10,0,10,0).row();
        skinMenuFont.getFont("default-font").setScale(.5f, .5f);
        // + Buy button +
        btnBuySP2 = new TextButton("    Start Position 400m   "+worldController.priceList.get(1), textButtonStyleSp);
        table.add(btnBuySP2).pad(10,0,0,0).row();
        btnBuySP2.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
                // An owned item is not bought again; the click only plays the sound.
                if (!startPosition2Buyed) {
                    purchase("startposition2");
          		}
            }
        });
        
        btnBuySP3 = new TextButton("     Start Position 800m  "+worldController.priceList.get(2), textButtonStyleSp);
        table.add(btnBuySP3).pad(10,0,0,0).row();
        btnBuySP3.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
                if (!startPosition3Buyed) {
                    purchase("startposition3");
          		}
            }
        });
        
        btnBuyNoAds = new TextButton("Remove Ads   "+worldController.priceList.get(0), textButtonStyleNoads);
        table.add(btnBuyNoAds).pad(10,0,0,0).row();
        btnBuyNoAds.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
                if (!noAdsBuyed) {
                    purchase("noads");
          		}
            }
        });
        
		btnCancel = new Button(skinMenu, "cancel");
		table.add(btnCancel).pad(30,0,10,0);
        btnCancel.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
            AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
                showOptionsWindow(false); // hide window
                enableMenuButtons = true;
           }
        });

		return table;
	}
	
	public void updatePrices() {
	}
	
	/**
	 * Passes this window and the SKU to the platform, and the result arrives later through
	 * purchaseSuccess. The SKUs used here are noads, startposition2 and startposition3.
	 */
	public void purchase(String sku) {
		myRequestHandler.purchase(PauseWindow.this, sku);
	}
	
	/**
	 * Each start-position purchase also grants the lower tiers. startposition3 sets the flags for
	 * 2, 3 and no ads, startposition2 sets 2 and no ads, and noads sets only no ads, while any
	 * other SKU changes nothing. After saving, the owned buttons replace the off buttons in their
	 * one-cell tables and the labels turn white, then setPositions re-places everything.
	 */
	public void purchaseSuccess(String purchaseSKU) {
		if (purchaseSKU.equals("noads")) { //one time
			Gdx.app.log("TAG", "purchaseSKU: " + purchaseSKU);
			noAdsBuyed = true;
			saveSettings();
			// btnRemoveAds is null when no ads was already owned at init.
			if (btnRemoveAds != null)
			btnRemoveAds.setVisible(false);
		} else if (purchaseSKU.equals("startposition2")) {
			startPosition2Buyed = true;
			noAdsBuyed = true;
			saveSettings();
			if (btnRemoveAds != null)
			btnRemoveAds.setVisible(false);
			startPositionTable2.clear();
			startPositionTable2.add(btnStartPositionOn2);
			startPosition2Label.setColor(1f,1f,1f,1f);
			setPositions();
		} else if (purchaseSKU.equals("startposition3")) {
			startPosition2Buyed = true;
			startPosition3Buyed = true;
			noAdsBuyed = true;
			saveSettings();
			if (btnRemoveAds != null)
			btnRemoveAds.setVisible(false);
			startPositionTable2.clear();
			startPositionTable2.add(btnStartPositionOn2);
			startPosition2Label.setColor(1f,1f,1f,1f);
			startPositionTable3.clear();
			startPositionTable3.add(btnStartPositionOn3);
			startPosition3Label.setColor(1f,1f,1f,1f);
			setPositions();
		}
	}
	
	private Table buildInfoWindowLayer() {
        winOptions = new Window("About Wheelie Rider", skinMenuFont);
        winOptions.add(buildInfoWinButtons()).pad(10, 10, 10, 10);
        winOptions.setColor(1, 1, 1, 1);
		winOptions.setMovable(false);
        // + Hide Options Window (under stage) +
        showOptionsWindow(false);
        winOptions.pack();
        // Larger than the other popups so it can fit the 800 by 400 scroll pane and the cancel
        // button.
        winOptions.setSize(1000,550);
        winOptions.setPosition(100, 20);
        return winOptions;
    }

    private Table buildInfoWinButtons() {
        Table table = new Table();

        // Vertical scrolling only, so long info text wraps inside the fixed 800 width rather than
        // scrolling sideways.
        Table tableInfoScroll = infoWindow.buildTableInfoText();
        ScrollPane scrollPane = new ScrollPane(tableInfoScroll);
        table.add(scrollPane).width(800).height(400).row();
        scrollPane.setScrollingDisabled(true, false);//disable x axis

		// + Cancel button +
		btnCancel = new Button(skinMenu, "cancel");
		// The negative bottom pad pulls the cancel button closer to the window edge.
		table.add(btnCancel).pad(15, 0, -10, 0);
		btnCancel.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				showOptionsWindow(false);
				enableMenuButtons = true;
			}
		});
		return table;
	}
    
	private Table buildRestartWindowLayer() {
        winOptions = new Window("Restart game? ", skinMenuFont);
        winOptions.add(buildRestartWinButtons()).pad(10, 10, 10, 10);
        winOptions.setColor(1, 1, 1, 1);
		winOptions.setMovable(false);
        // + Hide Options Window (under stage) +
        showOptionsWindow(false);
        winOptions.pack();
        winOptions.setSize(650,360);
        winOptions.setPosition(240, 100);
        return winOptions;
    }
    
    /**
     * Two stacked rows: the question on top, shifted left by a -200 pad, and the two buttons
     * below.
     */
    private Table buildRestartWinButtons() {
        Table table = new Table();
        Table tableTop = new Table();
        Table tableBottom = new Table();
        
        Label unlockLabel = new Label("Are you sure want to restart?", skinMenuFont);
        unlockLabel.setFontScale(0.6f);
        tableTop.add(unlockLabel).pad(10, -200, 30, 0);
        
		// + Cancel button +
		btnCancel = new Button(skinMenu, "cancel");
		tableBottom.add(btnCancel).pad(140, 0, 0, 50);
        btnCancel.addListener(new ChangeListener() {
		          public void changed(ChangeEvent event, Actor actor) {
		        	  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
		              showOptionsWindow(false); // hide window
		              enableMenuButtons = true;
		          }
		      });
        
        // + Yes button +
     	btnYes = new Button(skinMenu, "yes");
     	tableBottom.add(btnYes).pad(140, 50, 0, 0);
        // Calls restart directly; this listener neither hides the window nor sets
        // enableMenuButtons again.
        btnYes.addListener(new ChangeListener() {
		          public void changed(ChangeEvent event, Actor actor) {
		        	  AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
		        	  worldController.restart();
		          }
		      });
        
		table.add(tableTop).row();
		table.add(tableBottom);

		return table;
	}
	
	private Table buildExitWindowLayer() {
        winOptions = new Window("Exit game?", skinMenuFont);
        winOptions.add(buildExitWinButtons()).pad(10, 10, 10, 10);
        winOptions.setColor(1, 1, 1, 1);
		winOptions.setMovable(false);
        // + Hide Options Window (under stage) +
        showOptionsWindow(false);
        winOptions.pack();
        winOptions.setSize(650,360);
        winOptions.setPosition(240, 100);
        return winOptions;
    }
    
    /**
     * Same layout as the restart popup. Here cancel plays no click sound, and yes calls
     * worldController.exit.
     */
    private Table buildExitWinButtons() {
        Table table = new Table();
        Table tableTop = new Table();
        Table tableBottom = new Table();
        
        Label unlockLabel = new Label("Are you sure want to exit?", skinMenuFont);
        unlockLabel.setFontScale(0.6f);
        tableTop.add(unlockLabel).pad(10, -200, 30, 0);
        
		// + Cancel button +
		btnCancel = new Button(skinMenu, "cancel");
		tableBottom.add(btnCancel).pad(140, 0, 0, 50);
		btnCancel.addListener(new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
			showOptionsWindow(false); // hide window
			enableMenuButtons = true;
		}
		});
        
        // + Yes button +
     	btnYes = new Button(skinMenu, "yes");
     	tableBottom.add(btnYes).pad(140, 50, 0, 0);
     	btnYes.addListener(new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
			worldController.exit();
		}
		});
        
		table.add(tableTop).row();
		table.add(tableBottom);

		return table;
	}
    
    /**
     * A zero duration means each alpha change takes effect on the next act. A build method queues
     * the hide before the add and the caller then queues the show; both sequences run in that
     * order in the same act, so the window ends opaque and touchable.
     */
    private void showOptionsWindow(boolean visible) {
		float alphaTo = visible ? 1 : 0;
        float duration = 0;
        Touchable touchable = visible ? Touchable.enabled : Touchable.disabled;

        // Acts only on winOptions, which every build method replaces, so it always targets the
        // most recently built popup. Hiding a window that is on the stage also removes it, so
        // closed popups do not pile up; the build methods hide theirs before it is added.
        SequenceAction action = Actions.sequence(Actions.touchable(touchable),
                Actions.alpha(alphaTo, duration)
        );
        if (!visible && winOptions.getStage() != null) {
            action.addAction(Actions.removeActor());
        }
        winOptions.addAction(action);
    }
    
    /**
     * Copies indexes 0 to 5 into the controller's array. The source must hold at least six
     * entries, or an ArrayIndexOutOfBoundsException is thrown, and any extra entries are ignored.
     */
    public void setTopListArray(String[] topListStringArray) {
		
		worldController.topListArray[0] = topListStringArray[0];
		worldController.topListArray[1] = topListStringArray[1];
		worldController.topListArray[2] = topListStringArray[2];
		worldController.topListArray[3] = topListStringArray[3];
		worldController.topListArray[4] = topListStringArray[4];
		worldController.topListArray[5] = topListStringArray[5];
		
	}
	
	/**
	 * Acting by 0.25 s and drawing once lets queued zero-length actions finish and lets the tables
	 * lay out; the positions and sizes below then overwrite that cell layout. Adding a child to a
	 * one-cell table triggers a new layout that would move actors back into cells, so the
	 * listeners call this again after each swap.
	 */
	public void setPositions() {
		stage.act(0.25f);
		stage.draw();
		
		headerLabel.setPosition(405, 610);
		btnRestart.setPosition(30, 30);
		btnRestart.setSize(280,110);
		btnContinue.setPosition(875, 30);
		btnContinue.setSize(280,110);
		btnToplist.setPosition(432, 162);
		btnToplist.setSize(320,140);
		// Guarded because btnRemoveAds is null when no ads was owned at init.
		if (!noAdsBuyed) {
			btnRemoveAds.setPosition(20, 162);
			btnRemoveAds.setSize(320,140);
		}
		topListHeaderLabel.setPosition(440, 120);
		topList1Label.setPosition(420, 80);
		topListDate1Label.setPosition(650, 80);
		
		// All coordinates are in the 1190 by 661 virtual space set in resize.
		btnInfo.setPosition(1100, 580);
		
		musicTable.setPosition(1020, 580);
		
		soundTable.setPosition(940, 580);
		
		btnGames.setPosition(860, 580);
		btnModify.setPosition(1100, 492);
		btnModify.setSize(70,70);

		btnFace.setPosition(20, 580);
		btnInsta.setPosition(110, 580);
		btnYoutube.setPosition(200, 580);
		btnWheelieBike.setPosition(23, 492);
		btnFace.setSize(70,70);
		btnInsta.setSize(70,70);
		btnYoutube.setSize(70,70);
		btnWheelieBike.setSize(70,70);

		startPositionLabel.setPosition(890, 268);
		btnStartPositionOn1.setPosition(910, 208);
		startPositionTable2.setPosition(985, 208);
		startPositionTable3.setPosition(1060, 208);
		startPosition1Label.setPosition(915, 188);
		startPosition2Label.setPosition(980, 188);
		startPosition3Label.setPosition(1055, 188);
		
		
	}

	/**
	 * Advances and draws the stage, then steps the continue button size by 0.4 per call,
	 * regardless of deltaTime, so the pulse speed follows the frame rate.
	 */
	public void render(float deltaTime) {
		stage.act(deltaTime);
		stage.draw();
		
		// pulse the continue button between sizes 275 and 285
		if (continueButtonPlus) {
			continueButtonSizeX += 0.4f;
			continueButtonSizeY += 0.4f;
		} else {
			continueButtonSizeX -= 0.4f;
			continueButtonSizeY -= 0.4f;
		}
		
		// Starting from 280 and shrinking, X reaches 275 or less after about 13 calls, flips to
		// growing until it reaches 285, and then shrinks again.
		if (continueButtonSizeX <= 275) {
			continueButtonPlus = true;
		} else if (continueButtonSizeX >= 285) {
			continueButtonPlus = false;
		}
		
		// Keeps the button centred at (1016, 86) while it changes size. With a width of 280, x = 1
		// - 140 + 1015 = 876.
		btnContinue.setSize(continueButtonSizeX, continueButtonSizeY);
		btnContinue.setPosition(1-continueButtonSizeX/2+1015,
				1-continueButtonSizeY/2+85);
		
	}
	
    /**
     * Reloads prefs from storage before copying, so the fields take the saved values rather than
     * whatever the singleton held.
     */
    private void loadSettings() {
        prefs.load();
        sound = prefs.sound;
        music = prefs.music;
        date1 = prefs.date1;
        
        //new items
        startPosition2Buyed = prefs.startPosition2Buyed;
        startPosition3Buyed = prefs.startPosition3Buyed;
        noAdsBuyed = prefs.noAdsBuyed;
    }
    
	 /**
	  * Writes only sound, music and the three owned flags, then reloads, so the fields and prefs
	  * agree after every save. The login listeners set googleGamesLogged on prefs directly before
	  * calling this.
	  */
	 private void saveSettings() {
	       prefs.sound = sound;
	       prefs.music = music;
	       //new items
	       prefs.startPosition2Buyed = startPosition2Buyed;
	       prefs.startPosition3Buyed = startPosition3Buyed;
	       prefs.noAdsBuyed = noAdsBuyed;
	       prefs.save();
	       loadSettings();
	   }
	
	/**
	 * Stretches a fixed 1190 by 661 virtual area over the screen without keeping the aspect ratio;
	 * every coordinate in setPositions and render is in that space.
	 */
	public void resize() {
		stage.setViewport(1190, 661, false); //width, height
	}

	/**
	 * Releases the stage and both skins, so the instance must not be rendered afterwards.
	 */
	public void dispose() {
		stage.dispose();
        skinMenu.dispose();
        skinMenuFont.dispose();
	}

}
