package org.newdawn.wizards.data;

import com.badlogic.gdx.utils.XmlReader;

/**
 * A static definition of a unit type
 */
public class UnitType {
	/** The name of the unit */
	private String name;
	/** The ID of this unit */
	private String ID;
	/** The sprite to be used for this unit */
	private int sprite;
	/** The description of this unit */
	private String description;
	/** The health of this unit */
	private int health;
	/** The attack bonus of this unit */
	private int attack;
	/** THe defense bonus of this unit */
	private int defend;
	/** The resist (i.e. magic defense) bonus of this unit */
	private int resist;
	/** The number of moves this unit gets per turn */
	private int move;
	/** The range of the unit */
	private int range;
	/** The sprite used for projectiles */
	private int projectileSprite;
	/** True if the unit is flying */
	private boolean flying;
	
	/**
	 * Create a new type
	 * 
	 * @param ID The ID of this unit
	 * @param sprite The sprite used for this unit
	 * @param name The name of this unit
	 * @param description The description of this unit
	 * @param health The health of this unit
	 * @param attack The attack bonus of this unit
	 * @param defend The defend bonus of this unit
	 * @param resist The resist (i.e. magic) bonus of this unit
	 * @param move The number of moves this unit gets per turn
	 * @param range The range of this unit
	 * @param projectileSprite The sprite used for projectiles shot by this unit
	 * @param flying True if this units flys 
	 */
	public UnitType(String ID, int sprite, String name, String description,
			int health, int attack, int defend, int resist, int move, int range, int projectileSprite, boolean flying) {
		// Values are stored as given with no range checks; callers decide what zero or negative
		// stats mean.
		this.name = name;
		this.ID = ID;
		this.sprite = sprite;
		this.description = description;
		this.health = health;
		this.attack = attack;
		this.defend = defend;
		this.resist = resist;
		this.move = move;
		this.range = range;
		this.projectileSprite = projectileSprite;
		this.flying = flying;
	}

	/**
	 * Create a unit type from XML data
	 * 
	 * @param content The XML data
	 */
	public UnitType(XmlReader.Element content) {
		// Name and ID are taken as written, without the language lookup used for the description.
		name = content.get("name");
		ID = content.get("id");
		// Each numeric field must be a plain decimal integer; a missing or malformed value makes
		// this constructor throw and no type is built.
		sprite = Integer.parseInt(content.get("sprite"));
		// The XML holds a lookup key, not the text itself. The text is resolved once here, so it
		// keeps the language active at load time.
		description = LanguageStrings.get().getString(content.get("desc"));
		health = Integer.parseInt(content.get("health"));
		attack = Integer.parseInt(content.get("attack"));
		defend = Integer.parseInt(content.get("defend"));
		resist = Integer.parseInt(content.get("resist"));
		move = Integer.parseInt(content.get("move"));
		range = Integer.parseInt(content.get("range"));
		projectileSprite = Integer.parseInt(content.get("projectileSprite"));
		// Only the exact lowercase text "true" marks a flyer; "True", "1" or "yes" all read as not
		// flying.
		flying = "true".equals(content.get("flying"));
	}
	
	/**
	 * Indicate whether this units flys
	 * 
	 * @return True if this units flys
	 */
	public boolean isFlying() {
		return flying;
	}
	
	/**
	 * Get an identifier for the projectile sprite used when this
	 * unit fires
	 * 
	 * @return The identifier for the projectile sprite
	 */
	public int getProjectileSprite() {
		return projectileSprite;
	}
	
	/**
	 * Get an identifier for the sprite used for this unit
	 * 
	 * @return The identifier for the sprite used for this unit
	 */
	public int getSprite() {
		return sprite;
	}
	
	/**
	 * Get the name of this unit
	 * 
	 * @return The unit name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get the description of this unit
	 * 
	 * @return The description of this unit
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Get the health of this unit
	 * 
	 * @return The health of this unit
	 */
	public int getHealth() {
		return health;
	}
	
	/**
	 * Get the attack bonus of this unit
	 * 
	 * @return The attack bonus of this unit
	 */
	public int getAttack() {
		return attack;
	}
	
	/**
	 * Get the defense bonus of this unit
	 * 
	 * @return The defense bonus of this unit
	 */
	public int getDefend() {
		return defend;
	}
	
	/**
	 * Get the resist (i.e. magic defense) bonus for this unit
	 * 
	 * @return The resist bonus for this unit
	 */
	public int getResist() {
		return resist;
	}
	
	/**
	 * Get the number of moves this unit has per turn
	 * 
	 * @return The number of moves this unit has per turn 
	 */
	public int getMove() {
		return move;
	}

	/**
	 * Get the range of this unit
	 * 
	 * @return The range of this unit
	 */
	public int getRange() {
		return range;
	}

	/**
	 * Get the ID of this unit
	 * 
	 * @return The ID of this unit
	 */
	public String getID() {
		return ID;
	}
}
