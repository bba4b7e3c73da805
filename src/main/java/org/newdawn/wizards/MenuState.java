package org.newdawn.wizards;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.StateBasedGame;

/**
 * The main menu, leading to a skirmish or to the story
 *
 */
public class MenuState extends EmptyState {
	/** The top of the band that starts a skirmish */
	private static final int SKIRMISH_Y = 300;
	/** The top of the band that starts the story */
	private static final int STORY_Y = 420;
	/** The height of each band */
	private static final int BAND_HEIGHT = 60;
	
	/** The game in which this state is running */
	private StateBasedGame game;
	
	/**
	 * @see org.newdawn.gdx.State#setup(org.newdawn.gdx.StateBasedGame, int, int)
	 */
	@Override
	public void setup(StateBasedGame game, int width, int height) {
		this.game = game;
	}

	/**
	 * @see org.newdawn.gdx.State#draw()
	 */
	@Override
	public void draw() {
		drawChoice("Wizards", 150, -1);
		drawChoice("Skirmish", SKIRMISH_Y, 4);
		drawChoice("Story", STORY_Y, 5);
	}
	
	/**
	 * Draw a line of text centred in a band
	 * 
	 * @param text The text to draw
	 * @param y The top of the band
	 * @param bar The bar drawn behind the text, or -1 for none
	 */
	private void drawChoice(String text, int y, int bar) {
		if (bar >= 0) {
			Resources.BARS.drawScaled(0, y, 480, BAND_HEIGHT, bar);
		}
		int xp = (int) ((480 - Resources.FONT.getBounds(text).width) / 2);
		Resources.FONT.draw(CurrentBatch.get(), text, xp, y + 22);
	}

	/**
	 * @see org.newdawn.gdx.State#mouseDown(int, int)
	 */
	@Override
	public void mouseDown(int x, int y) {
		if ((y > SKIRMISH_Y) && (y < SKIRMISH_Y + BAND_HEIGHT)) {
			game.enterState(Wizards.TEAM_STATE);
		}
		if ((y > STORY_Y) && (y < STORY_Y + BAND_HEIGHT)) {
			game.enterState(Wizards.STORY_STATE);
		}
	}
}
