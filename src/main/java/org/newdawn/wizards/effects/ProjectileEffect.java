/*
 * Blocking effect that flies a rotated 48 px tile from a start point to a target point. It waits
 * 10 updates, plays a magic or arrow sound, then moves an equal share of the distance each update
 * until the step count is reached. The tile is drawn only once moving starts.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;

public class ProjectileEffect implements Effect {
	private float x,y;
	private float dx, dy;
	private float steps = 15;
	private int count;
	private int sprite;
	private float ang;
	private int started = 10;
	private boolean magic;
	
	public ProjectileEffect(int sx, int sy, int tx, int ty, int sprite, boolean magic) {
		x = sx;
		y = sy;
		// Total displacement; each moving update adds dx/steps and dy/steps.
		dx = tx - x;
		dy = ty - y;
		
		ang = (float) Math.toDegrees(Math.atan2(dy, dx));
		this.sprite = sprite;
		// At most 32 px per step by Manhattan distance, in whole steps. Going from (0,0) to (96,64)
		// gives 160/32 = 5 steps of (19.2, 12.8).
		steps = (float) Math.ceil((Math.abs(dx) + Math.abs(dy)) / 32);
		this.magic = magic;
	}
	
	@Override
	public void draw() {
		if (started <= 0) {
			Resources.TILES.draw((int) x, (int) y, 48, 48, sprite,1, (int) ang);
		}
	}

	@Override
	public void update() {
		if (started > 0) {
			started--;
			if (started == 0) {
				if (magic) {
					Resources.EFFECT5.play(0.5f);
				} else {
					Resources.ARROWSHOT1.play(0.5f);
				}
			}
		} else {
			x += dx/steps;
			y += dy/steps;
			// Steps are counted only while moving, so the 10-update delay does not count toward
			// finishing.
			count ++;
		}
	}

	@Override
	public boolean finished() {
		// If start and target coincide, steps is 0 and this is true straight away, before the
		// delay runs.
		return count >= steps;
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

}
