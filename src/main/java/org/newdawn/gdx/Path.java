package org.newdawn.gdx;

import java.util.ArrayList;

/**
 * A path made up of a sequence of tile steps
 */
public class Path {
	/** the list of steps collected so far */
	private ArrayList<int[]> steps;
	
	/**
	 * Create a new empty path
	 */
	public Path() {
		steps = new ArrayList<int[]>();
	}
	
	/**
	 * Add a step at the end of this path
	 * 
	 * @param x The x coordinate of the tile we've stepped on
	 * @param y The y coordinate of the tile we've stepped on
	 */
	public void addEnd(int x, int y) {
		// addEnd appends while add prepends. generatePath walks back from the goal using add, so
		// the first step is the mover's own tile.
		steps.add(new int[] { x, y });
	}
	
	/**
	 * Add a step at the start of this path
	 * 
	 * @param x The x coordinate of the tile we've stepped on
	 * @param y The y coordinate of the tile we've stepped on
	 */
	public void add(int x, int y) {
		steps.add(0, new int[] { x, y });
	}	
	/**
	 * Get the length of the path, i.e. the number of steps
	 * 
	 * @return The number of steps in this path
	 */
	public int getLength() {
		return steps.size();
	}
	
	/**
	 * Get the x coordinate for the step at the given index
	 * 
	 * @param index The index of the step whose x coordinate should be retrieved
	 * @return The x coordinate at the step
	 */
	public int getX(int index) {
		int[] dat = steps.get(index);
		return dat[0];
	}

	/**
	 * Get the y coordinate for the step at the given index
	 * 
	 * @param index The index of the step whose y coordinate should be retrieved
	 * @return The y coordinate at the step
	 */
	public int getY(int index) {
		int[] dat = steps.get(index);
		return dat[1];
	}
	
	/**
	 * Extend the path by one more move in the direction of the last step
	 * 
	 * @param len Not used, the path is always extended by one move
	 */
	public void extend(int len) {
		// Needs at least two steps. It repeats the last move, e.g. steps (2,2),(3,2) gain (4,2).
		int n = steps.size() - 2;
		int dx = steps.get(n+1)[0] - steps.get(n)[0];
		int dy = steps.get(n+1)[1] - steps.get(n)[1];
		
		addEnd((getX(n+1)+dx),(getY(n+1)+dy)); 
	}
	
	/**
	 * A linear scan matching both coordinates.
	 */
	public boolean contains(int x, int y) {
		for (int i=0;i<steps.size();i++) {
			int[] dat = steps.get(i);
			if (dat[0] == x && dat[1] == y) {
				return true;
			}
		}
		return false;
	}
}
