package com.obvobex.wheelierider;

import com.obvobex.wheelierider.screens.LoadGameScreen;
import com.obvobex.wheelierider.util.Assets;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The start of the game on every platform. The assets are not freed in dispose, because every
 * restart calls it.
 */
public class WheelieRider extends Game {

	private IActivityRequestHandler myRequestHandler;

	public WheelieRider(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		Assets.instance.init(new AssetManager());
		SoundAssets.instance.init(new AssetManager());
		setScreen(new LoadGameScreen(this, myRequestHandler, false));
	}
}
