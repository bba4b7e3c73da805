package org.newdawn.gdx;

/**
 * This describes the tile map that will be searched by the path finding algorithms.
 *
 */
public interface PathFinderMap {
	/**
	 * Check if a given location is blocked, i.e. blocks movement of the supplied mover
	 * 
	 * @param mover The entity that will be moving along the path
	 * @param mover2 The entity that is trying to be ignored
	 * @param sx The starting x coordinate
	 * @param sy The starting y coordinate
	 * @param x The x coordinate of the location to check
	 * @param y The y coordinate of the location to check
	 * @param ignoreFinal True if we can ignore if the next location is occupied
	 * @return True if the location is blocked
	 */
	public boolean blocked(PathMover mover, PathMover mover2, int sx, int sy, int x, int y, boolean ignoreFinal);
	
	/**
	 * Check if a location contains a valid tile
	 * 
	 * @param x The x coordinate of the location in question
	 * @param y The y coordinate of the location in question
	 */
	public boolean validLocation(int x, int y);
	
	/** 
	 * Get the actor at a give location
	 * 
	 * @param x Get coordinate
	 * @param y The y coordinate
	 * @return The mover that has been found this location
	 */
	public PathMover getMoverAt(int x, int y);
	
	/**
	 * Check if a location has been discovered yet
	 * 
	 * @param x The x coordinate of the location
	 * @param y The y coordinate of the location
	 * @return True if a location has been discovered
	 */
	public boolean discovered(int x, int y);
	
	/**
	 * The width in tiles of the map
	 * 
	 * @return The width in number of tiles of the map
	 */
	public int getWidth();
	
	/**
	 * The height in tiles of the map
	 * 
	 * @return The height in number of tiles of the map
	 */
	public int getHeight();
}
