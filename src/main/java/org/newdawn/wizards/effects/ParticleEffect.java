/*
 * Base for effects built from up to 20 particles, which subclasses add when constructed. Each
 * update moves and fades the live particles, and the effect finishes on the first update that
 * finds none alive. Dead and empty slots are skipped in both draw and update.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;

public abstract class ParticleEffect implements Effect {
	/**
	 * Starts false, so finished stays false until update has run once.
	 */
	private boolean allDead;
	private Particle[] particles = new Particle[20];
	private int count;
	
	@Override
	public void draw() {
		for (int i=0;i<particles.length;i++) {
			Particle p = particles[i];
			if (p != null) {
				
				if (!p.isDead()) {
					p.draw();
				}
			}
		}
	}

	@Override
	public void update() {
		allDead = true;
		for (int i=0;i<particles.length;i++) {
			Particle p = particles[i];
			if (p != null) {
				
				if (!p.isDead()) {
					allDead = false;
					p.update();
				}
			}
		}
	}

	@Override
	public boolean finished() {
		return allDead;
	}

	protected void addParticle(Particle p) {
		// Fills slots in order; a 21st particle throws ArrayIndexOutOfBoundsException.
		particles[count] = p;
		count++;
	}
	
	protected class Particle {
		private float life = 1;
		private float x, y;
		private float vx, vy;
		private float decay;
		private int tile;
		private int ang;
		
		public Particle(float x, float y, float vx, float vy, float decay, int tile) {
			this.x = x;
			this.y = y;
			this.vx = vx;
			this.vy = vy;
			this.decay = decay;
			this.tile = tile;
			// Rotates the tile to face its direction of travel; velocity (0,5) gives 90 degrees.
			ang = (int) Math.toDegrees(Math.atan2(vy, vx)); 
		}
		
		public void draw() {
			Resources.TILES.draw((int) x, (int) y, 48, 48, tile, life, ang);
		}
		
		public void update() {
			// life starts at 1 and doubles as draw alpha; a decay of 0.1 ends it after about 10
			// updates.
			life -= decay;
			x += vx;
			y += vy;
		}
		
		public boolean isDead() {
			return life <= 0;
		}
	}
}
