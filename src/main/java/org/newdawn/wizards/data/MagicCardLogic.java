package org.newdawn.wizards.data;

/**
 * The definition of a class used to apply logic for spell cards
 * 
 */
public interface MagicCardLogic {
	/**
	 * Apply the particular spell card logic
	 * 
	 * @param type The card being used
	 * @param wizard The wizard casting the spell
	 * @param casting The source unit 
	 * @param x The x target location
	 * @param y The y target location
	 */
	public void cast(CardType type, Wizard wizard, Unit casting, int x, int y);
	
	/**
	 * Get the stat name for this card
	 * 
	 * @return The name of the stat
	 */
	public String getStat();

	/**
	 * Get the value of the stat for this card
	 * 
	 * @return The value of the stat
	 */
	public int getStatValue();
}
