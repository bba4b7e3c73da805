package org.newdawn.wizards.data.ai;

import org.newdawn.wizards.data.Unit;

/**
 * A move that results in an attack being carried out by one of the wizards' units
 * 
 *
 */
public class AttackMove implements Move {
	/** The unit the attack will be carried out by */
	private Unit unit;
	/** The target of the attack */
	private Unit target;
	
	/**
	 * Create a new move corrisponding to an attack by one unit on another
	 * 
	 * @param unit The unit attacking
	 * @param target The unit to be attacked
	 */
	public AttackMove(Unit unit, Unit target) {
		// Only references are kept. Nothing is checked here, so the units' state when invoke runs
		// is what applies.
		this.unit = unit;
		this.target = target;
	}
	
	/**
	 * @see org.newdawn.wizards.data.ai.Move#invoke()
	 */
	public void invoke() {
		// Delegates entirely to the attacking unit. The target is the one fixed at construction.
		unit.attack(target);
	}

}
