package org.newdawn.wizards;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.Deck;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.UnitType;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.WizardsSession;
import org.newdawn.wizards.data.WizardsSessionListener;
import org.newdawn.wizards.data.story.Story;

/**
 * Reaches the game without a window: real files and preferences, a mocked application, font and
 * sounds, and the shipped rules and story loaded once.
 */
public class TestGame {
	private static boolean loaded;

	public static void load() throws Exception {
		if (loaded) {
			return;
		}
		Gdx.files = new LwjglFiles();
		File dir = Files.createTempDirectory("prefs").toFile();
		dir.deleteOnExit();
		Map<String, Preferences> prefs = new HashMap<String, Preferences>();
		Application app = mock(Application.class);
		when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
		when(app.getPreferences(anyString())).thenAnswer(call -> prefs.computeIfAbsent(call.getArgument(0),
				name -> new LwjglPreferences(Gdx.files.absolute(new File(dir, name).getPath()))));
		Gdx.app = app;
		Gdx.graphics = mock(Graphics.class);

		Resources.FONT = mock(BitmapFont.class);
		when(Resources.FONT.getBounds(any(CharSequence.class))).thenReturn(new BitmapFont.TextBounds());
		Resources.WALK1 = mock(Sound.class);
		Resources.EFFECT3 = mock(Sound.class);
		Resources.HIT2 = mock(Sound.class);
		Resources.EFFECT5 = mock(Sound.class);
		Resources.ARROWSHOT1 = mock(Sound.class);
		Resources.RESULT4 = mock(Sound.class);

		Rules.init();
		Story.init();
		loaded = true;
	}

	/** A game with its states added as Wizards.create adds them, and fresh preferences. */
	public static Wizards newGame() throws Exception {
		load();
		Gdx.app.getPreferences("a").clear();
		Gdx.app.getPreferences("wizards-story").clear();
		Wizards.PLAYS = 50;
		Wizards game = spy(new Wizards());
		game.addState(Wizards.INGAME_STATE = new InGameState(game));
		game.addState(Wizards.SPLASH_STATE = new SplashState());
		game.addState(Wizards.EMPTY_STATE = new EmptyState());
		game.addState(Wizards.MENU_STATE = new MenuState());
		game.addState(Wizards.TEAM_STATE = new TeamState());
		game.addState(Wizards.STORY_STATE = new StoryState());
		return game;
	}

	public static UnitType wizard(String id) {
		return Rules.getDeckForPlayer(id).getWizardUnitType();
	}

	/** Runs a battle until no effect plays and no unit moves. */
	public static void settle(InGameState battle) throws Exception {
		for (int i = 0; (i < 20000) && !(((List<?>) field(battle, "effects")).isEmpty() && !(Boolean) field(battle, "moving")); i++) {
			battle.update();
		}
	}

	/** Lets the battle settle, presses p and runs it until the win dialog shows. */
	public static void winBattle(InGameState battle) throws Exception {
		settle(battle);
		battle.controlPressed(StateBasedGame.CONTROL_PAUSE);
		for (int i = 0; (i < 20000) && (field(battle, "dialogMessage") == null); i++) {
			battle.update();
		}
	}

	/** A session of the given wizards, in slot order, each on its own team. */
	public static WizardsSession session(WizardsSessionListener listener, String... ids) throws Exception {
		load();
		UnitType[] players = new UnitType[4];
		for (int i = 0; i < ids.length; i++) {
			players[i] = wizard(ids[i]);
		}
		return new WizardsSession(listener, players, new int[] {0, 1, 2, 3});
	}

	/** A unit type with the given stats and no sprite of its own. */
	public static UnitType type(int health, int attack, int defend, int resist, int move, boolean flying) {
		return new UnitType("unit.test", 6, "Test", "", health, attack, defend, resist, move, 1, 0, flying);
	}

	/** Places a new unit of the given type for a wizard. */
	public static Unit place(Wizard wizard, UnitType type, int x, int y) {
		Unit unit = new Unit(type, x, y, Unit.RIGHT);
		wizard.addUnit(unit);
		return unit;
	}

	/** The card type with the given spell or unit id in any shipped deck. */
	public static CardType card(String id) {
		for (String wizard : new String[] {"unit.merlin", "unit.mordred", "unit.witch", "unit.necro"}) {
			Deck deck = Rules.getDeckForPlayer(wizard);
			for (int i = 0; i < deck.size(); i++) {
				CardType card = deck.get(i);
				String cardId = card.getUnitType() != null ? card.getUnitType().getID() : card.getID();
				if (id.equals(cardId)) {
					return card;
				}
			}
		}
		throw new IllegalArgumentException(id);
	}

	/** Reads a private field of the game's own code, where it offers no getter. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(target);
	}
}
