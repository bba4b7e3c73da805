package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.SessionTask;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;

/**
 * A logic for movement based spells
 * 
 *
 */
public class TeleportCardLogic implements MagicCardLogic {
	/** The power level of the spell */
	private int power;
	
	/**
	 * Create a new logic for movement based spells
	 * 
	 * @param power The power level of the spell
	 */
	public TeleportCardLogic(int power) {
		this.power = power;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, final Wizard wizard, final Unit source, final int x, final int y) {
		// The magic effect is reported at the source's starting square before the move is queued.
		wizard.getSession().magicHappened(source);
		wizard.getSession().queueTask(new SessionTask() {
			public void run() {
				// The move is deferred to the session queue. The second report is then made at the
				// unit's new position.
				source.moveTo(x,y);
				wizard.getSession().magicHappened(source);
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
