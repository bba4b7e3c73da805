/*
 * Describes one playable card and decides whether and how it can be played. A card is built from
 * an XML cast element, from explicit values, or from a UnitType for summoning cards; the XML route
 * picks a MagicCardLogic by the name of its first child element. Callers use canCast to check
 * magic, range and the target cell, then cast spends the cost and either places a new unit or
 * hands the target to the logic.
 */
package org.newdawn.wizards.data;

import com.badlogic.gdx.utils.XmlReader.Element;

import org.newdawn.wizards.data.cardlogic.ConvertCardLogic;
import org.newdawn.wizards.data.cardlogic.DamageCardLogic;
import org.newdawn.wizards.data.cardlogic.FreezeCardLogic;
import org.newdawn.wizards.data.cardlogic.ModifierCardLogic;
import org.newdawn.wizards.data.cardlogic.PoisonCardLogic;
import org.newdawn.wizards.data.cardlogic.PushCardLogic;
import org.newdawn.wizards.data.cardlogic.TeleportCardLogic;

public class CardType {
	public static final int UNIT_TYPE = 1;
	public static final int MAGIC_TYPE = 2;
	public static final int ENV_TYPE = 3;

	private int type;
	private String name;
	private String description;
	private int cost;
	private UnitType unitType;
	private boolean requiresEmpty;
	private int range;
	private String id;
	private int sprite;
	private int projectile;
	private int splash;
	private boolean goodTarget;
	private boolean wizardTarget;
	private boolean closeRange;
	
	private MagicCardLogic logic;
	
	public CardType(int type, int cost, Element content) {
		this.type = type;
		this.name = content.get("name");
		this.id = content.get("id");
		this.sprite = Integer.parseInt(content.get("sprite"));
		// Projectile falls back to the card sprite and splash to -1, which getSplash turns into
		// 26; a non-numeric attribute also falls back.
		this.projectile = safeParse(content.getAttribute("projectile", ""+sprite), sprite);
		this.splash = safeParse(content.getAttribute("splash", "-1"), -1);
		
		// The desc value is a string ID; with no entry in the language table the ID itself becomes
		// the description.
		this.description = LanguageStrings.get().getString(content.get("desc"));
		this.closeRange = "true".equals(content.get("closeRange"));
		// Only wizardTarget and requiresEmpty have defaults; any text other than "true" counts as
		// false.
		this.wizardTarget = "true".equals(content.get("wizardTarget", "true"));
		this.requiresEmpty = "true".equals(content.get("requiresEmpty", "false"));
		this.goodTarget = "true".equals(content.get("goodTarget"));
		this.cost = cost;
		this.range = Integer.parseInt(content.get("range"));

		// A child name matching no branch leaves logic null, and cast then spends the magic with
		// no effect. damageLogic and splashLogic differ only in the last flag.
		Element logicChild = content.getChild(0);
		if (logicChild.getName().equals("damageLogic")) {
			logic = new DamageCardLogic(Integer.parseInt(logicChild.get("power")),
					Integer.parseInt(logicChild.get("damage")), false);
		}
		if (logicChild.getName().equals("freezeLogic")) {
			logic = new FreezeCardLogic(Integer.parseInt(logicChild.get("power")));
		}
		if (logicChild.getName().equals("splashLogic")) {
			logic = new DamageCardLogic(Integer.parseInt(logicChild.get("power")),
					Integer.parseInt(logicChild.get("damage")), true);
		}
		if (logicChild.getName().equals("poisonLogic")) {
			logic = new PoisonCardLogic(Integer.parseInt(logicChild.get("power")));
		}
		if (logicChild.getName().equals("modifierLogic")) {
			logic = new ModifierCardLogic(Integer.parseInt(logicChild.get("power")),
											logicChild.get("stat"),
											Integer.parseInt(logicChild.get("adjust")),
											Integer.parseInt(logicChild.get("icon")));
		}
		if (logicChild.getName().equals("convertLogic")) {
			logic = new ConvertCardLogic(Integer.parseInt(logicChild.get("power")));
		}
		if (logicChild.getName().equals("pushLogic")) {
			logic = new PushCardLogic(Integer.parseInt(logicChild.get("power")));
		}
		if (logicChild.getName().equals("teleportLogic")) {
			logic = new TeleportCardLogic(Integer.parseInt(logicChild.get("power")));
		}
	}
	
	/**
	 * Returns def for null or non-integer text, e.g. safeParse("abc", 5) gives 5.
	 */
	private int safeParse(String content, int def) {
		try {
			if (content != null) {
				return Integer.parseInt(content);
			}
		} catch (NumberFormatException e) {
		}
		
		return def;
	}
	
	/**
	 * Projectile reuses the sprite, getSplash gives 26 and wizards may be targeted.
	 */
	public CardType(String id, int type, int sprite, String name, String description, int cost,
						boolean empty, int range, boolean good, MagicCardLogic logic, boolean closeRange) {
		this.type = type;
		this.name = name;
		this.description = description;
		this.cost = cost;
		this.id = id;
		this.sprite = sprite;
		this.range = range;
		this.goodTarget = good;
		this.logic = logic;
		this.closeRange = closeRange;
		this.requiresEmpty = empty;
		this.projectile = sprite;
		this.splash = -1;
		this.wizardTarget = true;
	}
	
	/**
	 * Summoning card needing an empty cell at range 1; id, sprite and logic stay unset, so getID
	 * returns null.
	 */
	public CardType(int type, int cost, UnitType unitType) {
		this.type = type;
		this.name = unitType.getName();
		this.description = unitType.getDescription();
		this.cost = cost;
		this.unitType = unitType;
		this.requiresEmpty = true;
		this.range = 1;
	}
	
	public int getRange() {
		return range;
	}
	
	public String getID() {
		return id;
	}
	
	public boolean requiresEmpty() {
		return requiresEmpty;
	}
	
	public int getSprite() {
		return sprite;
	}
	
	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getCost() {
		return cost;
	}
	
	public UnitType getUnitType() {
		return unitType;
	}
	
	public boolean requiresGoodTarget() {
		return goodTarget;
	}
	
	public boolean canCast(Wizard wizard, Unit castingUnit, int x, int y) {
		boolean allow = false;
		
		if (wizard.getMagic() >= cost) {
			if (type == MAGIC_TYPE) {
				int dx = Math.abs(x-castingUnit.getX());
				int dy = Math.abs(y-castingUnit.getY());

				// Range is checked per axis, so range 2 from (3,3) reaches (5,5). Without
				// closeRange the four orthogonal neighbours are refused, e.g. (4,3) gives dx+dy of
				// 1, while diagonal neighbours pass.
				if ((dx <= range) && (dy <= range)) {
					
					if (!closeRange && (dx+dy == 1)) {
						return allow;
					}
					
					Unit unit = wizard.getSession().getUnitAt(x, y);
					
					// Together these require an empty cell for requiresEmpty cards and an occupied
					// one for all others.
					if ((!requiresEmpty) || (unit == null)) {
						if ((requiresEmpty) || (unit != null)) {
							// && binds tighter than ||, so an empty cell passes; an occupied one
							// must belong to the caster for good-target cards or be an enemy
							// otherwise, and a wizard's own unit only when wizardTarget is set.
							if ((unit == null) || 
									((!goodTarget) || (unit.getWizard() == wizard)) && 
									((goodTarget) || (unit.isEnemy(wizard.getUnit()))) && 
									((unit.getWizard().getUnit() != unit) || (wizardTarget))) {
								allow = true;
							}
						}
					}
				}
			} else if (type != ENV_TYPE) {
				// A summoned unit needs an empty cell among the eight around the caster; types
				// other than the three constants pass once the cost is met.
				if (type == UNIT_TYPE) {
					if (wizard.getSession().getUnitAt(x,y) != null) {
						return allow;
					}
					
					int dx = Math.abs(x-castingUnit.getX());
					int dy = Math.abs(y-castingUnit.getY());
					if ((dx > 1) || (dy > 1)) {
						return allow;
					}
				}
				allow = true;
			}
		}
		
		return allow;
	}
	
	public int getProjectile() {
		return projectile;
	}
	
	public int getSplash() {
		return splash == -1 ? 26 : splash;
	}
	
	/**
	 * The canCast checks are not repeated here. Unit cards turn the caster toward the target
	 * column, spend magic and add a unit facing right; magic cards spend magic before running the
	 * logic.
	 */
	public void cast(Wizard wizard, Unit castingUnit, int x, int y) {
		if (type == UNIT_TYPE) {
			if (x > castingUnit.getX()) {
				castingUnit.setDirection(Unit.RIGHT);
			}
			if (x < castingUnit.getX()) {
				castingUnit.setDirection(Unit.LEFT);
			}
			castingUnit.setAnimation(Unit.ATTACK, true);
			
			wizard.useMagic(getCost());
			Unit unit = new Unit(getUnitType(), x,y, Unit.RIGHT);
			wizard.addUnit(unit);
		}
		if (type == MAGIC_TYPE) {
			wizard.useMagic(getCost());
			if (logic != null) {
				logic.cast(this, wizard, castingUnit, x,y);
			}
		}
	}

	public MagicCardLogic getLogic() {
		return logic;
	}
}
