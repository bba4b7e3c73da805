/*
 * Exercises the rules layer directly on a session of two wizards, Merlin in slot 0 and Mordred in
 * slot 1, each on its own team, with a mocked listener. setUp hands Merlin the turn and resets him
 * once before every test. Tests place throwaway units of a type with five health, two moves and no
 * attack, defence or resistance, then check cast targeting, magic growth, modifier timing and
 * stacking, and dice and attack thresholds.
 */
package org.newdawn.wizards.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.wizards.TestGame;
import org.newdawn.wizards.data.modifiers.FreezeModifier;
import org.newdawn.wizards.data.modifiers.GenericModifier;
import org.newdawn.wizards.data.modifiers.PoisonModifier;

public class RulesTest {
	private WizardsSessionListener listener = mock(WizardsSessionListener.class);
	private WizardsSession session;
	private Wizard merlin;
	private Wizard mordred;
	/**
	 * Health 5, attack 0, defend 0, resist 0, move 2, not flying.
	 */
	private UnitType dummy = TestGame.type(5, 0, 0, 0, 2, false);

	@Before
	public void setUp() throws Exception {
		session = TestGame.session(listener, "unit.merlin", "unit.mordred");
		merlin = session.getWizards().get(0);
		mordred = session.getWizards().get(1);
		// nextTurn and then reset give Merlin the turn and his start-of-turn magic.
		session.nextTurn(merlin);
		merlin.reset();
	}

	private boolean canCast(String id, int x, int y) {
		return TestGame.card(id).canCast(merlin, merlin.getUnit(), x, y);
	}

	@Test
	public void castRangeAndTargetRules() {
		// Enemies go at (1,0), (1,1), (4,4) and (5,0), Merlin's own unit at (0,2); Merlin's wizard
		// stands at (0,0).
		TestGame.place(mordred, dummy, 1, 0);
		TestGame.place(mordred, dummy, 1, 1);
		TestGame.place(mordred, dummy, 4, 4);
		TestGame.place(mordred, dummy, 5, 0);
		TestGame.place(merlin, dummy, 0, 2);
		// range is a square; a long range spell refuses the orthogonal neighbours
		assertFalse(canCast("spell.fireball", 1, 0));
		// Distance is the larger of the two axis gaps: (4,4) counts as 4 and is in fireball's
		// range, (5,0) counts as 5 and is out.
		assertTrue(canCast("spell.fireball", 1, 1));
		assertTrue(canCast("spell.fireball", 4, 4));
		assertFalse(canCast("spell.fireball", 5, 0));
		// Freeze, unlike fireball, may hit the orthogonal neighbour.
		assertTrue(canCast("spell.freeze", 1, 0));
		// harmful spells need an enemy, helpful ones an own unit, the wizard included
		assertFalse(canCast("spell.fireball", 2, 2));
		// (2,2) is still empty and (0,2) is Merlin's own, so fireball finds no enemy at either;
		// strength accepts (0,2) and Merlin at (0,0) but not the enemy at (1,1).
		assertFalse(canCast("spell.fireball", 0, 2));
		assertTrue(canCast("spell.strength", 0, 2));
		assertTrue(canCast("spell.strength", 0, 0));
		assertFalse(canCast("spell.strength", 1, 1));
		// a spell that may not target wizards refuses an enemy wizard
		mordred.getUnit().moveTo(2, 2);
		// Mordred's wizard now stands at (2,2), so charm is refused there but accepted on the
		// ordinary enemy at (1,1).
		assertFalse(canCast("spell.charm", 2, 2));
		assertTrue(canCast("spell.charm", 1, 1));
		// an empty cell spell needs an empty cell
		assertTrue(canCast("spell.teleport", 3, 3));
		// (3,3) is empty, while (1,1) holds an enemy.
		assertFalse(canCast("spell.teleport", 1, 1));
		// a card built field by field keeps the same rules and defaults
		CardType blink = new CardType("spell.blink", CardType.MAGIC_TYPE, 42, "Blink", "", 1, true, 3, true, null, true);
		assertTrue(blink.canCast(merlin, merlin.getUnit(), 3, 3));
		assertFalse(blink.canCast(merlin, merlin.getUnit(), 1, 1));
		// No splash is passed, yet getSplash returns 26, while the projectile echoes the third
		// constructor argument, 42.
		assertEquals(26, blink.getSplash());
		assertEquals(42, blink.getProjectile());
		CardType bolt = new CardType("spell.bolt", CardType.MAGIC_TYPE, 33, "Bolt", "", 1, false, 4, false, null, true);
		// (2,2) now holds Mordred's wizard, which bolt may target.
		assertTrue(bolt.canCast(merlin, merlin.getUnit(), 2, 2));
		// units summon next to the caster only
		assertTrue(canCast("unit.knight", 0, 1));
		// (0,1) is empty and beside Merlin at (0,0); (1,1) is not.
		assertFalse(canCast("unit.knight", 1, 1));
		merlin.useMagic(4);
		// After spending 4 magic, Merlin can no longer cast fireball, though the target is still
		// valid.
		assertFalse(canCast("spell.fireball", 1, 1));
	}

	@Test
	public void magicGrowsByTwoCappedAtFive() {
		Wizard wizard = mordred;
		// Mordred has had no reset and holds 1; each reset adds 2 up to 5, so 1 goes to 3, then 5,
		// then stays 5 with 0 added.
		assertEquals(1, wizard.getMagic());
		wizard.reset();
		assertEquals(3, wizard.getMagic());
		assertEquals(2, wizard.getAddedMagic());
		wizard.reset();
		assertEquals(5, wizard.getMagic());
		assertEquals(2, wizard.getAddedMagic());
		wizard.reset();
		assertEquals(5, wizard.getMagic());
		assertEquals(0, wizard.getAddedMagic());
		// Spending more than is held clamps the pool to 0 rather than going negative.
		wizard.useMagic(7);
		assertEquals(0, wizard.getMagic());
	}

	@Test
	public void freezeAndPoisonExpireAfterThreeTurns() {
		Unit frozen = TestGame.place(mordred, dummy, 3, 3);
		frozen.addModifier(new FreezeModifier());
		Unit poisoned = TestGame.place(mordred, dummy, 5, 5);
		poisoned.addModifier(new PoisonModifier());
		// Each modifier lasts three startTurn calls: freeze holds move at 0 every turn, and poison
		// takes one health a turn, 5 down to 2.
		for (int turn = 0; turn < 3; turn++) {
			assertEquals(1, frozen.getModifiers().size());
			frozen.startTurn();
			poisoned.startTurn();
			assertEquals(0, frozen.getMove());
		}
		assertEquals(0, frozen.getModifiers().size());
		assertEquals(0, poisoned.getModifiers().size());
		assertEquals(2, poisoned.getHealth());
		// With freeze gone, the next turn restores the type's move of 2.
		frozen.startTurn();
		assertEquals(2, frozen.getMove());
	}

	@Test
	public void statModifiersAddUpAndTheOldestDropsPastThree() {
		Unit unit = TestGame.place(merlin, TestGame.type(5, 1, 4, 0, 2, false), 3, 3);
		assertEquals(4, unit.getDefend());
		// The type has defend 4, attack 1 and move 2; the three modifiers give defend 5, attack 3
		// and, once startTurn applies it, move 3.
		unit.addModifier(new GenericModifier(unit, 49, "defend", 1));
		unit.addModifier(new GenericModifier(unit, 49, "attack", 2));
		unit.addModifier(new GenericModifier(unit, 49, "move", 1));
		assertEquals(5, unit.getDefend());
		assertEquals(3, unit.getAttack());
		unit.startTurn();
		assertEquals(3, unit.getMove());
		// A fourth modifier pushes out the oldest, the defend +1, so defend drops back to 4 while
		// attack becomes 1 + 2 + 1 = 4, with three modifiers kept.
		unit.addModifier(new GenericModifier(unit, 49, "attack", 1));
		assertEquals(3, unit.getModifiers().size());
		assertEquals(4, unit.getDefend());
		assertEquals(4, unit.getAttack());

		// a second move bonus in one turn adds only its own move
		Unit hasted = TestGame.place(merlin, dummy, 4, 4);
		// startTurn gives move 2, then each +1 added mid-turn counts once: 2 + 1 + 1 = 4.
		hasted.startTurn();
		hasted.addModifier(new GenericModifier(hasted, 50, "move", 1));
		hasted.addModifier(new GenericModifier(hasted, 50, "move", 1));
		assertEquals(4, hasted.getMove());
	}

	@Test
	public void diceThresholds() {
		Dice dice = Dice.get();
		// Zero dice sum to 0; counting over 0 counts all 20 dice and over 6 counts none,
		// consistent with faces 1 to 6, as is the 3 to 18 range of three dice.
		assertEquals(0, dice.sumDice(0));
		assertEquals(0, dice.countDiceOver(0, 0));
		assertEquals(20, dice.countDiceOver(20, 0));
		assertEquals(0, dice.countDiceOver(20, 6));
		int sum = dice.sumDice(3);
		assertTrue((sum >= 3) && (sum <= 18));

		Unit target = TestGame.place(mordred, dummy, 3, 3);
		// Against this target with resist 0, a magic attack of 0 fails and 1 succeeds; with no
		// target the attack fails.
		assertFalse(Rules.magicAttackSucceeds(0, target));
		assertTrue(Rules.magicAttackSucceeds(1, target));
		assertFalse(Rules.magicAttackSucceeds(5, null));

		// an attack that does not beat the defence deals no hits
		Unit weak = TestGame.place(merlin, dummy, 2, 3);
		// weak's attack of 0 does not beat the target's defend of 0; once the session updates, the
		// listener hears of 0 hits and the target keeps its 5 health.
		Rules.resolveAttack(session, weak, target);
		session.update();
		verify(listener).unitHurt(weak, target, 0);
		assertEquals(5, target.getHealth());
	}
}
