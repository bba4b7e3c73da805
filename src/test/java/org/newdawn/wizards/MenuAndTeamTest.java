/*
 * Checks the menu's bands and the team screen's rows and start band through taps on states wired
 * to a spied Wizards game. tapRow taps row r at y = 200 + 105r, and start() taps the start band at
 * y = 700 and returns the players the game was handed. Some taps open a dialog, which then takes
 * the next tap.
 */
package org.newdawn.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.gdx.State;
import org.newdawn.wizards.data.UnitType;

public class MenuAndTeamTest {
	private Wizards game;
	private TeamState team;

	@Before
	public void setUp() throws Exception {
		game = TestGame.newGame();
		team = Wizards.TEAM_STATE;
	}

	private void tapRow(int row) {
		team.mouseDown(240, 200 + (row * 105));
	}

	private UnitType[] start() {
		team.mouseDown(240, 700);
		return game.getPlayers();
	}

	@Test
	public void menuLeadsToSkirmishAndStory() {
		// y = 330 lies in the skirmish band 300 to 360 and y = 450 in the story band 420 to 480; y
		// = 600 hits neither, so enterState stays at two calls.
		Wizards.MENU_STATE.mouseDown(240, 330);
		verify(game).enterState(Wizards.TEAM_STATE);
		Wizards.MENU_STATE.mouseDown(240, 450);
		verify(game).enterState(Wizards.STORY_STATE);
		Wizards.MENU_STATE.mouseDown(240, 600);
		verify(game, times(2)).enterState(any(State.class));
	}

	@Test
	public void computerRowCyclesThroughTheWizardsAndNotPlaying() {
		// Row 1 starts on unit.mordred; each tap steps to the next entry, with null for not
		// playing, and five taps wrap back to the start.
		String[] cycle = {"unit.witch", "unit.necro", null, "unit.merlin", "unit.mordred"};
		for (String id : cycle) {
			tapRow(1);
			// start is tapped after each step, and the row keeps its choice across those starts.
			UnitType unit = start()[1];
			if (id == null) {
				assertNull(unit);
			} else {
				assertSame(TestGame.wizard(id), unit);
			}
		}
	}

	@Test
	public void playerRowShowsTheFreeVersionDialog() {
		// Tapping the player row opens a dialog instead of changing the wizard, so slot 0 stays
		// unit.merlin.
		tapRow(0);
		// the dialog takes the next tap
		tapRow(1);
		UnitType[] players = start();
		assertSame(TestGame.wizard("unit.merlin"), players[0]);
		assertSame(TestGame.wizard("unit.mordred"), players[1]);
	}

	@Test
	public void fewerThanTwoPlayersShowsADialogAndStartsNothing() {
		// Row r is tapped 4 - r times: rows 1, 2 and 3 get 3, 2 and 1 taps, which leaves each on
		// not playing.
		for (int row = 1; row < 4; row++) {
			for (int i = row; i < 4; i++) {
				tapRow(row);
			}
		}
		// With only the player left, start refuses: no players are handed over and no battle
		// begins.
		team.mouseDown(240, 700);
		verify(game, never()).setPlayers(any());
		verify(game, never()).enterState(Wizards.INGAME_STATE);
		// the first tap only closes the dialog
		tapRow(1);
		// Row 1 steps on from not playing to unit.merlin, the next entry in its cycle.
		tapRow(1);
		assertSame(TestGame.wizard("unit.merlin"), start()[1]);
	}

	@Test
	public void startBandHandsPlayersTeamsAndSkirmishModeToTheGame() {
		// Story mode set beforehand must be cleared by starting a skirmish.
		game.setStoryMode(true);
		UnitType[] players = start();
		// Four slots with the default picks, slot 3 holding unit.necro.
		assertEquals(4, players.length);
		assertSame(TestGame.wizard("unit.necro"), players[3]);
		int[] teams = game.getTeams();
		// Slot 0 gets team 5; every other slot gets 0 or 1.
		assertEquals(5, teams[0]);
		for (int i = 1; i < 4; i++) {
			assertTrue(teams[i] == 0 || teams[i] == 1);
		}
		assertFalse(game.isStoryMode());
		verify(game).enterState(Wizards.INGAME_STATE);
	}
}
