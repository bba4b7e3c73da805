package org.newdawn.wizards.data.modifiers;

import org.newdawn.wizards.data.Modifier;
import org.newdawn.wizards.data.Unit;

/**
 * A modifier applied as a result of poison spells
 * 
 *
 */
public class PoisonModifier implements Modifier {
	/** The number of turns the unit stays poisoned for */
	private int turns=2;
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#startTurn(org.newdawn.wizards.data.Unit)
	 */
	public void startTurn(Unit unit) {
		// turns goes 2 → 1 → 0 → -1, so complete() first returns true after the third call.
		turns--;
		// A null source is passed, so the damage is not credited to any unit.
		unit.damage(null, 1);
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
		return 45;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#isIcon()
	 */
	public boolean isIcon() {
		return true;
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
