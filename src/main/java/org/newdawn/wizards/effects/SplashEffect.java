/*
 * Blocking burst of seven particle tiles flung outward at speed 5 in evenly spaced directions,
 * fading over about 10 updates, with one sound on the first update.
 */
package org.newdawn.wizards.effects;

import org.newdawn.wizards.Resources;

public class SplashEffect extends ParticleEffect {
	private boolean played = false;
	
	public SplashEffect(float x, float y, int splash) {
		float speed = 5;
		int count = 7;
		float decay = 0.1f;
		
		for (int i=0;i<count;i++) {
			// Angles step by 2π/7, about 51.4 degrees apart.
			float ang = (float) ((Math.PI*2 / count) * i);
			Particle p = new Particle(x, y, (float) (Math.cos(ang) * speed), (float) (Math.sin(ang) * speed), decay, splash);
			addParticle(p);
		}
	}
	
	@Override
	public void update() {
		if (!played) {
			
			Resources.RESULT4.play(0.3f);
			played = true;
		}
		super.update();
	}
	
	@Override
	public boolean isBlocking() {
		return true;
	}

}
