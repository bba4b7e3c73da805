package org.newdawn.wizards;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;

/**
 * The splash screen showing the game's name, a tap moves on to the menu
 *
 */
public class SplashState implements State {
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

	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
	}

	@Override
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
	}

	@Override
	public boolean controlPressed(int control) {
		return false;
	}

	@Override
	public void enter() {
	}

	@Override
	public void leave() {
	}

	@Override
	public void preEnter() {
	}

	@Override
	public void update() {
	}

	@Override
	public void mouseAltPressed(int x, int y) {
	}

	@Override
	public void mouseUp(int x, int y) {
	}
}
