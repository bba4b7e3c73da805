package org.newdawn.gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A helper to allow the current batch to be drawn on
 */
public class CurrentBatch {
	/** The current batch to be drawn to */
	private static SpriteBatch batch;
	
	/**
	 * Returns null until set is called. StateBasedGame sets it before each state draw.
	 */
	public static SpriteBatch get() {
		return batch;
	}
	
	public static void set(SpriteBatch newBatch) {
		batch = newBatch;
	}
}
