/*
 * Exercises WizardsSession through whole-game scenarios: turn order and wizard death, walker and
 * flyer movement, attacks, summoning by card, a computer-controlled turn, and winning. Each test
 * builds a session from wizard unit ids, places units with TestGame and drives it through session
 * calls. When an effect only lands once animation settles, the play helper advances frames until
 * units are idle, and only then updates the session. The mock listener is checked with Mockito to
 * confirm that the session reports turn starts and new units.
 */
package org.newdawn.wizards.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.newdawn.gdx.Path;
import org.newdawn.wizards.TestGame;

public class SessionTest {
	/**
	 * A new mock is made for each test, because JUnit creates a fresh instance per test method, so
	 * verify calls only see events from the current test.
	 */
	private WizardsSessionListener listener = mock(WizardsSessionListener.class);

	/** Ticks the units and updates the session the way the battle screen does. */
	private void play(WizardsSession session, int ticks) {
		for (int i = 0; i < ticks; i++) {
			boolean moving = false;
			// Iterates over an array snapshot, so units added or removed while ticking don't
			// disturb the loop.
			for (Unit unit : session.getUnits().toArray(new Unit[0])) {
				moving |= unit.tick();
				moving |= unit.getFade() < 1;
			}
			// The session only advances on a frame where no unit moved or is still fading in or
			// out.
			if (!moving) {
				session.update();
			}
		}
	}

	@Test
	public void turnsPassInOrderSkippingWizardsWithoutUnits() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred", "unit.witch");
		Wizard merlin = session.getWizards().get(0);
		Wizard mordred = session.getWizards().get(1);
		Wizard witch = session.getWizards().get(2);
		for (Wizard wizard : session.getWizards()) {
			for (Card card : wizard.getHand()) {
				assertNotNull(card);
			}
		}

		// The first nextTurn gives control to the first wizard with three magic.
		session.nextTurn(null);
		assertSame(merlin, session.getController());
		assertEquals(3, merlin.getMagic());
		// Passing a wizard other than the controller leaves control where it is.
		session.nextTurn(mordred);
		assertSame(merlin, session.getController());
		session.nextTurn(merlin);
		assertSame(mordred, session.getController());
		verify(listener).turnStarted(mordred);

		// Once the witch is dead, the turn after mordred wraps round to merlin instead of passing
		// to her.
		session.wizardDied(witch);
		session.nextTurn(mordred);
		assertSame(merlin, session.getController());
	}

	@Test
	public void walkersGoRoundUnitsAndFlyersPassOverThem() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred");
		Wizard merlin = session.getWizards().get(0);
		session.nextTurn(merlin);
		// The last argument to type is false for the walker and true for the flyer; all other
		// arguments match.
		TestGame.place(merlin, TestGame.type(1, 1, 1, 1, 2, false), 3, 3);
		Unit walker = TestGame.place(merlin, TestGame.type(1, 1, 1, 1, 2, false), 2, 3);
		Unit flyer = TestGame.place(merlin, TestGame.type(1, 1, 1, 1, 2, true), 3, 2);

		session.setSelectedUnit(walker);
		// The walker starts at (2,3) next to the unit at (3,3). Reaching (2,5) costs 2, (4,3)
		// gives 0 because it is out of reach, and its own cell also gives 0.
		assertEquals(2, session.getMoves(2, 5));
		assertEquals(0, session.getMoves(4, 3));
		assertEquals(0, session.getMoves(2, 3));

		session.setSelectedUnit(flyer);
		// The flyer at (3,2) crosses the occupied (3,3) straight to (3,4) for 2 moves, but it
		// can't end on that occupied cell.
		assertEquals(2, session.getMoves(3, 4));
		assertEquals(0, session.getMoves(3, 3));

		Path path = session.getPath(flyer, 3, 4);
		assertEquals(2, path.getLength());
		assertTrue(path.contains(3, 3));
		// Moving spends all remaining moves at once; the 100 frames let the walk animation finish
		// so the unit reaches (3,4).
		flyer.move(path);
		assertEquals(0, flyer.getMove());
		play(session, 100);
		assertTrue(flyer.isAt(3, 4));
	}

	@Test
	public void anAttackDamagesTheTargetOnce() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred");
		Wizard merlin = session.getWizards().get(0);
		Wizard mordred = session.getWizards().get(1);
		session.nextTurn(merlin);
		Unit brute = TestGame.place(merlin, TestGame.type(3, 30, 1, 1, 2, false), 3, 3);
		Unit target = TestGame.place(mordred, TestGame.type(5, 0, 0, 0, 2, false), 4, 3);
		// The diagonal (4,4) can't be attacked, while the orthogonal neighbour (4,3) can.
		assertFalse(brute.canAttack(TestGame.place(mordred, TestGame.type(5, 0, 0, 0, 2, false), 4, 4)));
		assertTrue(brute.canAttack(target));

		brute.attack(target);
		// Attacking spends all moves and blocks a second attack on the same target.
		assertEquals(0, brute.getMove());
		assertFalse(brute.canAttack(target));
		// Damage is only checked after 40 frames; the assertion does not hold straight after
		// attack.
		play(session, 40);
		assertTrue(target.getHealth() < 5);
	}

	@Test
	public void aUnitCardSummonsNextToTheWizard() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred");
		Wizard merlin = session.getWizards().get(0);
		session.nextTurn(merlin);
		Card card = new Card(TestGame.card("unit.knight"));

		// The knight card is refused two cells away and accepted on (1,1).
		assertFalse(card.canCast(merlin, merlin.getUnit(), 2, 2));
		assertTrue(card.canCast(merlin, merlin.getUnit(), 1, 1));
		card.getType().cast(merlin, merlin.getUnit(), 1, 1);
		Unit knight = session.getUnitAt(1, 1);
		assertSame(card.getType().getUnitType(), knight.getType());
		assertSame(merlin, knight.getWizard());
		// Magic falls from the starting 3 to 1.
		assertEquals(1, merlin.getMagic());
		// A repeat cast onto the same cell is refused.
		assertFalse(card.canCast(merlin, merlin.getUnit(), 1, 1));
		verify(listener).unitAdded(knight);
	}

	@Test
	public void aComputerWizardPlaysItsTurnToTheEnd() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred");
		Wizard merlin = session.getWizards().get(0);
		Wizard mordred = session.getWizards().get(1);
		session.nextTurn(merlin);
		session.nextTurn(merlin);
		assertSame(mordred, session.getController());

		// The loop stops after 20000 frames, so a computer turn that never ends fails the test
		// instead of hanging it.
		for (int i = 0; (i < 20000) && (session.getController() == mordred); i++) {
			play(session, 1);
		}
		assertSame(merlin, session.getController());
		// Mordred counts as having acted if his wizard left (7,7), he gained a unit, or he spent
		// magic.
		boolean acted = !mordred.getUnit().isAt(7, 7) || (mordred.getUnits().size() > 1) || (mordred.getMagic() < 3);
		assertTrue(acted);
	}

	@Test
	public void winningKillsEveryOtherWizard() throws Exception {
		WizardsSession session = TestGame.session(listener, "unit.merlin", "unit.mordred", "unit.witch");
		Wizard merlin = session.getWizards().get(0);
		session.win(merlin);
		assertFalse(merlin.isDead());
		assertTrue(session.getWizards().get(1).isDead());
		assertTrue(session.getWizards().get(2).isDead());
		// Mordred's cell at (7,7) is emptied, leaving only merlin's unit.
		assertNull(session.getUnitAt(7, 7));
		assertEquals(1, session.getUnits().size());
	}
}
