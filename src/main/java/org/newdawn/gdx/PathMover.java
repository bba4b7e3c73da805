package org.newdawn.gdx;

/** 
 * The entity moving across the tile map that the path is being searched for.
 * Provides information on the location and size of the mover.
 */
public interface PathMover {
	
	/**
	 * The position is the covered tile with the smallest coordinates. Width and height give the
	 * tiles covered, as atTarget uses them.
	 */
	public int getX();
	public int getY();
	public int getWidth();
	public int getHeight();

}
