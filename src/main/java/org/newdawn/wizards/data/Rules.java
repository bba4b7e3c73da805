package org.newdawn.wizards.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;
import java.util.HashMap;

/**
 * The definition of the rules governing the wizards battle
 * 
 */
public class Rules {
	/** Identifier of stock player characters */
	public static final String BLUE_WIZARD = "unit.merlin";
	/** Identifier of stock player characters */
	public static final String RED_WIZARD = "unit.mordred";
	/** Identifier of stock player characters */
	public static final String GNOME = "unit.gnome";
	/** Identifier of stock player characters */
	public static final String NECROMANCER = "unit.necro";
	/** Identifier of stock player characters */
	public static final String DOCTOR = "unit.doctor";
	/** Identifier of stock player characters */
	public static final String WITCH = "unit.witch";
	/** Identifier of stock player characters */
	public static final String YODA = "unit.yoda";
	
	/** The version of the rule set */
	public static final int VERSION = 1;
	
	/** The map from wizard ID to a deck for that wizard */
	private static HashMap<String, Deck> decks = new HashMap<String, Deck>();
	
	/**
	 * Initialise the rules from the raw data
	 * 
	 * @throws IOException Indicates the card file couldn't not be read
	 */
	public static void init() throws IOException {
		XmlReader reader = new XmlReader();
		Element cards = reader.parse(Gdx.files.internal("data/cards.xml"));
		
		Array<Element> deckElems = cards.getChildrenByName("deck");
		// Decks are keyed by the wizard unit ID. A later deck for the same wizard replaces the
		// earlier one.
		for (int i=0;i<deckElems.size;i++) {
			Element elem = deckElems.get(i);
			Deck deck = new Deck(elem);
			decks.put(deck.getWizardUnitID(), deck);
		}
	}
	
	/**
	 * Resolve an attack by one unit on another
	 * 
	 * @param session The session to resolve in
	 * @param unit The unit attacking
	 * @param target The unit being attacked
	 */
	public static void resolveAttack(WizardsSession session, Unit unit, Unit target) {
		// The rolls happen when the session runs the queued task, not when resolveAttack is
		// called.
		class DamageProcessor implements SessionTask {
		    public void run() {
				int attackDice = unit.getAttack();
				int attack = Dice.get().sumDice(attackDice);
				int defendDice = target.getDefend();
				int defend = Dice.get().sumDice(defendDice);
				
				int hits = 0;
				// A tie or lower roll gives 0 hits. Attack 9 against defend 5 gives 4+2 = 6 dice,
				// each scoring on 4 to 6.
				if (attack > defend) {
					int possibleHits = attack - defend;
					if (possibleHits < 0) {
						possibleHits = 0;
					}
					possibleHits += 2;
					
					hits = Dice.get().countDiceOver(possibleHits,3);
				}
				
				// damage is called even with 0 hits, so the session is told about misses too.
				target.damage(unit, hits);
			}
		}
		
		session.queueTask(new DamageProcessor());
	}
	
	/**
	 * True if a magic attack from one unit succeeds
	 * 
	 * @param power The power of the attack
	 * @param target The target of the attack
	 * @return True if the power of the attack is greater than the resistance of the target
	 */
	public static boolean magicAttackSucceeds(int power, Unit target) {
		boolean success = false;

		// A null target always fails. A tie on the rolls also fails.
		if (target != null) {
			int attack = Dice.get().sumDice(power);
			int defendDice = target.getType().getResist();
			int defend = Dice.get().sumDice(defendDice);
		
			if (attack > defend) {
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * Resolve a magic attack by one unit on another
	 * 
	 * @param session The session to resolve in
	 * @param unit The unit attacking
	 * @param type The card being used
	 * @param target The unit being attacked
	 * @param power The power of the attack
	 * @param damage The damage caused by the attack (if its successful)
	 */
	public static void resolveMagicAttack(WizardsSession session, final Unit unit, CardType type, final Unit target, final int power, final int damage) {
		class MagicProcessor implements SessionTask {
		    public void run() {
				boolean success = magicAttackSucceeds(power, target);
				
				if (success) {
					target.damage(unit, damage);
				} else {
					// A failed spell still reports a 0-hit damage to the session.
					target.damage(unit, 0);
				}
			}
		}
		
		session.queueTask(new MagicProcessor());
	}

	/**
	 * Get the deck for a given player character
	 * 
	 * @param id The ID of the wizard (unit) to get the deck for
	 * @return The deck for that wizard
	 */
	public static Deck getDeckForPlayer(String id) {
		return decks.get(id);
	}
}
