/*
 * Contract for one timed story step: drawn, updated, reset, checked, skipped.
 */
package org.newdawn.wizards.data.story;

public interface Action {
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	public void render();
	public void update();
	public void reset();
	public boolean complete();
	public void end();
	public int getRenderSlot();
}
