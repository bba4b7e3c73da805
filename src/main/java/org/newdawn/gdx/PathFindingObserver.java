package org.newdawn.gdx;

/**
 * The observer interface that will be notified about changes to
 * to the stat of the path finding algorithm (for the sake of 
 * complex visualisation)
 * 
 *
 */
public interface PathFindingObserver {
	/**
	 * A new path find is occuring
	 */
	public void startFind();
	
	/**
	 * Notification that the path finder visisted a given node
	 * 
	 * @param x The x coordinate of the node visited
	 * @param y The y coordinate of the node visited
	 */
	public void visited(int x, int y);
}
