package org.newdawn.wizards;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.StateBasedGame;

/**
 * The splash screen showing the game's name, a tap moves on to the menu
 *
 */
public class SplashState extends EmptyState {
	/** The game in which this state is running */
	private StateBasedGame game;
	
	@Override
	public void setup(StateBasedGame game, int width, int height) {
		this.game = game;
	}

	@Override
	public void draw() {
		String name = "Wizards";
		int xp = (int) ((480 - Resources.FONT.getBounds(name).width) / 2);
		Resources.FONT.draw(CurrentBatch.get(), name, xp, 390);
	}

	@Override
	public void mouseDown(int x, int y) {
		game.enterState(Wizards.MENU_STATE);
	}
}
