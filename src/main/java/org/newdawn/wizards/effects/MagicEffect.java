/*
 * Blocking effect that spins tile 18 over a unit for ten updates, fading it in while its rotation
 * winds down from 720 degrees, then plays a sound.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;
import org.newdawn.wizards.data.Unit;

public class MagicEffect implements Effect {
	private Unit unit;
	private int time = 10;
	
	public MagicEffect(Unit unit) {
		this.unit = unit;
	}
	
	@Override
	public void draw() {
		// p runs from 1 down to 0: at time 5, alpha is 0.5 and rotation 360 degrees.
		float p = time / 10f;
		Resources.TILES.draw((int) (unit.getDrawX() * 54) + 27, (int) (unit.getDrawY() * 54) + 60, 48, 48, 18, 1-p, (int) (p * 720));
	}

	@Override
	public void update() {
		time--;
		if (time == 0){
			Resources.EFFECT3.play(0.3f);
		}
	}

	@Override
	public boolean finished() {
		// time starts at 10, so this turns true after the eleventh update.
		return time < 0;
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

}
