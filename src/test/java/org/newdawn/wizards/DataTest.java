/*
 * Checks the shipped rules and story once TestGame has loaded them for the class: each of the four
 * wizard decks, with the distinct card logic classes they use, and the story's chapter list.
 * Lookups go through Rules and Story static accessors, so nothing here builds a game.
 */
package org.newdawn.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.Deck;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.story.Chapter;
import org.newdawn.wizards.data.story.Story;

public class DataTest {
	@BeforeClass
	public static void load() throws Exception {
		TestGame.load();
	}

	@Test
	public void decksLoadForTheFourWizardsWithEverySpellLogic() {
		Set<Class<?>> logics = new HashSet<Class<?>>();
		// Each wizard's deck must name that same wizard and hold more than seven cards.
		for (String id : new String[] {"unit.merlin", "unit.mordred", "unit.witch", "unit.necro"}) {
			Deck deck = Rules.getDeckForPlayer(id);
			assertEquals(id, deck.getWizardUnitID());
			assertTrue(deck.size() > 7);
			for (int i = 0; i < deck.size(); i++) {
				CardType card = deck.get(i);
				assertFalse(card.getDescription().startsWith("desc."));
				// Cards with no logic are skipped; the set keeps one entry per distinct logic
				// class across all four decks.
				if (card.getLogic() != null) {
					logics.add(card.getLogic().getClass());
				}
			}
		}
		// damage and splash share DamageCardLogic: seven classes for the eight logics
		assertEquals(7, logics.size());
	}

	@Test
	public void storyLoadsABattleChapterThenAnEnd() {
		// Two chapters: a battle at index 0 and an end chapter at index 1.
		assertEquals(2, Story.getChapterCount());
		Chapter battle = Story.getChapter(0);
		assertFalse(battle.isEnd());
		// The chapter's units are the very UnitType objects the decks hold, not copies.
		assertSame(TestGame.wizard("unit.merlin"), battle.getUnits()[0]);
		assertSame(TestGame.wizard("unit.mordred"), battle.getUnits()[1]);
		// The two sides are placed on different teams.
		assertNotEquals(battle.getTeams()[0], battle.getTeams()[1]);
		assertEquals(6, battle.getActionCount());
		assertTrue(Story.getChapter(1).isEnd());
	}
}
