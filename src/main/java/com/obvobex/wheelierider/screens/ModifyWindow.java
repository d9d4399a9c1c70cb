/*
 * Builds a scene2d overlay in which the player picks one of three parts (driver, bike, wheels) and
 * one of nine colour numbers for it, and applies the choice to a WorldController. Construction
 * loads GamePreferences, creates the widgets and lays them out. setModifySelection swaps the on
 * and off part buttons into three holder tables, and setColorButtons marks the current colour by
 * reading the shared preferences. Each colour click writes to the controller, saves all values
 * back to preferences and refreshes the buttons, keeping preferences and controller in step. The
 * owner calls render each frame and dispose when done, and Continue hands control back to the
 * controller.
 */
package com.obvobex.wheelierider.screens;

import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.AudioManager;
import com.obvobex.wheelierider.util.GamePreferences;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.text.DecimalFormat;

public class ModifyWindow {
	
	public Stage stage;
	private Skin skinMenu;
	private Skin skinMenuFont;
	/**
	 * Shared singleton; setColorButtons reads colours from it, not from the controller, so
	 * saveSettings must update it before the radio buttons are refreshed.
	 */
	GamePreferences prefs = GamePreferences.instance;
	private Table tableMain;
	private Window winOptions;
	private Button btnWheelsOn, btnWheelsOff, btnBikeOn, btnBikeOff, btnDriverOn, btnDriverOff;
	private Button btnRadio1, btnRadio2, btnRadio3, btnRadio4, btnRadio5, btnRadio6, btnRadio7, btnRadio8, btnRadio9;
	private Button btnContinue;
	
	/**
	 * Every listener in this window does nothing unless this is true.
	 */
	private boolean enableMenuButtons = true;
	private DecimalFormat decimalFormat;
	private float screenWidth = Gdx.graphics.getWidth();
	private float screenHeight = Gdx.graphics.getHeight();
	private WorldController worldController;
	/**
	 * Which part the colour buttons edit: 1 driver, 2 bike, 3 wheels. Any other value leaves all
	 * part buttons in the off style and makes colour clicks change no controller field, though
	 * they still save.
	 */
	public int modifySelection = 1;
	/**
	 * Once init has run, each holder table contains one button, the on or off style for its part,
	 * swapped in by setModifySelection.
	 */
	private Table driverTable = new Table();
	private Table bikeTable = new Table();
	private Table wheelsTable= new Table();

	public ModifyWindow(WorldController worldController) {
		this.worldController = worldController;
		init();
	}
	
	/**
	 * Order matters: loadSettings runs first so the layout uses the stored part, and the radio
	 * buttons must exist before setColorButtons and setModifySelection touch them.
	 */
	private void init() {
		stage = new Stage();
		
		skinMenu = new Skin(Gdx.files.internal("atlas/menu.json"),new TextureAtlas("atlas/menu.pack"));
		// Sets linear filtering on the atlas page texture holding this region, so it stays smooth
		// when the stage scales it.
		skinMenu.getRegion("insta-up").getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		skinMenuFont = new Skin(Gdx.files.internal("fonts/uiskin.json"),new TextureAtlas("fonts/uiskin.atlas"));
		skinMenuFont.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Halves the glyph size of the default font for every widget that uses this skin.
		skinMenuFont.getFont("default-font").setScale(0.5f, 0.5f);
		
		loadSettings();

		decimalFormat = new DecimalFormat();
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);

		tableMain = new Table();				
		// Cells are appended to tableMain in this order: three part holders, nine radio buttons,
		// then Continue; their final places come from setPositions.
		buildTop();
		buildColorButtons();
		setColorButtons();
		buildBottom();
		
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(800, 480);			
		stack.add(tableMain);
		// Fills the part holders for the loaded selection; it also refreshes colour marks and
		// positions.
		setModifySelection();
		setPositions();		
	}
		
	private void buildTop() {
		btnDriverOn = new Button(skinMenu, "driver_on");
		btnDriverOff = new Button(skinMenu, "driver_off");
		tableMain.add(driverTable);
		// The on-style button belongs to the part already selected, so pressing it only plays the
		// click.
		btnDriverOn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				}
			}
		});
		btnDriverOff.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);				
						// Switching part saves the new selection at once and rebuilds the holders
						// and colour marks for that part.
						modifySelection = 1;
						saveSettings();
						setModifySelection();			
				}
			}
		});

		btnBikeOn = new Button(skinMenu, "bike_on");
		btnBikeOff = new Button(skinMenu, "bike_off");
		tableMain.add(bikeTable);		
		btnBikeOn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				}
			}
		});
		btnBikeOff.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);				
						modifySelection = 2;
						saveSettings();
						setModifySelection();							
				}
			}
		});

		btnWheelsOn = new Button(skinMenu, "wheels_on");
		btnWheelsOff = new Button(skinMenu, "wheels_off");
		tableMain.add(wheelsTable);
		btnWheelsOn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
				}
			}
		});
		btnWheelsOff.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);				
						modifySelection = 3;
						saveSettings();
						setModifySelection();							
				}
			}
		});
	}
	
	/**
	 * Rebuilds the three holders from modifySelection. For example, with 2 the driver and wheels
	 * holders get their off buttons and the bike holder its on button. Colour marks and positions
	 * are then refreshed because the holder contents changed.
	 */
	private void setModifySelection() {
		driverTable.clear();
		bikeTable.clear();
		wheelsTable.clear();
		btnRadio1.setVisible(false);
		if (modifySelection == 1) {
			driverTable.add(btnDriverOn);
		} else {
			driverTable.add(btnDriverOff);
		}
		if (modifySelection == 2) {
			bikeTable.add(btnBikeOn);
		} else {
			bikeTable.add(btnBikeOff);
		}
		if (modifySelection == 3) {
			wheelsTable.add(btnWheelsOn);
		} else {
			wheelsTable.add(btnWheelsOff);
		}

		setColorButtons();
		setPositions();
	}
	
	/**
	 * Nine buttons share the radio_on style; each passes its own number 1 to 9 to setColor, and
	 * button n is the one setColorButtons unchecks when the part's colour is n.
	 */
	private void buildColorButtons() {
		btnRadio1 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio1);
		btnRadio1.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(1);
				}
			}
		});
		btnRadio2 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio2);
		btnRadio2.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(2);
				}
			}
		});
		btnRadio3 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio3);
		btnRadio3.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(3);
				}
			}
		});

		btnRadio4 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio4);
		btnRadio4.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(4);
				}
			}
		});
		btnRadio5 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio5);
		btnRadio5.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(5);
				}
			}
		});
		btnRadio6 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio6);
		btnRadio6.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(6);
				}
			}
		});

		btnRadio7 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio7);
		btnRadio7.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(7);
				}
			}
		});
		btnRadio8 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio8);
		btnRadio8.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(8);
				}
			}
		});
		btnRadio9 = new Button(skinMenu, "radio_on");
		tableMain.add(btnRadio9);
		btnRadio9.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					setColor(9);
				}
			}
		});
	}
	
	/**
	 * Stores the colour on the controller field for the selected part. saveSettings then copies
	 * all three controller colours into preferences before setColorButtons reads them back;
	 * swapping those two calls would mark the previous colour. Finally the controller reapplies
	 * its colours. Example: part 3 and button 7 set wheelsColor to 7 and leave radio 7 unchecked.
	 */
	private void setColor(int colorId) {
		if (modifySelection == 1) {
			worldController.driverColor = colorId;		
		} else if (modifySelection == 2) {
			worldController.bikeColor = colorId;
		} else if (modifySelection == 3) {
			worldController.wheelsColor = colorId;
		}
		saveSettings();
		setColorButtons();
		worldController.setColors();
	}

	/**
	 * Checks every radio button, then unchecks only the one matching the selected part's stored
	 * colour, so the unchecked state marks the current choice. A stored colour outside 1 to 9
	 * leaves all nine checked.
	 */
	private void setColorButtons() {
		btnRadio1.setChecked(true);
		btnRadio2.setChecked(true);
		btnRadio3.setChecked(true);
		btnRadio4.setChecked(true);
		btnRadio5.setChecked(true);
		btnRadio6.setChecked(true);
		btnRadio7.setChecked(true);
		btnRadio8.setChecked(true);
		btnRadio9.setChecked(true);
		if (modifySelection == 1) {
			if (prefs.driverColor == 1) {
				btnRadio1.setChecked(false);
			} else if (prefs.driverColor == 2) {
				btnRadio2.setChecked(false);
			} else if (prefs.driverColor == 3) {
				btnRadio3.setChecked(false);
			} else if (prefs.driverColor == 4) {
				btnRadio4.setChecked(false);
			} else if (prefs.driverColor == 5) {
				btnRadio5.setChecked(false);
			} else if (prefs.driverColor == 6) {
				btnRadio6.setChecked(false);
			} else if (prefs.driverColor == 7) {
				btnRadio7.setChecked(false);
			} else if (prefs.driverColor == 8) {
				btnRadio8.setChecked(false);
			} else if (prefs.driverColor == 9) {
				btnRadio9.setChecked(false);
			}
		} else if (modifySelection == 2) {
			if (prefs.bikeColor == 1) {
				btnRadio1.setChecked(false);
			} else if (prefs.bikeColor == 2) {
				btnRadio2.setChecked(false);
			} else if (prefs.bikeColor == 3) {
				btnRadio3.setChecked(false);
			} else if (prefs.bikeColor == 4) {
				btnRadio4.setChecked(false);
			} else if (prefs.bikeColor == 5) {
				btnRadio5.setChecked(false);
			} else if (prefs.bikeColor == 6) {
				btnRadio6.setChecked(false);
			} else if (prefs.bikeColor == 7) {
				btnRadio7.setChecked(false);
			} else if (prefs.bikeColor == 8) {
				btnRadio8.setChecked(false);
			} else if (prefs.bikeColor == 9) {
				btnRadio9.setChecked(false);
			}
		} else if (modifySelection == 3) {
			if (prefs.wheelsColor == 1) {
				btnRadio1.setChecked(false);
			} else if (prefs.wheelsColor == 2) {
				btnRadio2.setChecked(false);
			} else if (prefs.wheelsColor == 3) {
				btnRadio3.setChecked(false);
			} else if (prefs.wheelsColor == 4) {
				btnRadio4.setChecked(false);
			} else if (prefs.wheelsColor == 5) {
				btnRadio5.setChecked(false);
			} else if (prefs.wheelsColor == 6) {
				btnRadio6.setChecked(false);
			} else if (prefs.wheelsColor == 7) {
				btnRadio7.setChecked(false);
			} else if (prefs.wheelsColor == 8) {
				btnRadio8.setChecked(false);
			} else if (prefs.wheelsColor == 9) {
				btnRadio9.setChecked(false);
			}
		}
	}
	
	private void buildBottom() {
		btnContinue = new Button(skinMenu, "continue2");
		tableMain.add(btnContinue);
		btnContinue.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (enableMenuButtons) {
					AudioManager.instance.play(SoundAssets.instance.sounds.menuClick);
					// Clearing the controller's modify flag and removing this window's input
					// processor returns control to the controller; the window is not disposed
					// here.
					worldController.modify = false;
					worldController.removeModifyWindowProcessor();
				}
			}
		});
	}
	
	private void setPositions() {
		// Running one act and draw first lets the tables lay out their cells, so the fixed
		// coordinates set below are applied after that layout pass rather than replaced by it.
		stage.act(0.25f);
		stage.draw();
		
		// Absolute stage coordinates form three columns at x 590, 780 and 970, each part holder
		// sitting above a column of three radio buttons at y 450, 360 and 270.
		driverTable.setPosition(590f, 550f);
		bikeTable.setPosition(780f, 550f);
		wheelsTable.setPosition(970f, 550f);
		
		btnRadio1.setVisible(true);
		btnRadio1.setPosition(590f, 450f);
		btnRadio2.setPosition(590f, 360f);
		btnRadio3.setPosition(590f, 270f);
		btnRadio4.setPosition(780f, 450f);
		btnRadio5.setPosition(780f, 360f);
		btnRadio6.setPosition(780f, 270f);
		btnRadio7.setPosition(970f, 450f);
		btnRadio8.setPosition(970f, 360f);
		btnRadio9.setPosition(970f, 270f);
		btnContinue.setPosition(900f, 110f);		
		btnContinue.setSize(255, 100);
		
	}
	
	/**
	 * Called every frame by the owner: the stage advances its actions by deltaTime and redraws.
	 */
	public void render(float deltaTime) {
		stage.act(deltaTime);
		stage.draw();
	}
		
	/**
	 * Reloads preferences from storage but keeps only the part selection here; colours are read
	 * from prefs directly when the buttons are marked.
	 */
	private void loadSettings () {
		prefs.load();
		modifySelection = prefs.modifySelection;
	}
	
	/**
	 * Copies the selection and the controller's three colours into preferences and persists them,
	 * so preferences always receive all four values together.
	 */
	private void saveSettings () {
		prefs.modifySelection = modifySelection;
		prefs.driverColor = worldController.driverColor;
		prefs.bikeColor = worldController.bikeColor;
		prefs.wheelsColor = worldController.wheelsColor;
		prefs.save();
	}
	
	public void resize() {
		// These coordinates match the fixed positions set in setPositions; passing false stretches
		// them to the screen instead of keeping the aspect ratio.
		stage.setViewport(1190f, 661f, false);
	}
	
	/**
	 * Releases the stage and both skins; the window must not be rendered or resized afterwards.
	 */
	public void dispose() {
		stage.dispose();
		skinMenu.dispose();
		skinMenuFont.dispose();
	}
	
}
