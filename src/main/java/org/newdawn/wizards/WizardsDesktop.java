package org.newdawn.wizards;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * The desktop start point of the game
 *
 */
public class WizardsDesktop {
	/**
	 * Open the game's window
	 * 
	 * @param args The command line arguments (unused)
	 */
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 480;
		config.height = 800;
		config.title = "Wizards";
		config.useGL20 = true;
		new LwjglApplication(new Wizards(), config);
	}
}
