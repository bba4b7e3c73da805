package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;

/**
 * The logic to execute the convert type magic cards
 * 
 *
 */
public class ConvertCardLogic implements MagicCardLogic {
	/** The power level of the card */
	private int power;
	
	/** 
	 * Create a new set of convert card logic
	 * 
	 * @param power The power of the card
	 */
	public ConvertCardLogic(int power) {
		this.power = power;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, final Wizard wizard, final Unit source, int x, int y) {
		// The target is looked up once, when the card is cast. The deferred task acts on that unit
		// even if it has since moved.
		final Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		// The success roll and the change of owner run later, from the session's task queue, not
		// during cast.
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				if (Rules.magicAttackSucceeds(power, target)) {
					// The unit is removed from its current owner before the caster adds it, so it
					// moves between wizards.
					target.getWizard().removeUnit(target);
					wizard.addUnit(target);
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
