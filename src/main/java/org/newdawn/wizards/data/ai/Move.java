package org.newdawn.wizards.data.ai;

/**
 * A move that the AI can carry out
 * 
 *
 */
public interface Move {
	/**
	 * Execute the move
	 */
	public void invoke();
}
