package org.newdawn.wizards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.story.Action;
import org.newdawn.wizards.data.story.Chapter;
import org.newdawn.wizards.data.story.Story;

/**
 * The state in which the story mode is running
 *
 */
public class StoryState implements State {
	/** The action currently in effect */
	private Action action;
	/** The index of the current action being played */
	private int actionIndex;
	/** The current chapter being played out */
	private Chapter chapter;
	/** The index of the chapter currently being played */
	private int chapterIndex; 
	/** True if this chapter is complete */
	private boolean complete;
	/** The game that's holding the state */
	private StateBasedGame game;
	
	/**
	 * @see org.newdawn.gdx.State#setup(org.newdawn.gdx.StateBasedGame, int, int)
	 */
	@Override
	public void setup(StateBasedGame game, int screenWidth, int screenHeight) {
		this.game = game;
	}

	/**
	 * @see org.newdawn.gdx.State#update()
	 */
	@Override
	public void update() {
		// Assumes preEnter has already set action, since it is used here without a null check.
		action.update();
		
		if (action.complete()) {
			nextAction();
		}
	}
	
	/**
	 * Move to the next action in the chapter
	 */
	private void nextAction() {
		if (action != null) {
			action.end();
		}
		actionIndex++;
		// Past the last action the index is stepped back again, so it stays a valid index for
		// draw, which reads actions 0 to actionIndex.
		if (actionIndex < chapter.getActionCount()) {
			action = chapter.getAction(actionIndex);
			action.reset();
		} else {
			complete = true;
			actionIndex--;
		}
	}

	/**
	 * @see org.newdawn.gdx.State#draw()
	 */
	@Override
	public void draw() {
		Resources.STORY.drawScaled(0,0,768,768);
	
		int i;
		// Slot 9 actions are all drawn, oldest first, from the start of the chapter up to the
		// current one, so they stack up.
		for (i=0;i<actionIndex+1;i++) {
			Action action = chapter.getAction(i);
			if (action.getRenderSlot() == 9) {
				action.render();
			}
		}
		// Centres the text in a 480-wide area, so a title 200 wide starts at x 140.
		int xp = (int) ((480 - Resources.FONT.getBounds(chapter.getTitle()).width) / 2);
		Resources.FONT.draw(CurrentBatch.get(), chapter.getTitle(), xp, 20);
		
		if (complete) {
			String message = "Tap Play to Continue";
			if (chapter.isEnd()) {
				message = "Tap to return to menu";
			}
			xp = (int) ((480 - Resources.FONT.getBounds(message).width) / 2);
			Resources.FONT.draw(CurrentBatch.get(), message, xp, 400);
		} else {
			// Walking back from the current action, only the newest action in each slot is drawn.
			// A render slot must be from 0 to 19 to fit this array. Slot 9 is skipped because it
			// was drawn above.
			boolean[] slots = new boolean[20];
			for (i=actionIndex;i>=0;i--) {
				Action action = chapter.getAction(i);
				int slot = action.getRenderSlot();
				if (slot != 9) {
					if (!slots[slot]) {
						slots[slot] = true;
						action.render();
					}
				}
			}
		}
	}

	/**
	 * @see org.newdawn.gdx.State#mouseDragged(int, int, int, int)
	 */
	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseMoved(int, int, int, int)
	 */
	@Override
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
	}

	/**
	 * @see org.newdawn.gdx.State#mouseDown(int, int)
	 */
	@Override
	public void mouseDown(int x, int y) {
		// A tap in the bottom band (y 670 to 750), or any tap once the chapter is complete, leaves
		// the story. Left of x 150, or on the end chapter, it goes to the menu. Right of 150 it
		// starts a game with this chapter's units and teams. At x exactly 150 nothing happens.
		if (((y > 670) && (y < 750)) || (complete)) {
			if ((x < 150) || (chapter.isEnd())) {
				game.enterState(Wizards.MENU_STATE);
			} else {
				if (x > 150) {
					game.setPlayers(chapter.getUnits());
					game.setTeams(chapter.getTeams());
					game.setStoryMode(true);
					System.out.println(game.getPlayers());
					game.enterState(Wizards.INGAME_STATE);
				}
			}
			return;
		}
		
		// A tap anywhere else moves on by one action.
		nextAction();
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseUp(int, int)
	 */
	@Override
	public void mouseUp(int x, int y) {
	}

	/**
	 * @see org.newdawn.gdx.State#mouseAltPressed(int, int)
	 */
	@Override
	public void mouseAltPressed(int x, int y) {
	}

	/**
	 * @see org.newdawn.gdx.State#controlPressed(int)
	 */
	@Override
	public boolean controlPressed(int key) {
		// space skips to the next chapter
		if (key == StateBasedGame.CONTROL_SPACE) {
			// The skip counts from the saved index, not the field, and wraps to the first chapter
			// after the last. The new index is saved before the chapter is loaded.
			Preferences prefs = Gdx.app.getPreferences("wizards-story");
			chapterIndex = prefs.getInteger("chapterIndex");
			chapterIndex++;
			
			if (chapterIndex >= Story.getChapterCount()) {
				chapterIndex = 0;
			}
			
			prefs.putInteger("chapterIndex", chapterIndex);
			prefs.flush();
			complete = false;
			actionIndex = 0;
			chapter = Story.getChapter(chapterIndex);
			action = chapter.getAction(actionIndex);
			action.reset();
		}
		
		return false;
	}

	/**
	 * @see org.newdawn.gdx.State#enter()
	 */
	@Override
	public void enter() {
	}

	/**
	 * @see org.newdawn.gdx.State#leave()
	 */
	@Override
	public void leave() {
	}

	/**
	 * @see org.newdawn.gdx.State#preEnter()
	 */
	@Override
	public void preEnter() {
		// An out-of-range saved index falls back to 0 before the win check.
		Preferences prefs = Gdx.app.getPreferences("wizards-story");
		chapterIndex = prefs.getInteger("chapterIndex");

		if (chapterIndex >= Story.getChapterCount()) {
			chapterIndex = 0;
		}
		// A won game moves the saved chapter on by one. clearWin stops the same win being counted
		// again on the next entry.
		if (game.lastWin()) {
			game.clearWin();
			chapterIndex++;
			prefs.putInteger("chapterIndex", chapterIndex);
			prefs.flush();
		}
		// Every entry restarts the chapter at its first action.
		complete = false;
		actionIndex = 0;
		chapter = Story.getChapter(chapterIndex);
		action = chapter.getAction(actionIndex);
		action.reset();
	}
}
