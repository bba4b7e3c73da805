/*
 * Casts each shipped spell card for merlin against dummy units and checks the effect. The cast
 * helper checks that the card is castable, that exactly its cost in magic is taken, and then
 * updates the session so the effect applies before the assertions.
 */
package org.newdawn.wizards.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.wizards.TestGame;
import org.newdawn.wizards.data.modifiers.FreezeModifier;

/**
 * Each shipped spell cast by Merlin from (0,0) at targets with no resistance, so every roll
 * succeeds.
 */
public class SpellTest {
	private WizardsSession session;
	private Wizard merlin;
	private Wizard mordred;
	/**
	 * All dummies start at 5 health, as the poison test confirms before any turn passes.
	 */
	private UnitType dummy = TestGame.type(5, 0, 0, 0, 2, false);

	@Before
	public void setUp() throws Exception {
		session = TestGame.session(mock(WizardsSessionListener.class), "unit.merlin", "unit.mordred");
		merlin = session.getWizards().get(0);
		mordred = session.getWizards().get(1);
		session.nextTurn(merlin);
		// Reset is also called before a second cast within one test.
		merlin.reset();
	}

	private void cast(String id, int x, int y) {
		Card card = new Card(TestGame.card(id));
		assertTrue(card.canCast(merlin, merlin.getUnit(), x, y));
		int magic = merlin.getMagic();
		card.getType().cast(merlin, merlin.getUnit(), x, y);
		assertEquals(magic - card.getType().getCost(), merlin.getMagic());
		session.update();
	}

	@Test
	public void damageHurtsTheTarget() {
		Unit target = TestGame.place(mordred, dummy, 2, 2);
		cast("spell.fireball", 2, 2);
		// Fireball takes the target from 5 to 3 health.
		assertEquals(3, target.getHealth());
	}

	@Test
	public void splashHurtsTheTargetAndItsNeighbours() {
		Unit target = TestGame.place(mordred, dummy, 2, 2);
		Unit beside = TestGame.place(mordred, dummy, 3, 3);
		Unit away = TestGame.place(mordred, dummy, 4, 2);
		cast("spell.storm", 2, 2);
		// Storm deals 2 to the target and 1 to the diagonal neighbour at (3,3), and leaves (4,2),
		// two cells away, at 5.
		assertEquals(3, target.getHealth());
		assertEquals(4, beside.getHealth());
		assertEquals(5, away.getHealth());
	}

	@Test
	public void freezeStopsTheTargetActing() {
		Unit target = TestGame.place(mordred, dummy, 1, 1);
		cast("spell.freeze", 1, 1);
		assertTrue(target.getModifiers().get(0) instanceof FreezeModifier);
		// Freeze only shows at turn start, when it clears moves and marks the unit as having
		// attacked.
		target.startTurn();
		assertEquals(0, target.getMove());
		assertTrue(target.hasAttacked());
	}

	@Test
	public void poisonHurtsTheTargetEachTurn() {
		Unit target = TestGame.place(mordred, dummy, 1, 2);
		cast("spell.poison", 1, 2);
		// Poison does nothing on the cast itself, then takes 1 health at each turn start.
		assertEquals(5, target.getHealth());
		target.startTurn();
		assertEquals(4, target.getHealth());
	}

	@Test
	public void modifierStrengthensAnOwnUnit() {
		Unit own = TestGame.place(merlin, dummy, 1, 1);
		cast("spell.strength", 1, 1);
		assertEquals(1, own.getAttack());
	}

	@Test
	public void convertTurnsAnEnemyUnit() {
		Unit target = TestGame.place(mordred, dummy, 2, 1);
		cast("spell.charm", 2, 1);
		assertSame(merlin, target.getWizard());
		assertTrue(merlin.getUnits().contains(target));
		assertTrue(!mordred.getUnits().contains(target));
	}

	@Test
	public void pushMovesTheTargetTwoAwayUntilBlocked() {
		Unit target = TestGame.place(mordred, dummy, 2, 0);
		cast("spell.push", 2, 0);
		// Pushing from (2,0) away from merlin at (0,0) lands on (4,0).
		assertTrue(target.isAt(4, 0));

		Unit blocked = TestGame.place(mordred, dummy, 0, 2);
		TestGame.place(mordred, dummy, 0, 4);
		merlin.reset();
		cast("spell.push", 0, 2);
		// The unit at (0,4) stops the push from (0,2) one cell short, at (0,3).
		assertTrue(blocked.isAt(0, 3));
	}

	@Test
	public void teleportMovesTheWizardToAnEmptyCell() {
		cast("spell.teleport", 3, 2);
		assertSame(merlin.getUnit(), session.getUnitAt(3, 2));
	}
}
