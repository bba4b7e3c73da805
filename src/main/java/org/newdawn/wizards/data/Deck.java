package org.newdawn.wizards.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;

/**
 * A deck of cards for a given player character
 * 
 */
public class Deck {
	/** The cards in the deck */
	private ArrayList<CardType> cards = new ArrayList<CardType>();
	/** The deck's wizard type */
	private UnitType wizardType;
	
	/**
	 * Private constructor for internal use
	 */
	private Deck() {
	}
	
	/**
	 * Create a new deck
	 * 
	 * @param element The XML element for this deck
	 */
	public Deck(Element element) {
		// The first child of each card element picks its kind: "unit", "cast" or "env".
		String wizardID = element.getAttribute("wizard");
		
		for (int i=0;i<element.getChildCount();i++) {
			Element cardElement = element.getChild(i);
			int cost = Integer.parseInt(cardElement.getAttribute("cost"));
			int quantity = Integer.parseInt(cardElement.getAttribute("quantity"));
			
			CardType card = null;
			
			Element content = cardElement.getChild(0);
			if (content.getName().equals("unit")) {
				UnitType type = new UnitType(content);
				// The wizardType is the unit card whose ID matches the deck's wizard attribute. If
				// none matches, it stays null and getWizardUnitID throws.
				if (type.getID().equals(wizardID)) {
					this.wizardType = type;
				}
				
				card = new CardType(CardType.UNIT_TYPE, cost, type);
			} else if (content.getName().equals("cast")) {
				card = new CardType(CardType.MAGIC_TYPE, cost, content);
			} else if (content.getName().equals("env")) {
				
			} 
	
			if (card != null) {
				Gdx.app.log("wizards",wizardID+": Add element: "+content.getName()+" x "+quantity);
				
				// quantity adds the same CardType instance that many times, so duplicate cards
				// share one object.
				for (int n=0;n<quantity;n++) {
					cards.add(card);
				}
			} else {
				Gdx.app.log("wizards",wizardID+": Unknown element: "+content.getName());
			}
		}
	}
	
	/**
	 * Get the ID of the wizard unit for this deck. This dictates which wizard graphic
	 * this deck is representing.
	 * 
	 * @return The ID of the wizard unit for this deck
	 */
	public String getWizardUnitID() {
		return wizardType.getID();
	}

	/**
	 * Get the wizard unit for this deck. This dictates which wizard graphic
	 * this deck is representing and the attack and defence animations for this wizard.
	 * 
	 * @return The wizard unit for this deck
	 */
	public UnitType getWizardUnitType() {
		return wizardType;
	}
	
	/**
	 * Get the size of the deck
	 * 
	 * @return The size of the deck
	 */
	public int size() {
		return cards.size();
	}
	
	/**
	 * Get a card in the deck
	 * 
	 * @param i The position of the card in the deck
	 * @return The card found
	 */
	public CardType get(int i) {
		return cards.get(i);
	}
	
	/**
	 * Make a copy of this deck
	 * 
	 * @return A copy of this deck
	 */
	public Deck copy() {
		// The new list is independent, so removing from a copy leaves the original deck unchanged.
		// The CardType objects inside are shared.
		Deck deck = new Deck();
		deck.wizardType = wizardType;
		deck.cards.addAll(cards);
		
		return deck;
	}
	
	/**
	 * Remove a card from the deck
	 * 
	 * @param i The position of the card to remove
	 * @return The card removed
	 */
	public CardType remove(int i) {
		return cards.remove(i);
	}
}
