package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.modifiers.PoisonModifier;

/**
 * The logic behind the poison spells
 * 
 *
 */
public class PoisonCardLogic implements MagicCardLogic {
	/** The power of the spells effect */
	private int power;
	
	/**
	 * Create the logic to execute a poison spell
	 * 
	 * @param power The power of the spell (impacts hit chance)
	 */
	public PoisonCardLogic(int power) {
		this.power = power;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, final Wizard wizard, final Unit source, int x, int y) {
		// The target is looked up once at cast time and kept for the deferred task.
		final Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		// The hit roll and the poisoning run later from the session queue, after the projectile is
		// reported.
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				if (Rules.magicAttackSucceeds(power, target)) {
					// A new modifier is added per success, so each one starts its own turn count
					// at 2.
					target.addModifier(new PoisonModifier());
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
