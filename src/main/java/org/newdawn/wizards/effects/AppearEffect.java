/*
 * Blocking effect that spins tile 18 over a unit while the unit's own fade value rises from 0 to
 * 1, ending when that fade reaches 1.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;
import org.newdawn.wizards.data.Unit;

public class AppearEffect implements Effect {
	private Unit unit;
	private int time = 10;
	
	public AppearEffect(Unit unit) {
		this.unit = unit;
	}
	
	@Override
	public void draw() {
		// Drawn only while fade is strictly between 0 and 1; alpha falls and rotation grows toward
		// 720 degrees as fade rises.
		if (unit.getFade() < 1) {
			if (unit.getFade() > 0) {
				Resources.TILES.draw((int) (unit.getDrawX() * 54) + 27, (int) (unit.getDrawY() * 54) + 60, 48, 48, 18, 1-unit.getFade(), (int) (unit.getFade() * 720));
			}
		}
	}

	@Override
	public void update() {
		// The sound plays on the tenth update only.
		time--;
		if (time == 0){
			Resources.EFFECT3.play(0.3f);
		}
	}

	@Override
	public boolean finished() {
		return unit.getFade() >= 1;
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

}
