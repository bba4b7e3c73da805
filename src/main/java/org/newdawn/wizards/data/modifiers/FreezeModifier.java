package org.newdawn.wizards.data.modifiers;

import org.newdawn.wizards.data.Modifier;
import org.newdawn.wizards.data.Unit;

/**
 * A modifer applied as a result of a freeze spell
 * 
 *
 */
public class FreezeModifier implements Modifier {
	/** The number of turns we're frozen for */
	private int turns=2;
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#startTurn(org.newdawn.wizards.data.Unit)
	 */
	public void startTurn(Unit unit) {
		// turns goes 2 → 1 → 0 → -1, so complete() first returns true after the third call.
		turns--;
		// Using up all the unit's moves and marking it as having attacked stops it acting this
		// turn.
		unit.useMoves(unit.getMove());
		unit.setAttacked(true);
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#complete()
	 */
	public boolean complete() {
		// This becomes true only once turns drops below zero.
		return turns < 0;
	}
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#getSprite()
	 */
	public int getSprite() {
		return 48;
	}
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#isIcon()
	 */
	public boolean isIcon() {
		return false;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#getAttackModification()
	 */
	public int getAttackModification() {
		return 0;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#getDefendModification()
	 */
	public int getDefendModification() {
		return 0;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#getMoveModification()
	 */
	public int getMoveModification() {
		return 0;
	}

}
