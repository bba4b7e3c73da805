/*
 * Drives InGameState through whole turns without a window, on a spied Wizards game whose states
 * TestGame builds afresh for each test. Input arrives as mouseDown coordinates and control codes,
 * and time advances only by calling update directly; runUntil and TestGame.settle loop update
 * until a condition holds, capped at 20000 ticks. Mockito verifications on the spy show which
 * state the game is sent to.
 */
package org.newdawn.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.gdx.State;
import org.newdawn.wizards.data.Card;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.UnitType;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.WizardsSession;

public class InGameStateTest {
	private Wizards game;
	private InGameState state;

	@Before
	public void setUp() throws Exception {
		game = TestGame.newGame();
		state = Wizards.INGAME_STATE;
	}

	/** Starts a battle of Merlin against a computer Mordred and waits for the opening effects. */
	private WizardsSession startBattle() throws Exception {
		// Slot 0 is Merlin, slot 1 Mordred, and the last two slots play no one.
		game.setPlayers(new UnitType[] {TestGame.wizard("unit.merlin"), TestGame.wizard("unit.mordred"), null, null});
		// Slot 0 gets team 5 and slot 1 team 0, so the two sides differ.
		game.setTeams(new int[] {5, 0, 0, 0});
		// Calls preEnter then enter directly rather than through enterState, so the spy records no
		// state change here.
		state.preEnter();
		state.enter();
		TestGame.settle(state);
		// Reads the private session field, as the state offers no getter for it.
		return TestGame.field(state, "session");
	}

	private void runUntil(Callable<Boolean> done) throws Exception {
		// Stops as soon as done is true; the assert after the loop fails if 20000 updates were not
		// enough.
		for (int i = 0; (i < 20000) && !done.call(); i++) {
			state.update();
		}
		assertTrue(done.call());
	}

	private void tapCell(int x, int y) {
		// Taps the middle of board cell (x, y): columns step 54 pixels from 24, rows 54 from 57,
		// and 27 is half a step.
		state.mouseDown(24 + (x * 54) + 27, 57 + (y * 54) + 27);
	}

	@Test
	public void playerMovesSummonsAndEndsTheTurnThenTheComputerPlays() throws Exception {
		WizardsSession session = startBattle();
		Wizard player = session.getWizards().get(0);
		Unit merlin = player.getUnit();
		for (Wizard wizard : session.getWizards()) {
			for (Card card : wizard.getHand()) {
				assertTrue(card != null);
			}
		}
		assertSame(player, session.getController());

		// Selecting Merlin at (0,0) and then tapping (1,0) orders a one-cell move that plays out
		// over later updates.
		tapCell(0, 0);
		tapCell(1, 0);
		runUntil(() -> merlin.isAt(1, 0) && (merlin.getPath() == null));

		UnitType knight = Rules.getDeckForPlayer("unit.merlin").get(0).getUnitType();
		// Puts a fresh card of the deck's first type into hand slot 0; the summon below must
		// produce that type's unit.
		player.getHand()[0] = new Card(Rules.getDeckForPlayer("unit.merlin").get(0));
		// the left edge of a later card selects that card
		state.mouseDown(6 + (66 * 3) + 2, 575);
		// Card slots step 66 pixels from x = 6, so x = 206 lies two pixels into slot 3.
		assertSame(player.getHand()[3], TestGame.field(state, "selectedCard"));
		// x = 40 falls in slot 0, selecting the replaced card before tapping (2,1), diagonal to
		// Merlin at (1,0).
		state.mouseDown(40, 575);
		tapCell(2, 1);
		assertSame(knight, session.getUnitAt(2, 1).getType());
		assertEquals(1, player.getMagic());

		// The lower right button ends the turn, and control passes to the computer at once.
		state.mouseDown(400, 785);
		Wizard computer = session.getWizards().get(1);
		assertSame(computer, session.getController());
		// The computer's whole turn runs through updates until control comes back to the player.
		runUntil(() -> session.getController() == player);
	}

	@Test
	public void withNoMovesLeftAnyTapEndsTheTurn() throws Exception {
		WizardsSession session = startBattle();
		Wizard player = session.getWizards().get(0);
		// useMagic clamps at zero, so spending 5 empties any pool; with all moves used too, the
		// player has nothing left to do.
		player.useMagic(5);
		player.getUnit().useMoves(player.getUnit().getMove());
		state.update();
		tapCell(4, 4);
		assertSame(session.getWizards().get(1), session.getController());
	}

	@Test
	public void winningASkirmishReturnsToTheMenu() throws Exception {
		startBattle();
		// winBattle stops once the win dialog shows, before the game has left the state.
		TestGame.winBattle(state);
		verify(game, never()).enterState(any(State.class));
		// Outside story mode, the tap that dismisses the win dialog goes back to the menu.
		tapCell(4, 4);
		verify(game).enterState(Wizards.MENU_STATE);
	}

	@Test
	public void menuButtonLeavesTheBattle() throws Exception {
		startBattle();
		// The lower left button leaves the battle straight away.
		state.mouseDown(50, 785);
		verify(game).enterState(Wizards.MENU_STATE);
	}

	@Test
	public void eachBattleSpendsAFreePlayAndAtZeroTheTrialIsOver() throws Exception {
		// With one free play left, the first battle spends it, leaving 0 in both the static count
		// and the saved preference.
		Wizards.PLAYS = 1;
		startBattle();
		assertEquals(0, Wizards.PLAYS);
		// Read with a default of 50, so a 0 proves the value was written.
		assertEquals(0, Gdx.app.getPreferences("a").getInteger("plays", 50));
		verify(game, never()).enterState(any(State.class));

		// A second start with no plays left keeps the count at 0 rather than going below it.
		startBattle();
		assertEquals(0, Wizards.PLAYS);
		// dismissing the Trial Over dialog leaves the battle
		tapCell(4, 4);
		verify(game).enterState(Wizards.MENU_STATE);
	}
}
