package org.newdawn.gdx;

/**
 * The general interface for classes providing path finding in the
 * tile based game
 * 
 */
public interface PathFinder {
	
	
	/**
	 * Resets search state between finds. AStarPathFinder returns open nodes to its pool and
	 * invalidates the marks from earlier searches.
	 */
	public void clear();
	/**
	 * Find a path from the mover's location to the target
	 * location (tx,ty) avoiding blockages.
	 * 
	 * @param mover The entity that will be moving along the path, this provides a place to pass context information about the game entity doing the moving, e.g. can it fly?
	 * @param tx The x coordinate of the target location
	 * @param ty The y coordinate of the target location
	 * @param max The maximum search distance we'll allow for this path
	 * @param ignoreFinalOccupation True if we can ignore final occupation
	 * @param runAway True if we're trying to run away from the target
	 * @return The path found from start to end or null if no path could be found.
	 */
	public Path findPath(PathMover mover, int tx, int ty, int max, boolean ignoreFinalOccupation, boolean runAway);
	
	/**
	 * Set the observer to be notified about events in the path finder
	 * 
	 * @param observer The observer who wishes to be notified about events in the pathfinder
	 */
	public void setObserver(PathFindingObserver observer);
}
