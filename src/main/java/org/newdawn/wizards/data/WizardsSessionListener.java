package org.newdawn.wizards.data;

/**
 * A listener to be notified of events occurring in wizards sessions
 */
public interface WizardsSessionListener {
	/**
	 * Notification that some magic happened
	 * 
	 * @param unit The unit that did something magical
	 */
	public void magicHappened(Unit unit);
	
	/**
	 * Notification that a unit was added into the game
	 * 
	 * @param unit The unit added
	 */
	public void unitAdded(Unit unit);

	/**
	 * Notification that a projectile has been fired
	 * 
	 * @param x The x coordinate of the origin of the shot
	 * @param y The y coordinate of the origin of the shot 
	 * @param tx The x coordinate of the destination of the shot 
	 * @param ty The y coordinate of the destination of the shot 
	 * @param projectile The sprite used to represent the projectile
	 * @param splash The graphical representation indicating that the projectile hit
	 * @param magic True if the shot is magical
	 */
	public void projectileFired(int x, int y, int tx, int ty, int projectile, int splash, boolean magic);

	/**
	 * Notification that a unit has completed a move
	 * 
	 * @param unit The unit that has completed a move
	 * @param x The x coordinate of the move
	 * @param y The y coordinate of the move
	 */
	public void unitMoveEnded(Unit unit, int x, int y);
	
	/**
	 * Notification that a unit has been moved 
	 * 
	 * @param unit The unit that has moved
	 * @param x The x coordinate of the move
	 * @param y The y coordinate of the move
	 */
	public void unitMoved(Unit unit, int x, int y);
	
	/**
	 * Notification that some player has a new card in its deck
	 * 
	 * @param wizard The wizard who has the new card
	 * @param index The index in the players hand that the card is coming at
	 * @param card The card that is coming to the player
	 */
	public void newCard(Wizard wizard, int index, Card card);

	/**
	 * A unit has been killed
	 * 
	 * @param source The source of the kill
	 * @param unit The unit that was killed
	 * @param hits The hits dealt by the kill
	 */
	public void unitDied(Unit source, Unit unit, int hits);
	
	/**
	 * Notifications that a unit was hurt by another unit
	 * 
	 * @param source A unit responsible for the damage
	 * @param unit The unit that was hurt
	 * @param hits The hits dealt to the unit
	 */
	public void unitHurt(Unit source, Unit unit, int hits);
	
	/**
	 * Notification that a wizard's turn has started
	 * 
	 * @param wizard The wizard taking the turn
	 */
	public void turnStarted(Wizard wizard);
}
