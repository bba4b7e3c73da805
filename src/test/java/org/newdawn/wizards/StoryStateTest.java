/*
 * Checks StoryState against the shipped story on a fresh game: tapping through a chapter's
 * actions, the play band starting a battle, a won battle advancing the saved chapter, and the
 * space control skipping chapters. Progress is read back from the wizards-story preferences, which
 * newGame clears before each test.
 */
package org.newdawn.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.story.Chapter;
import org.newdawn.wizards.data.story.Story;

public class StoryStateTest {
	private Wizards game;
	private StoryState story;

	@Before
	public void setUp() throws Exception {
		game = TestGame.newGame();
		story = Wizards.STORY_STATE;
		story.preEnter();
	}

	private int savedChapter() {
		// An absent key reads as 0, the first chapter.
		return Gdx.app.getPreferences("wizards-story").getInteger("chapterIndex");
	}

	@Test
	public void tapsPlayTheActionsUntilTheChapterCompletes() {
		Chapter chapter = Story.getChapter(0);
		// Each tap plays one action; after all of them the chapter is complete, but the state has
		// not moved on.
		for (int i = 0; i < chapter.getActionCount(); i++) {
			story.mouseDown(240, 400);
		}
		verify(game, never()).enterState(any(State.class));
		// once complete, a tap right of the menu side starts the battle
		story.mouseDown(240, 400);
		verify(game).enterState(Wizards.INGAME_STATE);
	}

	@Test
	public void playBandStartsTheBattleAndAWinMovesTheStoryOn() throws Exception {
		Chapter chapter = Story.getChapter(0);
		// A tap at (300, 700) is in the play band, which starts the battle at once without playing
		// the actions.
		story.mouseDown(300, 700);
		// The game receives the chapter's own arrays, not copies.
		assertSame(chapter.getUnits(), game.getPlayers());
		assertSame(chapter.getTeams(), game.getTeams());
		assertTrue(game.isStoryMode());
		verify(game).enterState(Wizards.INGAME_STATE);

		InGameState battle = Wizards.INGAME_STATE;
		battle.preEnter();
		TestGame.winBattle(battle);
		// In story mode, a tap on the win dialog goes back to the story rather than to the menu.
		battle.mouseDown(240, 300);
		verify(game).enterState(Wizards.STORY_STATE);

		// On preEnter the story shows the win saved as chapter index 1, and lastWin reads false
		// afterwards.
		story.preEnter();
		assertEquals(1, savedChapter());
		assertFalse(game.lastWin());
		// the end chapter's play band returns to the menu
		story.mouseDown(300, 700);
		verify(game).enterState(Wizards.MENU_STATE);
	}

	@Test
	public void spaceSkipsToTheNextChapterAndWraps() {
		// With two chapters, skipping from 0 goes to 1, and skipping again wraps to 0.
		story.controlPressed(StateBasedGame.CONTROL_SPACE);
		assertEquals(1, savedChapter());
		story.controlPressed(StateBasedGame.CONTROL_SPACE);
		assertEquals(0, savedChapter());
	}
}
