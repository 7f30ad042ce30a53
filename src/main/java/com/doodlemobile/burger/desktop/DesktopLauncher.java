/*
 * Opens an 800x480 desktop window titled "Burger" on the LWJGL3 backend and runs BurgerGame in it,
 * handing the game the desktop implementations of its platform helper and its ads helper.
 */
package com.doodlemobile.burger.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.stubs.DesktopAdsHelper;
import com.doodlemobile.burger.stubs.DesktopHelper;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Burger");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new BurgerGame(new DesktopHelper(), new DesktopAdsHelper()), config);
	}
}
