/*
 * One-shot, non-blocking effect: its update plays a hit sound, puts the target into its hurt
 * animation and writes a line to the target wizard's session log. Nothing is drawn, and finished
 * always returns true.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;
import org.newdawn.wizards.data.Unit;

public class DamageIndicatorEffect implements Effect {
	private Unit target;
	private int hits;
	private Unit source;
	
	public DamageIndicatorEffect(Unit source, Unit target, int hits) {
		this.target = target;
		this.source = source;
		this.hits = hits;
	}
	
	@Override
	public void draw() {
	}

	@Override
	public void update() {
		Resources.HIT2.play(0.3f);
		target.setAnimation(Unit.HURT, true);
		
		if (source != null) {
			// With a source, zero hits logs a miss, a negative count logs a heal without the
			// amount, and a positive count logs the damage.
			if (hits == 0) {
				target.getWizard().getSession().log(source.getType().getName()+" misses the "+target.getType().getName());
			} else if (hits < 0) {
				target.getWizard().getSession().log(source.getType().getName()+" heals the "+target.getType().getName());
			} else {
				target.getWizard().getSession().log(source.getType().getName()+" hits "+target.getType().getName()+" for "+hits);
			}
		} else {
			// Without a source, zero hits logs nothing; hits of -3 logs healed for 3.
			if (hits > 0) {
				target.getWizard().getSession().log(target.getType().getName()+" is hurt for "+hits);
			} else if (hits < 0) {
				target.getWizard().getSession().log(target.getType().getName()+" healed for "+-hits);
			}
		}
	}

	@Override
	public boolean finished() {
		return true;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

}
