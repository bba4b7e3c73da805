package org.newdawn.wizards.data.ai;

import org.newdawn.wizards.data.Card;
import org.newdawn.wizards.data.Wizard;

/**
 * A move that casts a card onto the battlefield
 * 
 *
 */
public class CastCardMove implements Move {
	/** The wizard casting the card */
	private Wizard wizard;
	/** The card being cast */
	private Card card;
	/** The x coordinate to cast at */
	private int x;
	/** The y coordinate to cast at */
	private int y;
	
	/**
	 * Create a move to cast a card onto the battlefield
	 * 
	 * @param wizard The wizard whose card is being cast
	 * @param card The card being cast
	 * @param x The x coordinate to cast at
	 * @param y the y coordinate to cast at
	 */
	public CastCardMove(Wizard wizard, Card card, int x, int y) {
		// The wizard supplies both the session context and the casting unit when invoke runs.
		this.wizard = wizard;
		this.card = card;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * @see org.newdawn.wizards.data.ai.Move#invoke()
	 */
	public void invoke() {
		// The wizard's own unit is passed as the source of the cast.
		card.getType().cast(wizard, wizard.getUnit(), x, y);
		// This runs only after cast returns, so a cast that throws leaves the card with the
		// wizard.
		wizard.removeCard(card);
	}

}
