package org.newdawn.wizards.data;

import java.util.ArrayList;

import org.newdawn.gdx.Path;

/**
 * The core data required for a turn based game session between a set
 * of wizards
 */
public class WizardsSession {
	/** The wizard that is executing a turn (or null if none are) */
	private Wizard currentWizard;
	/** The last unit to be selected */
	private Unit lastSelectedUnit;
	/** The list of active wizard */
	private ArrayList<Wizard> wizards = new ArrayList<Wizard>();
	/** The list of units currently alive */
	private ArrayList<Unit> units = new ArrayList<Unit>();
	
	/** A list of log entries that have happened */
	private ArrayList<String> log = new ArrayList<String>();

	/** The listener notified of session events */
	private WizardsSessionListener listener;
	
	/** The number of moves a unit needs to reach each tile */
	private int[][] moveMap = new int[8][8];
	/** The tasks queued to run on the next update */
	private ArrayList<SessionTask> tasks = new ArrayList<SessionTask>();

	/**
	 * Create a new game session
	 * 
	 * @param listener The listener notified of session events
	 * @param players The unit types of the wizards that will be playing this game
	 * @param teams The team of each player
	 */
	public WizardsSession(WizardsSessionListener listener, UnitType[] players, int[] teams) {
		// The listener must be set before any wizard is built, since each Wizard adds its unit and
		// fires unitAdded while it is constructed.
		this.listener = listener;
		
		// Each row is x, y and facing direction for one board corner.
		int locations[][] = {{0,0,1,},{7,0,2},{0,7,1},{7,7,2}};
		
		// players and teams must hold at least four entries; null entries are empty seats.
		int playerCount = 0;
		for (int i=0;i<4;i++) {
			if (players[i] != null) {
				playerCount++;
			}
		}
		
		int added = 0;
		for (int i=0;i<4;i++) {
			if (players[i] != null) {
				WizardController controller = new BasicAIWizardController(this);
				
				// Slot 0 is always the local player at corner 0; other seats fill the last corners
				// in order. With three players in slots 0, 1 and 2, slot 1 gets 4-3+1 = 2 and slot
				// 2 gets 3, leaving corner 1 empty.
				int location = 4-playerCount+added;
				if (i == 0) {
					controller = new NullWizardController();
					location = 0;
				}
				System.out.println("pcount:"+playerCount+" "+added+" "+location);
				wizards.add(new Wizard(this, players[i].getID(), locations[location][0], locations[location][1], locations[location][2], controller, teams[i]));
				added++;
			}
		}
	}
	
	/**
	 * Get the wizard whose turn it currently is
	 * 
	 * @return The wizard whose turn it currently is
	 */
	public Wizard getController() {
		return currentWizard;
	}
	
	/**
	 * Notification that the next turn should begin
	 * 
	 * @param source The wizard ending its turn
	 */
	public void nextTurn(Wizard source) {
		// The first call starts with the first wizard built and ignores source; later calls from
		// any wizard other than the current one are ignored.
		if (currentWizard == null) {
			currentWizard = wizards.get(0);
		} else {
			if (source != currentWizard) {
				return;
			}
			int index = wizards.indexOf(currentWizard);
			index++;
			if (index >= wizards.size()) {
				index = 0;
			}
			currentWizard = wizards.get(index);
		}
		// A wizard with no units left is skipped by ending its turn at once.
		if (currentWizard.getUnits().size() == 0) {
			nextTurn(currentWizard);
		} else {
			log(currentWizard.getUnit().getType().getName()+"'s turn");
			// The wizard draws, resets and alerts its controller before the listener hears that
			// the turn began.
			currentWizard.startTurn();
			listener.turnStarted(currentWizard);
		}
	}
	
	/**
	 * Get the unit currently selected by the player
	 * 
	 * @return The unit currently selected by the player
	 */
	public Unit getSelectedUnit() {
		return lastSelectedUnit;
	}
	
	/**
	 * Recompute the allowable moves for a given unit
	 * 
	 * @param unit The unit to compute allowable moves for
	 */
	public void setSelectedUnit(Unit unit) {
		// The map is rebuilt only when the selection changes; reselecting the same unit keeps the
		// old map even if units have moved since.
		if (lastSelectedUnit != unit) {
			lastSelectedUnit = unit;
			for (int x=0;x<8;x++) {
				for (int y=0;y<8;y++) {
					moveMap[x][y] = 0;
				}
			}
			
			if (unit != null) {
				fillUnit(unit, unit.getX(), unit.getY(), 0);
			}
		}
	}
	
	/**
	 * Check if a given location is on the board
	 * 
	 * @param x The x coordinate to check
	 * @param y The y coordinate to check 
	 * @return True if the given location is on the board	
	 */
	private boolean validLocation(int x, int y) {
		if ((x < 0) || (x >= 8)) {
			return false;
		}
		if ((y < 0) || (y >= 8)) {
			return false;
		}

		return true;
	}
	
	/**
	 * Perform the flood fill of the wizards movement data to compute the
	 * possible moves for a given unit
	 * 
	 * @param unit The unit to compute possible moves for
	 * @param x The x position of the path to be applied
	 * @param y The y position of the path to be applied
	 * @param distance The distance that the path has travelled so far
	 */
	private void fillUnit(Unit unit, int x, int y, int distance) {
		// Depth-first fill bounded by the unit's move count, so recursion is at most move+1 calls
		// deep.
		if (!validLocation(x,y)) {
			return;
		}
		if (distance > unit.getMove()) {
			return;
		}
		// The start tile holds the unit itself and is always allowed. Other occupied tiles block
		// walkers; flyers may pass over them but not stop there on their last move.
		if (getUnitAt(x,y) != null) {
			if (distance > 0) {
				if ((!unit.getType().isFlying()) || (distance == unit.getMove())) {
					return;
				}
			}
		}
		
		// 0 marks both unvisited tiles and the start, so a visited tile is entered again only when
		// this path reaches it in fewer moves.
		int value = moveMap[x][y];
		if ((value <= distance) && (distance > 0) && (value > 0)) {
			return;
		}
		moveMap[x][y] = distance;
				
		fillUnit(unit,x+1,y,distance+1);
		fillUnit(unit,x,y+1,distance+1);
		fillUnit(unit,x,y-1,distance+1);
		fillUnit(unit,x-1,y,distance+1);
	}

	/**
	 * Get the number of moves required to move to the given location
	 * 
	 * @param x The x tile coordinate to check
	 * @param y The y tile coordinate to check
	 * @return The number of moves required to move to the given location or 
	 * 0 if there is no movement there
	 */
	public int getMoves(int x, int y) {
		// Occupied tiles report 0 even when a flyer's fill recorded a value there, so they are
		// never offered as destinations.
		if ((!validLocation(x,y)) || (getUnitAt(x,y) != null)) {
			return 0;
		}
		
		return moveMap[x][y];
	}
	
	/**
	 * Get the list of log entries currently held
	 * 
	 * @return The list of log entries currently held
	 */
	public ArrayList<String> getLog() {
		return log;
	}
	
	/**
	 * Add a unit into the session
	 * 
	 * @param unit The unit added
	 */
	void addUnit(Unit unit) {
		if (!units.contains(unit)) {
			units.add(unit);
			listener.unitAdded(unit);
		}
	}
	
	/**
	 * Get a list of all the units in this session
	 * 
	 * @return A list of all the units in this session
	 */
	public ArrayList<Unit> getUnits() {
		return units;
	}
	
	/**
	 * Get the list of active wizards
	 * 
	 * @return The list of active wizards
	 */
	public ArrayList<Wizard> getWizards() {
		return wizards;
	}
	
	/**
	 * Get the unit at a given position
	 * 
	 * @param tx The x coordinate of the tile where we're looking for a unit
	 * @param ty The y coordinate of the tile where we're looking for a unit
	 * @return A unit at the given tile or null if none can be found
	 */
	public Unit getUnitAt(int tx, int ty) {
		for (int i=0;i<units.size();i++) {
			if (units.get(i).isAt(tx, ty)) {
				return units.get(i);
			}
		}
		return null;
	}

	/**
	 * Get the number of moves required to reach the given tile without checking for units there
	 * 
	 * @param x The x coordinate of the tile
	 * @param y The y coordinate of the tile 
	 * @return The number of moves required to reach the given tile
	 */
	private int internalGetMoves(int x, int y) {
		if (!validLocation(x,y)) {
			return 0;
		}
		return moveMap[x][y];
	}
	
	/**
	 * Build a path for reaching the given location
	 * 
	 * @param selectedUnit The unit to build the path for
	 * @param x The x coordinate of the location to move to
	 * @param y The y coordinate of the location to move to
	 * @return A path from where the unit is to the given location
	 */
	public Path getPath(Unit selectedUnit, int x, int y) {
		Path path = new Path();
		// Walks back from the destination to a neighbour one move closer, adding tiles from the
		// destination inward; the start tile (value 0) is not added. An unreachable target gives
		// an empty path. Relies on the map from the last setSelectedUnit.
		while (internalGetMoves(x,y) != 0) {
			path.add(x, y);
			
			int target = internalGetMoves(x,y)-1;
			
			if (internalGetMoves(x-1,y) == target) {
				x--;
				continue;
			}
			if (internalGetMoves(x+1,y) == target) {
				x++;
				continue;
			}
			if (internalGetMoves(x,y-1) == target) {
				y--;
				continue;
			}
			if (internalGetMoves(x,y+1) == target) {
				y++;
				continue;
			}
						
			break;
		}
		
		return path;
	}
	
	/**
	 * Add a entry to the game log
	 * 
	 * @param string The log entry description
	 */
	public void log(String string) {
		// Newest entries go first.
		log.add(0,string);
	}
	
	/**
	 * A unit has been killed
	 * 
	 * @param source The source of the kill
	 * @param unit The unit that was killed
	 * @param hits The hits dealt by the kill
	 */
	public void unitDied(Unit source, Unit unit, int hits) {
		unit.getWizard().removeUnit(unit);
		removeUnit(unit);
		
		listener.unitDied(source, unit, hits);
		
		// Losing the wizard's own unit ends the whole wizard, after that unit's death has been
		// reported.
		if (unit.getWizard().getUnit() == unit) {
			wizardDied(unit.getWizard());
		}
	}
	
	/**
	 * A wizard has been killed
	 * 
	 * @param wizard The wizard that has been killed
	 */
	public void wizardDied(Wizard wizard) {
		// The units are dropped from the session before die() clears the wizard's list, which is
		// empty afterwards.
		units.removeAll(wizard.getUnits());
		wizard.die();
	}
	
	/**
	 * Notifications that a unit was hurt by another unit
	 * 
	 * @param source A unit responsible for the damage
	 * @param unit The unit that was hurt
	 * @param hits The hits dealt to the unit
	 */
	public void unitHurt(Unit source, Unit unit, int hits) {
		listener.unitHurt(source, unit, hits);
	}
	
	/**
	 * Remove a unit from the session
	 * 
	 * @param unit The unit to be removed
	 */
	public void removeUnit(Unit unit) {
		units.remove(unit);
	}

	/**
	 * Update the session going on
	 */
	public void update() {
		if (currentWizard != null) {
			// Drains the queue fully, including tasks queued by tasks run here; nothing runs
			// before the first turn starts.
			while (tasks.size() > 0) {
				tasks.remove(0).run();
			}
			
			// A wizard killed during its own turn passes the turn on.
			if (currentWizard.isDead()) {
				nextTurn(currentWizard);
			} else {
				currentWizard.update();
			}
		}
	}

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
	public void projectileFired(int x, int y, int tx, int ty, int projectile, int splash, boolean magic) {
		listener.projectileFired(x,y,tx,ty,projectile, splash, magic);
	}
	
	/**
	 * Notification that a unit has been moved 
	 * 
	 * @param unit The unit that has moved
	 * @param x The x coordinate of the move
	 * @param y The y coordinate of the move
	 */
	public void unitMoved(Unit unit, int x, int y) {
		listener.unitMoved(unit, x, y);
	}
	
	/**
	 * Notification that a unit has been completed a move
	 * 
	 * @param unit The unit that has completed a move
	 * @param x The x coordinate of the move
	 * @param y The y coordinate of the move
	 */
	public void unitMoveEnded(Unit unit, int x, int y) {
		listener.unitMoveEnded(unit, x, y);
	}
	
	/**
	 * Notification that some player has a new card in its deck
	 * 
	 * @param wizard The wizard who has the new card
	 * @param index The index in th players hand that the card is present in
	 * @param card The card that is coming to the player
	 */
	public void newCard(Wizard wizard, int index, Card card) {
		listener.newCard(wizard, index, card);
	}

	/**
	 * Queue a task to be executed
	 * 
	 * @param task The task to execute
	 */
	public void queueTask(SessionTask task) {
		tasks.add(task);
	}

	/**
	 * Applies the VIctory condition
	 * 
	 * @param localWizard The wizard who has won
	 */
	public void win(Wizard localWizard) {
		for (int i=0;i<wizards.size();i++) {
			if (wizards.get(i) != localWizard) {
				wizardDied(wizards.get(i));
			}
		}
	}

	/**
	 * Anouncement that a unit has done something magical
	 * 
	 * @param unit The unit that did something magical
	 */
	public void magicHappened(Unit unit) {
		listener.magicHappened(unit);
	}
}
