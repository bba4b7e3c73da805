package org.newdawn.wizards.data.modifiers;

import org.newdawn.wizards.data.Modifier;
import org.newdawn.wizards.data.Unit;

/**
 * A modifier that impacts any single attribute of a unit
 * 
 *
 */
public class GenericModifier implements Modifier {
	/** The sprite index applied */
	private int sprite;
	/** The name of the attribute modified on the target */
	private String attribute;
	/** The value applied */
	private int value;
	/** The attack modifier factored into the attack modifier of the target */
	private int attackMod;
	/** The defense modifier factored into the defend modifier of the target */
	private int defendMod;
	/** The move modifier factored into the move modifier of the target */
	private int moveMod;
	
	/**
	 * Create a new modifer to be applied onto a target
	 * 
	 * @param target The target being modified
	 * @param sprite The sprite to flash over the target
	 * @param attribute The name of the attribute being modified
	 * @param value The value to apply to the modfied attribute
	 */
	public GenericModifier(Unit target, int sprite, String attribute, int value) {
		this.sprite = sprite;
		this.attribute = attribute;
		this.value = value;
		
		// Only these three names are recognised, and the match is case-sensitive. Any other name
		// leaves all three modifications at 0. A null attribute throws here.
		if (attribute.equals("attack")) {
			attackMod = value;
		} else if (attribute.equals("defend")) {
			defendMod = value;
		} else if (attribute.equals("move")) {
			moveMod = value;
		}
	}
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#startTurn(org.newdawn.wizards.data.Unit)
	 */
	public void startTurn(Unit unit) {
		
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#complete()
	 */
	public boolean complete() {
		// This never completes, so the modifier stays on the unit unless it is removed elsewhere.
		return false;
	}
	
	/**
	 * @see org.newdawn.wizards.data.Modifier#getSprite()
	 */
	public int getSprite() {
		return sprite;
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
		// This is non-zero only when the attribute was "attack".
		return attackMod;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#getDefendModification()
	 */
	public int getDefendModification() {
		// This is non-zero only when the attribute was "defend".
		return defendMod;
	}

	/**
	 * @see org.newdawn.wizards.data.Modifier#getMoveModification()
	 */
	public int getMoveModification() {
		if (moveMod != 0) {
			System.out.println("Apply move mod");
		}
		// This is non-zero only when the attribute was "move".
		return moveMod;
	}

}
