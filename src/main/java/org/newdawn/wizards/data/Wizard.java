package org.newdawn.wizards.data;

import java.util.ArrayList;

/**
 * A wizard representation used to track wizards within a game. Wizards
 * allow casting of spells from the cards they hold
 */
public class Wizard {
	/** The magic bonus from the last/current turn */
	private int addedMagic;
	/** The deck of cards that this wizard will be using on this game */
	private ArrayList<CardType> deck = new ArrayList<CardType>();
	/** The set of units controlled by this wizard */
	private ArrayList<Unit> units = new ArrayList<Unit>();
	/** The cards held by this wizard that can be used this turn */
	private Card[] hand = new Card[7];
	/** The amount of magic this wizard has in pool */
	private int magic = 1;
	/** The session this wizard is part of */
	private WizardsSession session;
	/** True if the wizard is dead */
	private boolean dead = false;
	/** The controller providing input for this wizard */
	private WizardController controller;
	/** The team this wizard is alloacted to */
	private int team;
	/** The unit that represents this wizard */
	private Unit wizardUnit;
	
	/**
	 * Create a new player supplying the details of the session they
	 * are part of and their deck for the game
	 * 
	 * @param session The game session this player is part of
	 * @param deckId The ID of the deck of cards this player will use
	 * @param x The x location the wizard starts at
	 * @param y The y location the wizard start at
	 * @param dir The direction the wizard faces initially
	 * @param controller The controller providing input for this wizard
	 * @param team The team this wizard is allocated to
	 */
	public Wizard(WizardsSession session, String deckId, int x, int y, int dir, WizardController controller, int team) {
		this.session = session;
		this.controller = controller;
		this.team = team;
		
		// The controller is bound before the deck, hand and wizard unit exist, so setWizard must
		// not read them yet.
		controller.setWizard(this);
		
		Deck wizardDeck = Rules.getDeckForPlayer(deckId);
		
		wizardUnit = new Unit(wizardDeck.getWizardUnitType(), x, y, dir);
		
		// Shuffle by taking a random card from a shrinking copy each pass. The bound is the
		// original size because copyDeck loses one card per pass, and Math.random() times the
		// remaining size always gives an index in range.
		Deck copyDeck = wizardDeck.copy();
		for (int i=0;i<wizardDeck.size();i++) {
			this.deck.add(copyDeck.remove((int) (Math.random() * copyDeck.size())));
		}
		// Deal a full hand of seven; if the deck holds fewer cards the later slots stay null.
		for (int i=0;i<7;i++) {
			hand[i] = getNextCard();
		}
		// Registered last, which also adds the unit to the session and fires unitAdded on its
		// listener.
		addUnit(wizardUnit);
	}
	
	/**
	 * Get the id of the team this wizard is on
	 * 
	 * @return The id of the team this wizard is on
	 */
	public int getTeam() {
		return team;
	}
	
	/**
	 * Get the controller providing input for this wizard
	 * 
	 * @return The controller providing input for this wizard
	 */
	public WizardController getController() {
		return controller;
	}
	
	/**
	 * Check if there are any moves left for this wizard in this turn
	 * 
	 * @return True if there are any moves left
	 */
	public boolean hasRemainingMoves() {
		// Empty slots are skipped; one affordable card or one unit with moves left keeps the turn
		// open.
		for (int i=0;i<hand.length;i++) {
			Card card = hand[i];
			if (card != null) {
				if (card.getType().getCost() <= magic) {
					return true;
				}
			}
		}
		for (int i=0;i<units.size();i++) {
			if (units.get(i).hasRemainingMoves()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Add a unit to be controlled by this wizard
	 * 
	 * @param unit The unit to be added
	 */
	public void addUnit(Unit unit) {
		if (!units.contains(unit)) {
			unit.setSession(this, session);
			units.add(unit);
			session.addUnit(unit);
		}
	}
	
	/**
	 * Get the cards currently held by this wizard
	 * 
	 * @return The cards currently held by this wizard
	 */
	public Card[] getHand() {
		return hand;
	}
	
	/**
	 * Get the next card in the deck for this wizard
	 * 
	 * @return The next card in the deck for this wizard
	 */
	public Card getNextCard() {
		// Cards are drawn from the front of the shuffled list; null once the deck is empty.
		if (deck.size() <= 0) {
			return null;
		}
		
		CardType type = deck.remove(0);
		
		return new Card(type);
	}
	
	/**
	 * Get the unit that represents this wizard
	 * 
	 * @return The unit the represents this wizard
	 */
	public Unit getUnit() {
		return wizardUnit;
	}

	/**
	 * Get the amount of magic this wizard has in pool
	 * 
	 * @return The amount of magic this wizard has in pool
	 */
	public int getMagic() {
		return magic;
	}
	
	/**
	 * Get a list of all the units controlled by this player
	 * 
	 * @return The units controlled by this player
	 */
	public ArrayList<Unit> getUnits() {
		return units;
	}

	/**
	 * Remove a card that's been used by the user
	 * 
	 * @param card The card to remove from the hand
	 */
	public void removeCard(Card card) {
		for (int i=0;i<hand.length;i++) {
			if (hand[i] == card) {
				hand[i] = null;
			}
		}
	}
	
	/**
	 * Reset the move points for all units owned by this wizard and begin
	 * a new turn adding on a set amount of magic
	 */
	public void reset() {
		for (int i=0;i<units.size();i++) {
			units.get(i).startTurn();
		}
		
		int before = magic;
		// Gain two magic per turn, capped at five. addedMagic records the real gain, e.g. 4
		// becomes 5 with addedMagic 1, and at 5 the gain is 0.
		magic += 2;
		if (magic > 5) {
			magic = 5;
		}
		addedMagic = magic - before;
	}
	
	/**
	 * Get the amount of magic added this turn
	 * 
	 * @return The amount of magic added this turn
	 */
	public int getAddedMagic() {
		return addedMagic;
	}
	
	/**
	 * Use an amount of magic capping the magic at 0
	 * 
	 * @param cost The amount of magic to use up
	 */
	public void useMagic(int cost) {
		// Overspending empties the pool rather than going negative, e.g. cost 3 with 2 in pool
		// leaves 0.
		magic -= cost;
		if (magic < 0) {
			magic = 0;
		}
	}

	/**
	 * Remove a unit from the set of units owned by this wizard
	 * 
	 * @param unit The unit to be removed
	 */
	public void removeUnit(Unit unit) {
		units.remove(unit);
		session.removeUnit(unit);
	}

	/**
	 * Start this wizards turn 
	 * 
	 * Draws a new card, resets the units and notifies the controller
	 */
	public void startTurn() {
		// Only the first empty slot is refilled, one card per turn; with an empty deck the slot
		// stays null and the listener is told of a null card.
		for (int i=0;i<hand.length;i++) {
			if (hand[i] == null) {
				hand[i] = getNextCard();
				session.newCard(this, i, hand[i]);
				break;
			}
		}
		// Units and magic are reset before the controller is told, so it starts with full moves
		// and the new magic total.
		reset();
		controller.startTurn();
	}
	
	/**
	 * Update this wizard
	 */
	public void update() {
		controller.update();
	}
	
	/**
	 * Get the session this wizard is part of
	 * 
	 * @return The session this wizard is part of
	 */
	public WizardsSession getSession() {
		return session;
	}

	/**
	 * Kill this wizard
	 */
	public void die() {
		// The wizard's own unit is skipped, and every other unit dies with the wizard unit given
		// as its killer.
		for (int i=0;i<units.size();i++) {
			Unit unit = units.get(i);
			if (unit != wizardUnit) {
				unit.die(wizardUnit);
			}
		}
		
		units.clear();
		dead = true;
	}
	
	/**
	 * Indicate if this wizard is dead
	 * 
	 * @return True if this wizard is dead
	 */
	public boolean isDead() {
		return dead;
	}
}
