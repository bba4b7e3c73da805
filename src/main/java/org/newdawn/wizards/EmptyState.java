package org.newdawn.wizards;

import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;

/**
 * An empty state, a black screen that does nothing. The menu and splash screens extend it and
 * override only the calls they use.
 *
 */
public class EmptyState implements State {
	@Override
	public void setup(StateBasedGame game, int width, int height) {
	}

	@Override
	public void draw() {
	}

	@Override
	public void mouseDown(int x, int y) {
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
