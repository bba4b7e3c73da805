package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.modifiers.GenericModifier;

/**
 * Spell logic that adds modifiers to targets
 * 
 *
 */
public class ModifierCardLogic implements MagicCardLogic {
	/** The strength of the spell */
	private int power;
	/** The attribute being modified */
	private String attribute;
	/** The value of the modification */
	private int value;
	/** The sprite index used to display the modification */
	private int sprite;
	
	/**
	 * Create a new instance of a modifier based spell
	 * 
	 * @param power The power of the spell
	 * @param attribute The attribute name being affected
	 * @param value The value to apply to the affected attribute
	 * @param sprite The sprite to display if any
	 */
	public ModifierCardLogic(int power, String attribute, int value, int sprite) {
		this.power = power;
		this.attribute = attribute;
		this.value = value;
		this.sprite = sprite;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, 
			final Wizard wizard, final Unit source, int x, int y) {
		// The target is chosen when the card is cast and captured for the queued task that
		// resolves the spell.
		final Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		// The roll happens when the session runs the task, not during cast.
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				if (Rules.magicAttackSucceeds(power, target)) {
					// GenericModifier only acts on "attack", "defend" and "move". Any other
					// attribute name gives a modifier with no stat change. Each success adds a
					// separate modifier.
					target.addModifier(new GenericModifier(target, sprite, attribute, value));
				}
			}
		});
	}

	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#getStat()
	 */
	public String getStat() {
		return "Power";
	}

	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#getStatValue()
	 */
	public int getStatValue() {
		return power;
	}

}
