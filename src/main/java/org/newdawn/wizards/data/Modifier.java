package org.newdawn.wizards.data;

/**
 * A definition for a class providing modifiers to units
 * 
 */
public interface Modifier {
	/**
	 * Get an attack modification
	 * 
	 * @return The number to add to attack
	 */
	public int getAttackModification();
	
	/**
	 * Get a defence modification
	 * 
	 * @return The number to add to defence
	 */
	public int getDefendModification();
	
	/**
	 * Get a move modification
	 * 
	 * @return The number to add to move
	 */
	public int getMoveModification();
	
	/**
	 * Get the sprite to represent this modifier
	 * 
	 * @return The sprite to represent this modifier
	 */
	public int getSprite();
	
	/**
	 * Check if the modifier should be shown as an icon
	 * 
	 * @return True if this should be an icon
	 */
	public boolean isIcon();
	
	/**
	 * Called at the start of the units turn
	 * 
	 * @param unit The unit that is starting a turn
	 */
	public void startTurn(Unit unit);
	
	/**
	 * Check if this modifier is complete and should be removed
	 * 
	 * @return True if this modifier is complete and should be removed
	 */
	public boolean complete();
}
