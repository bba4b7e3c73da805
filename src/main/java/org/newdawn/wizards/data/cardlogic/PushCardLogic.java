package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;

/**
 * The logic behind the push cards
 * 
 *
 */
public class PushCardLogic implements MagicCardLogic {
	/** The power of the spell */
	private int power;
	
	/**
	 * Create a new set of push logic
	 * 
	 * @param power The power of this card (impacts hit chance)
	 */
	public PushCardLogic(int power) {
		this.power = power;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, Wizard wizard, final Unit source, int x, int y) {
		// The target is fixed at cast time and kept for the deferred push.
		final Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				if (Rules.magicAttackSucceeds(power, target)) {
					// The direction uses positions at the time the task runs, not at cast time.
					int dx = target.getX() - source.getX();
					int dy = target.getY() - source.getY();
					
					// Horizontal offset takes priority, and vertical is used only when dx is 0.
					// For example, source (2,2) and target (5,3) give dx 3, which pushes (1,0).
					// Equal positions give no push.
					if (dx < 0) {
						target.push(-1,0);
					} else if (dx > 0) {
						target.push(1,0);
					} else if (dy > 0) {
						target.push(0,1);
					} else if (dy < 0) {
						target.push(0,-1);
					}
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
