package org.newdawn.wizards.data;

import java.util.ArrayList;

import org.newdawn.gdx.Path;

/**
 * The data holder for a single unit
 * 
 */
public class Unit {
	/** Direction constants */
	public static final int RIGHT = 1;
	/** Direction constants */
	public static final int LEFT = 2;
	
	/** The rate at which to refresh the current animation */
	private static final int FRAME_RATE = 4;

	/** The idle animation for this unit */
	public static final int[] IDLE = new int[] {0};
	/** The idle animation for this unit when it still has moves left */
	public static final int[] WAITING = new int[] {0,0,0,0,12,12,12};
	/** The walk animation for this unit */
	public static final int[] WALK = new int[] {0,1,0,2};
	/** The flinch animation for this unit */
	public static final int[] FLINCH = new int[] {0,8,9,8};
	/** The attack animation for this unit */
	public static final int[] ATTACK = new int[] {0,3,4,5,6};
	/** The hurt animation for this unit */
	public static final int[] HURT = new int[] {7};
	
	/** The type of unit this is */
	private UnitType type;
	/** The current frame index */
	private int frameIndex;
	/** The tick count used to synchronise the current frame */
	private int tickCount;
	/** The x coordinate of this unit */
	private int x;
	/** The y coordinate of this unit */
	private int y;
	/** The x coordinate of rendering */
	private float drawX;
	/** The y coordinate of rendering */
	private float drawY;
	/** The path to take */
	private Path path;
	/** The step of the path we're considering */
	private int pathStep;
	/** The direction we're facing - LEFT or RIGHT */
	private int dir;
	/** The frame we're currently showing */
	private int frame;
	/** The current remaining health for this unit */
	private int health;
	/** The next time to flinch */
	private int nextFlinch;
	/** The wizard this unit is associated with */
	private Wizard wizard;
	/** The current animation the unit is playing */
	private int[] anim = WALK;
	/** True if we should revert to idle after the current animation */
	private boolean revertAnim;
	/** The session this unit is associated with */
	private WizardsSession session;
	/** The measure of moves remaining this round */
	private int move;
	/** The range of the units attack */
	private int attackRange = 1;
	/** The unit we're attacking */
	private Unit target;
	/** True if we've attacked this unit */
	private boolean attacked = false;
	/** Flag indicating whether we're attacking */
	private boolean attacking = false;
	/** The fade level on the unit */
	private float fade = -1;
	/** The list of modifiers active on the unit */
	private ArrayList<Modifier> modifiers = new ArrayList<Modifier>();
	
	/**
	 * Create a new unit
	 * 
	 * @param type The type of unit
	 * @param x The x coordinate of the new unit
	 * @param y The y coordinate of the new unit
	 * @param dir The direction the unit is facing
	 */
	public Unit(UnitType type, int x, int y, int dir) {
		// The session and wizard are null until setSession is called. startTurn below uses
		// neither, so it is safe to call here.
		this.type = type;
		this.x = x;
		this.y = y;
		this.drawX = x;
		this.drawY = y;
		this.dir = dir;
		this.attackRange = type.getRange();
		health = type.getHealth();
		
		setAnimation(IDLE, false);
		// Each flinch waits a random 300 to 799 ticks.
		nextFlinch = (int) (300 + Math.random() * 500);
		startTurn();
	}
	
	/**
	 * Get the path being used in the current move action
	 * 
	 * @return The path being used in the current move action
	 */
	public Path getPath() {
		return path;
	}
	
	/**
	 * Check if this unit has remaining options
	 * 
	 * @return True if this unit can attack or move
	 */
	public boolean hasRemainingMoves() {
		// Requires setSession to have been called first.
		ArrayList<Unit> units = session.getUnits();
		for (int i=0;i<units.size();i++){
			if (canAttack(units.get(i))) {
				return true;
			}
		}
		
		// This changes the session's selected unit to this one, which getMoves relies on. Only an
		// 8x8 board is scanned.
		session.setSelectedUnit(this);
		for (int x=0;x<8;x++) {
			for (int y=0;y<8;y++) {
				if (session.getMoves(x,y) > 0) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Set animations allowing the flag to be used to indicate its one time or looping
	 * 
	 * @param anim The animation to add
	 * @param revertAnim True if we should revert to idle at the end of this animation
	 */
	public void setAnimation(int[] anim, boolean revertAnim) {
		// anim must have at least one element, because its first frame is shown at once.
		this.anim = anim;
		this.revertAnim = revertAnim;
		this.frameIndex = 0;
		frame = anim[frameIndex];
	}
	
	/**
	 * Provides the setup of stats and modifiers for the start of the units turn
	 */
	public void startTurn() {
		// Move comes from the type plus every modifier's move bonus, and never goes below 0.
		move = type.getMove();
		for (int i=0;i<modifiers.size();i++) {
			move += modifiers.get(i).getMoveModification();
		}
		if (move < 0) {
			move = 0;
		}

		attacked = false;
		target = null;
		
		// Modifiers tick after move is worked out, so one that completes now has still counted
		// toward this turn's move.
		for (int i=0;i<modifiers.size();i++) {
			Modifier mod = modifiers.get(i);
			mod.startTurn(this);
			
			if (mod.complete()) {
				modifiers.remove(i);
				// Steps back one so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}
	
	/**
	 * Get the modifiers active on this unit
	 * 
	 * @return The modifiers active on this unit
	 */
	public ArrayList<Modifier> getModifiers() {
		return modifiers;
	}
	
	/**
	 * Get the direction the unit is facing
	 * 
	 * @return The direction the unit is facing (LEFT or RIGHT)
	 */
	public int getDirection() {
		return dir;
	}
	
	/**
	 * Get the x coordinate used for rendering
	 * 
	 * @return The x coordinate to use for rendering
	 */
	public float getDrawX() {
		return drawX;
	}
	
	/**
	 * Get the y coordinate used for rendering
	 * 
	 * @return The y coordinate to use for rendering
	 */
	public float getDrawY() {
		return drawY;
	}
	
	/**
	 * Get the x coordinate of this unit
	 * 
	 * @return The x coordinate of this unit
	 */
	public int getX() {
		return x;
	}
	
	/**
	 * Get the y coordinate of this unit
	 * 
	 * @return The y coordinate of this unit
	 */
	public int getY() {
		return y;
	}
	
	/**
	 * Get the type of this unit
	 * 
	 * @return The type of this unit
	 */
	public UnitType getType() {
		return type;
	}
	
	/**
	 * Get the current frame being displayed
	 * 
	 * @return The current frame being displayed
	 */
	public int getFrame() {
		return frame;
	}
	
	/**
	 * Get the fade of this unit 0 for not fading
	 * 
	 * @return The fade of this unit 
	 */
	public float getFade() {
		// fade starts at -1, so it is reported as 0 until it climbs past zero.
		return fade <= 0 ? 0 : fade;
	}
	
	/**
	 * Control the animation and moving of the unit
	 * 
	 * @return True if we need more updates for this unit
	 */
	public boolean tick() {
		if (fade < 1) {
			// At 0.05 per tick, going from -1 to 1 takes about 40 ticks.
			fade += 0.05f;
		}
		
		// its idle, we haven't moved but we're the currently selected
		// player
		if ((anim == IDLE) && (getMove() > 0) && (wizard.getSession().getController() == wizard)) {
			setAnimation(WAITING, false);
		}
		// its idle, we've waiting but since its not our turn or we've used
		// up our moves
		if ((anim == WAITING) && ((getMove() == 0) || (wizard.getSession().getController() != wizard))) {
			setAnimation(IDLE, false);
		}
		
		nextFlinch--;
		if (nextFlinch <= 0) {
			if (anim == IDLE) {
				setAnimation(FLINCH, true);
			}
			nextFlinch = (int) (300 + Math.random() * 500);
		}
		tickCount++;
		// The animation advances one frame every FRAME_RATE (4) ticks.
		if (tickCount % FRAME_RATE == 0) {
			frameIndex++;
			if (frameIndex >= anim.length) {
				// One-shot animations go back to IDLE, and setAnimation resets frameIndex to 0.
				// Looping ones wrap around instead.
				if (revertAnim) {
					setAnimation(IDLE, false);
				} else {
					frameIndex = frameIndex % anim.length;
				}
			}
			
			// This runs with the already-wrapped index, so the attack trigger at step 3 fires
			// exactly once per cycle.
			animationStep(anim, frameIndex); 
			frame = anim[frameIndex];
		}
		
		if (path != null) {
			int tx = path.getX(pathStep);
			int ty = path.getY(pathStep);
			
			// The draw position moves 0.1 cell per tick on each axis. Clamping to the target makes
			// the exact == test below reliable despite float steps.
			if (tx > drawX) {
				drawX += 0.1f;
				dir = Unit.RIGHT;
				
				if (drawX >= tx) {
					drawX = tx;
				}
			}
			if (tx < drawX) {
				drawX -= 0.1f;
				dir = Unit.LEFT;
				
				if (drawX <= tx) {
					drawX = tx;
				}
			}
			if (ty > drawY) {
				drawY += 0.1f;
				
				if (drawY >= ty) {
					drawY = ty;
				}
			}
			if (ty < drawY) {
				drawY -= 0.1f;
				
				if (drawY <= ty) {
					drawY = ty;
				}
			}
			
			// The logical x, y only change when the whole path is done. While walking, the unit
			// still occupies its starting cell.
			if ((tx == drawX) && (ty == drawY)) {
				pathStep++;
				if (pathStep >= path.getLength()) {
					path = null;
					x = tx;
					y = ty;
					session.unitMoveEnded(this, x, y);
					setAnimation(IDLE, false);
				
					return false;
				}
			}
			// Returns true while walking or attacking, so callers keep ticking until the action
			// ends.
			return true;
		}
		if (anim == ATTACK) {
			return true;
		}
		
		return false;
	}

	/**
	 * Get the remaining moves for this unit
	 * 
	 * @return The remaining moves the unit has
	 */
	public int getMove() {
		return move;
	}
	
	/**
	 * Get the current health of this unit
	 * 
	 * @return The current health of this unit
	 */
	public int getHealth() {
		return health;
	}
	
	/**
	 * Check if this unit is at a particular coordinate
	 * 
	 * @param x The x coordinate to check for
	 * @param y The y coordinate to check for
	 * @return True if this unit is at a particular coordinate
	 */
	public boolean isAt(int x, int y) {
		return (this.x == x) && (this.y == y);
	}

	/**
	 * Move this unit
	 * 
	 * @param path The path to move along
	 */
	public void move(Path path) {
		// Costs one move per path step. The session is told the destination before the walk
		// starts. The path must not be empty.
		useMoves(path.getLength());
		
		this.path = path;
		this.pathStep = 0;
		
		session.unitMoved(this, path.getX(path.getLength() - 1),path.getY(path.getLength()-1));
		setAnimation(WALK, false);
	}
	
	/**
	 * Attack another unit
	 * 
	 * @param target The target of the attack
	 */
	public void attack(Unit target) {
		attacked = true;
		attacking = true;
		
		// Attacking uses up all remaining moves, leaving move at 0.
		useMoves(move);
		
		if (target.getX() > getX()) {
			dir = Unit.RIGHT;
		}
		if (target.getX() < getX()) {
			dir = Unit.LEFT;
		}

		this.target = target;

		// Only ranged attackers fire a projectile. Damage itself is resolved later, from
		// animationStep.
		if (attackRange > 1) {
			session.projectileFired(getX(), getY(), target.getX(), target.getY(), type.getProjectileSprite(), -1, false);
		}
		setAnimation(ATTACK, true);
	}
	
	/**
	 * Set the direction of the unit
	 * 
	 * @param dir The direction the unit should face
	 */
	public void setDirection(int dir) {
		this.dir = dir;
	}
	
	/**
	 * Update the available moves for this unit
	 * 
	 * @param moves The number of moves to use
	 */
	public void useMoves(int moves) {
		this.move -= moves;
	}
	
	/**
	 * Check if this unit has already attacked
	 * 
	 * @return True if this unit has already attacked
	 */
	public boolean hasAttacked() {
		return attacked;
	}

	/**
	 * Check if this unit is attackable
	 * 
	 * @return True if this unit can be attacked
	 */
	public boolean isAttackable() {
		return true;
	}
	
	/**
	 * Check if this unit is an enemy of another
	 * 
	 * @param unit The unit to check for enemyhood
	 * @return True if this unit is on the enemy team of the given one
	 */
	public boolean isEnemy(Unit unit) {
		// Enemy status compares teams, not wizards. A null unit is never an enemy.
		return (unit != null) && (getWizard().getTeam() != unit.getWizard().getTeam());
	}
	
	/**
	 * Check if this unit can attack another
	 * 
	 * @param other The unit to be attacked
	 */
	public boolean canAttack(Unit other) {
		boolean result = false;
		
		// Distance is Manhattan, so range 1 cannot reach diagonal cells.
		if ((other != null) && (isEnemy(other)) && (!hasAttacked()) && (other.isAttackable()) && (other.getWizard() != getWizard())) {
			int dx = Math.abs(other.getX()-x);
			int dy = Math.abs(other.getY()-y);
			
			if ((dx+dy) <= attackRange) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Apply any logic for one step of the animation
	 * 
	 * @param anim The current animation
	 * @param step The step of the animation
	 */
	private void animationStep(int[] anim, int step) {
		if (attacking) {
			// Index 3 of ATTACK is the moment damage is resolved. The attacking flag stops it from
			// firing again.
			if (step == 3) {
				attacking = false;
				Rules.resolveAttack(session, this, target);
			}
		}
	}
	
	/**
	 * Apply some amount of damage to the unit this method
	 * 
	 * @param source The unit responsible for the damage
	 * @param hits The amount of damage to apply
	 */
	public void damage(Unit source, int hits) {
		// Negative hits heal, but health is capped at the type's maximum.
		health -= hits;
		if (health > type.getHealth()) {
			health = type.getHealth();
		}
		// unitHurt is always reported before unitDied, and health is clamped to 0 on death.
		session.unitHurt(source, this, hits);
		
		if (health <= 0) {
			health = 0;
			session.unitDied(source, this, hits);
		}
	}
	
	/**
	 * Check if this unit is dead 
	 * 
	 * @return True if this unit is dead
	 */
	public boolean isDead() {
		return health <= 0;
	}
	
	/**
	 * Get the wizard that "owns" this unit
	 * 
	 * @return The wizard that "owns" this unit
	 */
	public Wizard getWizard() {
		return wizard;
	}
	
	/**
	 * Get the session in which this unit exists
	 * 
	 * @return The session in which this unit exists
	 */
	public WizardsSession getSession() {
		return session;
	}

	/**
	 * Set the session associated with the unit
	 * 
	 * @param session The session in which the unit exists
	 */
	public void setSession(Wizard wizard, WizardsSession session) {
		this.session = session;
		this.wizard = wizard;
	}
	
	/**
	 * Get the Manhattan distance to the given unit
	 * 
	 * @param unit The unit to calculate the distance to
	 * @return The distance to another unit
	 */
	public int distance(Unit unit) {
		return Math.abs(unit.getX()-getX())+Math.abs(unit.getY()-getY());
	}
	
	/**
	 * @see Object#toString()
	 */
	public String toString() {
		return "["+type.getName()+" "+getX()+","+getY()+"]";
	}

	/**
	 * Get the Manhattan distance between this unit and a specific location
	 * 
	 * @param x The x coordinate to check to
	 * @param y The y coordinate to check to
	 * @return The number of cells between this unit and the given location
	 */
	public int distance(int x, int y) {
		return Math.abs(x-getX())+Math.abs(y-getY());
	}
	
	/**
	 * Kill the unit
	 * 
	 * @param source The source of the damage
	 */
	public void die(Unit source) {
		health = 0;
		// Unlike damage, this reports only the death, with 0 hits, and no hurt event.
		session.unitDied(source, this, 0);
	}
	
	/**
	 * Add a new modifier
	 * 
	 * @param mod The modifier to add
	 */
	public void addModifier(Modifier mod) {
		modifiers.add(mod);
		// At most 3 modifiers are kept, and the oldest is dropped first.
		while (modifiers.size() > 3) {
			modifiers.remove(0);
		}
		
		move += mod.getMoveModification();
		if (move < 0) {
			move = 0;
		}

		// Clearing and then setting the selection makes the session see a change even though the
		// same unit is selected.
		if (session.getSelectedUnit() == this) {
			session.setSelectedUnit(null);
			session.setSelectedUnit(this);
		}
	}
	
	/**
	 * Flag the attacked state of the unit
	 * 
	 * @param b True if the unit has attacked 
	 */
	public void setAttacked(boolean b) {
		attacked = b;
	}
	
	/**
	 * Attack is the type's attack plus every modifier's attack bonus. The result can be zero or
	 * negative.
	 */
	public int getAttack() {
		int attack = type.getAttack();
		for (int i=0;i<modifiers.size();i++) {
			attack += modifiers.get(i).getAttackModification();
		}
		
		return attack;
	}
	
	public int getDefend() {
		int defend = type.getDefend();
		for (int i=0;i<modifiers.size();i++) {
			defend += modifiers.get(i).getDefendModification();
		}
		
		return defend;
	}

	/**
	 * Jumps straight there, with the draw position snapped so no walk is animated.
	 */
	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
		
		drawX = x;
		drawY = y;
	}

	/**
	 * Moves up to two cells along (dx, dy), stopping before the first occupied cell. If the first
	 * cell is taken, the unit does not move. The draw position snaps without animation.
	 */
	public void push(int dx, int dy) {
		if (session.getUnitAt(x+dx, y+dy) == null) {
			x += dx;
			y += dy;
			
			if (session.getUnitAt(x+dx, y+dy) == null) {
				x += dx;
				y += dy;
			}
			
			drawX = x;
			drawY = y;
		}
	}
}
