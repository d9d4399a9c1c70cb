/*
 * Starts the game in an 800 by 480 desktop window, the same size as the GUI camera, and gives
 * WheelieRider a DesktopRequestHandler for its platform requests.
 */
package com.obvobex.wheelierider.desktop;

import com.obvobex.wheelierider.WheelieRider;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "The game";
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new WheelieRider(new DesktopRequestHandler()), config);
	}
}
