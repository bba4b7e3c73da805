package org.newdawn.wizards.data.cardlogic;

import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.Wizard;

/**
 * A class that carries out the damage type magical cards
 * 
 *
 */
public class DamageCardLogic implements MagicCardLogic {
	/** The power level of this cards */
	private int power;
	/** The damage delt by this card to individual units */
	private int damage;
	/** True if this card affects more than just the target */
	private boolean splash;
	
	/**
	 * Create a new instance of the damage type magic records
	 * 
	 * @param power The power level of the card (affects changes to hit)
	 */
	public DamageCardLogic(int power) {
		// This form gives single-target damage of 1. Splash keeps the Java default of false.
		this.power = power;
		this.damage = 1;
	}

	/**
	 * Create a new instance of the damage type magic records
	 * 
	 * @param power The power level of the card (affects changes to hit)
	 * @param damage The amount of damage this spell should do
	 * @param splash True if the spell should hit more than just the target
	 */
	public DamageCardLogic(int power, int damage, boolean splash) {
		this.power = power;
		this.damage = damage;
		this.splash = splash;
	}
	
	/**
	 * @see org.newdawn.wizards.data.MagicCardLogic#cast(org.newdawn.wizards.data.CardType, org.newdawn.wizards.data.Wizard, org.newdawn.wizards.data.Unit, int, int)
	 */
	public void cast(CardType type, Wizard wizard, Unit source, int x, int y) {
		Unit target = wizard.getSession().getUnitAt(x, y);
		wizard.getSession().projectileFired(source.getX(), source.getY(), x, y, type.getProjectile(), type.getSplash(), true);
		// Like the other spells, the roll is queued on the session. The wizard's own unit counts as
		// the attacker.
		Rules.resolveMagicAttack(wizard.getSession(), wizard.getUnit(), type, target, power, damage);

		if (splash) {
			// This visits the 3x3 block around the target.
			for (int xp=-1;xp<2;xp++) {
				for (int yp=-1;yp<2;yp++) {
					// The centre is skipped because the main attack above has already hit it.
					if ((xp == 0) && (yp == 0)) {
						continue;
					}
					
					Unit splashTarget = wizard.getSession().getUnitAt(x+xp,y+yp);
					// Empty squares around the target are ignored.
					if (splashTarget == null) {
						continue;
					}
					
					// Splash hits are weaker than the main hit. For example, power 3 and damage 2
					// give each neighbour power 2 and damage 1.
					Rules.resolveMagicAttack(wizard.getSession(), wizard.getUnit(), type, splashTarget, power-1, 1);
				}
			}
		}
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
