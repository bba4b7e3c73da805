package org.newdawn.wizards;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.IOException;

import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.story.Story;

/**
 * The start point of the game
 *
 */
public class Wizards extends StateBasedGame implements ApplicationListener {
	/** The state for the in game mode */
	public static InGameState INGAME_STATE;
	/** The state for the splash screen */
	public static SplashState SPLASH_STATE;
	/** The state for all the menues and associated logic */
	public static MenuState MENU_STATE;
	/** The state in which the players are selected */
	public static TeamState TEAM_STATE;
	/** The state in which the story mode is run */
	public static StoryState STORY_STATE;
	/** An empty state - basically a black screen */
	public static EmptyState EMPTY_STATE;
	/** The play count read from the preferences, -1 unlocks the full version */
	public static int PLAYS = 50;
	
	/**
	 * @see org.newdawn.gdx.StateBasedGame#create()
	 */
	@Override
	public void create() {
		// The base setup runs before any state is added.
		super.create();

		Preferences prefs;
		
		prefs = Gdx.app.getPreferences("a");

		// Reads key "plays" from preferences "a", defaulting to 50 when absent. A value of -1
		// unlocks the full version.
		PLAYS = prefs.getInteger("plays",50);

		try {
			// Rules must be loaded before the states are built, since the TeamState constructor
			// reads decks from Rules. A load failure is rethrown unchecked and stops startup.
			Rules.init();
			Story.init();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		Resources.init();
		
		// Each static field is set as its state is added, so states can refer to each other
		// through Wizards.
		addState(INGAME_STATE = new InGameState(this));
		addState(SPLASH_STATE = new SplashState());
		addState(EMPTY_STATE = new EmptyState());
		addState(MENU_STATE = new MenuState());
		addState(TEAM_STATE = new TeamState());
		addState(STORY_STATE = new StoryState());
	
		enterState(MENU_STATE);
	}

}
