package org.newdawn.gdx;

/**
 * The general interface to any piece of content filling the game
 * 
 *
 */
public interface State {
	
	/**
	 * Called every frame inside the batch. update runs on its own fixed rate, separate from draw.
	 */
	public void draw();
	public void mouseDown(int x, int y);
	public void mouseDragged(int oldx, int oldy, int newx, int newy);
	public void mouseMoved(int oldx, int oldy, int newx, int newy);
	public boolean controlPressed(int control);
	public void enter();
	public void leave();
	public void preEnter();
	/**
	 * Called once, when the state is added, with the screen size.
	 */
	public void setup(StateBasedGame game, int width, int height);
	public void update();
	public void mouseAltPressed(int x, int y);
	public void mouseUp(int x, int y);
}
