package org.newdawn.wizards.data;

/**
 * A single card held in a wizard's hand
 */
public class Card {
	/** The type of card this is */
	private CardType type;
	
	/**
	 * Create a new card
	 * 
	 * @param type The type of card this is
	 */
	public Card(CardType type) {
		this.type = type;
	}
	
	/**
	 * Get the type of this card
	 * 
	 * @return The type of this card
	 */
	public CardType getType() {
		return type;
	}
	
	/**
	 * Check if this card can be cast at a given location
	 * 
	 * @param wizard The wizard casting the card
	 * @param castingUnit The unit doing the casting
	 * @param x The x coordinate to cast at
	 * @param y The y coordinate to cast at
	 * @return True if the card can be cast there
	 */
	public boolean canCast(Wizard wizard, Unit castingUnit, int x, int y) {
		return type.canCast(wizard, castingUnit, x, y);
	}
}
