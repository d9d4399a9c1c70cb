package com.obvobex.wheelierider.util;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Singleton for the menu skins. LoadGameScreen reads skinMenuFont.
 */
public class MenuAssets { 
	public static final MenuAssets instance = new MenuAssets();
	public Skin skinMenuFont;

	private MenuAssets() {}
}
