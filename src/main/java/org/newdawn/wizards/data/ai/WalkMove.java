package org.newdawn.wizards.data.ai;

import org.newdawn.gdx.Path;
import org.newdawn.wizards.data.Unit;

/**
 * A move that represents a walk from A to B
 * 
 *
 */
public class WalkMove implements Move {
	/** The path the unit will walk when moved */
	private Path path;
	/** The unit that will walk */
	private Unit unit;
	
	/**
	 * Create a new move representing the path of a move around the battle field
	 * 
	 * @param unit The unit that will do the moving
	 * @param path The path that the unit must walk
	 */
	public WalkMove(Unit unit, Path path) {
		// The path is used as given, with no check that the unit can walk it.
		this.path = path;
		this.unit = unit;
	}
	
	/**
	 * @see org.newdawn.wizards.data.ai.Move#invoke()
	 */
	public void invoke() {
		// Delegates entirely to the unit, using the path fixed at construction.
		unit.move(path);
	}

}
