package org.newdawn.wizards.data;

import java.util.ArrayList;

import org.newdawn.gdx.Path;
import org.newdawn.wizards.data.ai.AttackMove;
import org.newdawn.wizards.data.ai.CastCardMove;
import org.newdawn.wizards.data.ai.Move;
import org.newdawn.wizards.data.ai.WalkMove;

/**
 * A very silly wizard controller. Just does random moves with some basic logic
 * to guide it.
 * 
 */
public class BasicAIWizardController implements WizardController {
	/** The session that the wizard is playing in */
	private WizardsSession session;
	/** The wizard being controlled */
	private Wizard wizard;

	/** The number of extra copies of a unit casting move added to the list */
	private static final int FOCUS_ON_CASTING_UNITS = 2;
	/** The number of extra copies of a move against the player added to the list */
	private static final int FOCUS_ON_PLAYER = 3;
	
	/** Used to ensure the turn ends after a number of updates */
	private int guard;
	/** A card cast at an enemy wizard */
	private Move castAttackWizard;
	/** A unit attack on an enemy wizard */
	private Move unitAttackWizard;
	/** A move that would be towards the player's wizard */
	private Move moveTowardsWizard;
	/** The closest enemy wizard unit to this point in checking processing */
	private Unit lastClosest;
	/** True if another attack move has been found previously */
	private boolean foundAnotherAttack;
	
	/**
	 * Create a wizard controller to play the game
	 * 
	 * @param session The session that the wizard is playing within
	 */
	public BasicAIWizardController(WizardsSession session) {
		this.session = session;
	}
	
	/**
	 * @see org.newdawn.wizards.data.WizardController#setWizard(org.newdawn.wizards.data.Wizard)
	 */
	@Override
	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}
	
	/**
	 * @see org.newdawn.wizards.data.WizardController#update()
	 */
	@Override
	public void update() {
		// These are cleared on every update, since each update makes exactly one move.
		castAttackWizard = null;
		unitAttackWizard = null;
		moveTowardsWizard = null;
		lastClosest = null;
		foundAnotherAttack = false;
		
		// startTurn sets guard to 100, so at most 99 updates make moves before the turn is forced
		// to end.
		guard--;
		if (guard <= 0) {
			session.nextTurn(wizard);
			return;
		}

		ArrayList<Move> possibleMoves = new ArrayList<Move>();
		
		// check cards
		checkCards(possibleMoves);
		// check units and movement
		checkUnits(possibleMoves);
		
		// Priority order: a unit attack on an enemy wizard, then a card cast at one, then a walk
		// toward a wizard (only when no other attack was found), then a random move.
		if (unitAttackWizard != null) {
			unitAttackWizard.invoke();
		} else if (castAttackWizard != null) {
			castAttackWizard.invoke();
		} else {
			if (!foundAnotherAttack && (moveTowardsWizard != null)) {
				moveTowardsWizard.invoke();
			} else if (possibleMoves.size() > 0) {
				// The pick is weighted by the duplicates added to the list.
				Move move = possibleMoves.get((int) (Math.random() * possibleMoves.size()));
				move.invoke();
			} else {
				session.nextTurn(wizard);
			}
		}
	}
	
	/**
	 * Find the moves that can be done with the cards in hand
	 * 
	 * @param possibleMoves The list of moves to populate
	 */
	private void checkCards(ArrayList<Move> possibleMoves) {
		Card[] hand = wizard.getHand();
		for (int i=0;i<hand.length;i++) {
			Card card = hand[i];
			
			if (card == null) {
				continue;
			}
			// Cards costing more than the current magic are skipped.
			if (card.getType().getCost() > wizard.getMagic()) {
				continue;
			}
			
			for (int x=0;x<8;x++) {
				for (int y=0;y<8;y++) {
					if (card.canCast(wizard, wizard.getUnit(), x, y)) {
						CastCardMove move = new CastCardMove(wizard, card, x, y);
						boolean attackPlayer = false;
						
						Unit unit = session.getUnitAt(x, y);
						if (unit != null) {
							// Only another wizard's own wizard unit counts. If there are several,
							// the last square scanned wins.
							if ((unit.getWizard().getUnit() == unit) && (unit.getWizard() != wizard)) {
								castAttackWizard = move;
							}
							
							// casting at a unit owned by the player is favoured
							if (unit.getWizard().getController().getType() == PLAYER_TYPE) {
								attackPlayer = true;
							}
						}

						possibleMoves.add(move);
						
						// unit cards are favoured. Increase the odds of the controller making
						// that particular move by putting it in the list multiple times
						if (card.getType().getType() == CardType.UNIT_TYPE) {
							for (int k=0;k<FOCUS_ON_CASTING_UNITS;k++) {
								possibleMoves.add(move);
							}
						}
						if (attackPlayer) {
							for (int k=0;k<FOCUS_ON_PLAYER;k++) {
								possibleMoves.add(move);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Check the distance to the closest enemy unit 
	 * 
	 * @param unit The  unit being controlled
	 * @param x The X position being considered for movement
	 * @param y The Y position being considered for movement
	 * @return The distance to the closest enemy
	 */
	private int distanceToClosestEnemy(Unit unit, int x, int y) {
		// 10000 is returned when there is no enemy wizard unit. Only enemy wizard units are
		// measured. On a tie, one whose controller is the player's is preferred, and lastClosest
		// records the pick.
		int distance = 10000;
		
		ArrayList<Unit> units = session.getUnits();
		for (int i=0;i<units.size();i++) {
			Unit other = units.get(i);
			if (other.isEnemy(unit)) {
				// I want to head towards wizards if possible
				if (other.getWizard().getUnit() == other) {
					int newDistance = other.distance(x, y); 
					if ((newDistance < distance) || ((newDistance == distance) && (other.getWizard().getController().getType() == PLAYER_TYPE))) {
						lastClosest = other;
						distance = newDistance;
					}
				}
			}
		}
		
		return distance;
	}
	
	/**
	 * Find moves that the unit can make. Note that this attempts to make a very semi-bad decision
	 * about where the unit should go.
	 * 
	 * @param unit The unit being moved
	 * @param attack The true if we want to attack, false if we want to avoid attack
	 * @return The moves the unit can make
	 */
	private ArrayList<Move> findWalk(Unit unit, boolean attack) {
		boolean foundEnemy = false;
		ArrayList<Unit> units = session.getUnits();
		for (int i=0;i<units.size();i++) {
			Unit other = units.get(i);
			if (other.isEnemy(unit)) {
				foundEnemy = true;
			}
		}
		
		// With no enemy left, no walks are offered.
		if (!foundEnemy) {
			return new ArrayList<Move>();
		}
		
		int distance = distanceToClosestEnemy(unit, unit.getX(), unit.getY());
		boolean foundBetter = false;
		
		// First pass: find the best reachable distance. When attacking, an equal distance also
		// counts as better, so a move is offered even without getting closer. When retreating, the
		// distance must strictly increase.
		for (int x=0;x<8;x++) {
			for (int y=0;y<8;y++) {
				if (session.getMoves(x, y) > 0) {
					int newDistance = distanceToClosestEnemy(unit, x, y);
					if (attack) {
						if (newDistance <= distance) {
							distance = newDistance;
							foundBetter = true;
						}
					} else {
						if (newDistance > distance) {
							distance = newDistance;
							foundBetter = true;
						}
					}
				}
			}
		}
		
		// Second pass: every reachable square at that best distance becomes a walk.
		ArrayList<Move> result = new ArrayList<Move>();
		if (foundBetter) {
			for (int x=0;x<8;x++) {
				for (int y=0;y<8;y++) {
					Path path = null;
					if (session.getMoves(x, y) > 0) {
						int newDistance = distanceToClosestEnemy(unit, x, y);
						if (newDistance == distance) {
							path = session.getPath(unit, x, y);
							Move move =  new WalkMove(unit, path);
							result.add(move);
							// A walk that closes on the player's wizard is the walk toward a wizard.
							if (attack && (lastClosest != null) && (lastClosest.getWizard().getController().getType() == PLAYER_TYPE)) {
								moveTowardsWizard = move;
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Check all the units on the board and find some moves for them to make
	 * 
	 * @param possibleMoves The list of moves to populate
	 */
	private void checkUnits(ArrayList<Move> possibleMoves) {
		ArrayList<Unit> units = wizard.getUnits();
		for (int i=0;i<units.size();i++) {
			Unit unit = units.get(i);
			boolean attack = true;
			
			// if we're really badly hurt then think about running away from
			// the wizards 
			if ((unit.getWizard().getUnit() == unit) && (unit.getHealth() < 2)) {
				attack = false;
			}
			
			// Must come before the scans, since getMoves and getPath here depend on the selected
			// unit.
			session.setSelectedUnit(unit);
			
			boolean foundAttack = false;
			if (attack) {
				for (int x=0;x<8;x++) {
					for (int y=0;y<8;y++) {
						Unit other = session.getUnitAt(x,y);
						if (other != null) {
							if (unit.canAttack(other)) {
								AttackMove move = new AttackMove(unit, other);
								// Any attack on a non-wizard unit sets foundAnotherAttack, which
								// blocks the walk toward a wizard.
								if (other.getWizard().getUnit() == other) {
									unitAttackWizard = move;
								} else {
									foundAnotherAttack = true;
								}
								possibleMoves.add(move);
								
								// attacks on the player's units are favoured. Increase the odds of
								// the controller making that particular move by putting it in the
								// list multiple times
								if (other.getWizard().getController().getType() == PLAYER_TYPE) {
									for (int k=0;k<FOCUS_ON_PLAYER;k++) {
										possibleMoves.add(move);
									}
								}
								foundAttack = true;
							}
						}
					}
				}
			}
			
			// A unit that can attack is not offered walks.
			if (!foundAttack) {
				possibleMoves.addAll(findWalk(unit, attack));
			}
		}
	}
	
	/**
	 * @see org.newdawn.wizards.data.WizardController#startTurn()
	 */
	@Override
	public void startTurn() {
		session.log(wizard.getUnit().getType().getName()+" thinking...");
		guard = 100;
	}
	
	/**
	 * @see org.newdawn.wizards.data.WizardController#getType()
	 */
	@Override
	public int getType() {
		// The move weighting checks for PLAYER_TYPE to favour the player.
		return AI_TYPE;
	}
}
