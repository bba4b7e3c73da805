package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.modifiers.FreezeModifier;

/**
 * The logic behind the freeze spells
 * 
 *
 */
public class FreezeCardLogic implements MagicCardLogic {
	/** The power level of the spell */
	private int power;

	/**
	 * Create a new freeze spell logic
	 *  
	 * @param power The power of spell (affects hit change)
	 */
	public FreezeCardLogic(int power) {
		this.power = power;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type,
			final Wizard wizard, final Unit source, int x, int y) {
		// The target is fixed at cast time and captured for the deferred task.
		final Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		// The hit roll and the freeze run later from the session queue, after the projectile is
		// reported.
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				if (Rules.magicAttackSucceeds(power, target)) {
					// Each successful hit adds a new modifier, and each one starts with its own
					// turn count.
					target.addModifier(new FreezeModifier());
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
