package org.newdawn.wizards;

/**
 * A visual effect played over the game board
 */
public interface Effect {
	/**
	 * Draw the effect, called inside the batch
	 */
	public void draw();
	
	/**
	 * Update the effect, called once per game tick
	 */
	public void update();
	
	/**
	 * Check if the effect has run its course
	 * 
	 * @return True if the effect can be removed
	 */
	public boolean finished();
	
	/**
	 * Check if the effect holds back later effects and the game until it finishes
	 * 
	 * @return True if the effect is blocking
	 */
	public boolean isBlocking();
}
