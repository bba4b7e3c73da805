package org.newdawn.wizards;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.UnitType;

/**
 * A state in which the player can pick the wizards to play
 *
 */
public class TeamState implements State {
	/** The game in which this state is running */
	private StateBasedGame game;
	/** The types of units that can be selected */
	private UnitType[] teams;
	/** The units selected for the game */
	private UnitType[] selected;
	/** The names of the players */
	private String[] names;
	/** The title to show on the dialog */
	private String dialogTitle; 
	/** The message in the dialog */
	private String dialogMessage;
	/** The code associated with the last dialog */
	private int dialogCode;
	
	/**
	 * Create a new state in which units are picked to play
	 */
	public TeamState() {
		// The fifth entry is left null and stands for "Not Playing". Cycling goes merlin, mordred,
		// witch, necro, null, then back to merlin.
		teams = new UnitType[5];
		teams[0] = Rules.getDeckForPlayer("unit.merlin").getWizardUnitType();
		teams[1] = Rules.getDeckForPlayer("unit.mordred").getWizardUnitType();
		teams[2] = Rules.getDeckForPlayer("unit.witch").getWizardUnitType();
		teams[3] = Rules.getDeckForPlayer("unit.necro").getWizardUnitType();
		
		// One wizard per player by default. Index i matches names[i] and screen row i.
		selected = new UnitType[] {Rules.getDeckForPlayer("unit.merlin").getWizardUnitType(), 
				Rules.getDeckForPlayer("unit.mordred").getWizardUnitType(),
				Rules.getDeckForPlayer("unit.witch").getWizardUnitType(), 
				Rules.getDeckForPlayer("unit.necro").getWizardUnitType()}; 
		names = new String[] {"Player 1", "Computer A", "Computer B", "Computer C"};
	}
	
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
	}

	/**
	 * @see org.newdawn.gdx.State#draw()
	 */
	@Override
	public void draw() {
		Resources.TEAM.drawScaled(0,0,768,768);
		
		String message = "Select Players";
		Resources.FONT.draw(CurrentBatch.get(), message, (480 - Resources.FONT.getBounds(message).width) / 2, 30);
		
		for (int i=0;i<selected.length;i++) {
			UnitType unit = selected[i];
			// Each text is drawn twice, black at +2 pixels and then white on top, which gives a
			// drop shadow.
			Resources.FONT.setColor(0, 0, 0, 1);
			Resources.FONT.draw(CurrentBatch.get(), names[i], 122, (i*105)+162);
			Resources.FONT.setColor(1, 1, 1, 1);
			Resources.FONT.draw(CurrentBatch.get(), names[i], 120, (i*105)+160);
			
			String unitName = "Not Playing";
			if (unit != null) {
				unitName = selected[i].getName();
			}
			Resources.FONT.setColor(0, 0, 0, 1);
			Resources.FONT.draw(CurrentBatch.get(), unitName, 122, (i*105)+190);
			Resources.FONT.setColor(1, 1, 1, 1);
			Resources.FONT.draw(CurrentBatch.get(), unitName, 120, (i*105)+188);
			
			if (unit != null) {
				Resources.TILES.drawScaled(60, (i*105)+156, 48, 48, unit.getSprite()*32);
			}
		}
		
		if (dialogMessage != null) {
			int dialogWidth = 384;
			int dialogX = 48;
			int dialogY = 220;
			
			Resources.DIALOG.drawScaled(dialogX+3, dialogY, 384, 384);
			
			drawLine(dialogTitle, dialogX, dialogY+30, dialogWidth);
			
			// Word wrap: words are added while the line stays within 384 wide. The line that would
			// overflow is drawn, and the word starts the next line, 20 pixels lower, from 80 below
			// the dialog top. A word wider than the dialog ends up on a line by itself.
			String[] words = dialogMessage.split(" ");
			String line = "";
			int slot = 0;
			for (int i=0;i<words.length;i++) {
				String next = line +words[i]+" ";
				if (Resources.FONT.getBounds(next).width > dialogWidth) {
					drawLine(line, dialogX, (slot*20)+dialogY+80, dialogWidth);
					line = words[i] + " ";
					slot++;
				} else {
					line = next;
				}
			}
			// Draws the last, partly filled line.
			drawLine(line, dialogX, (slot*20)+dialogY+80, dialogWidth);
		}
	}
	
	/**
	 * Draw a line on the screen
	 * 
	 * @param line The line to be displayed
	 * @param x The screen x position to start the line at
	 * @param y The screen y position on which to place the line
	 * @param width The most space that the line can take up
	 */
	private void drawLine(String line, int x, int y, int width) {
		// Trims the trailing space left by the wrap, so centring uses only the visible width.
		line = line.trim();
		
		Resources.FONT.setColor(0, 0, 0, 0.8f);
		int xp = (int) (x + ((width - Resources.FONT.getBounds(line).width) / 2));
		Resources.FONT.draw(CurrentBatch.get(), line, xp, y);
		// Restores white, because the other text draws expect it.
		Resources.FONT.setColor(1, 1, 1, 1);
	}
	
	/**
	 * Display a dialog
	 * 
	 * @param code An identifier code for the dialog
	 * @param title The title to show on the dialog
	 * @param message The message to show on the dialog
	 */
	private void displayDialog(int code, String title, String message) {
		dialogMessage = message;
		dialogTitle = title;
		dialogCode = code;
	}
	
	/**
	 * Clear the current dialog
	 */
	private void clearDialog() {
		dialogMessage = null;
	}
	
	/**
	 * Increment the unit for a given slot (player)
	 * 
	 * @param slot The slot (player) for which to change the unit
	 */
	private void increment(int slot) {
		// Row 0, the human player, can only be changed when PLAYS is -1. On iOS the tap is ignored
		// with no dialog.
		if ((slot == 0) && (Wizards.PLAYS != -1)) {
			if (Gdx.app.getType() != Application.ApplicationType.iOS) {
				displayDialog(0, "Free Version", "In the Free Version you can only play as the blue wizard.");
			}
			return;
		}
		
		UnitType unit = selected[slot];
		
		// A unit not found in teams is left unchanged. The modulo wraps the null entry at index 4
		// back to index 0.
		for (int i=0;i<teams.length;i++) {
			if (unit == teams[i]) {
				selected[slot] = teams[(i+1) % teams.length];
				return;
			}
		}
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseDown(int, int)
	 */
	@Override
	public void mouseDown(int x, int y) {
		// While a dialog is shown, a tap only closes it.
		if (dialogMessage != null) {
			clearDialog();
			return;
		}
		
		if ((y > 150) && (y < 570)) {
			// Rows are 105 high from y 150. For example, y 151 to 254 gives slot 0, and y 465 to
			// 569 gives slot 3.
			int slot = (y - 150) / 105;
			increment(slot);
		}
		if ((y > 670) && (y < 750)) {
			int playerCount = 0;
			for (int i=0;i<selected.length;i++) {
				if (selected[i] != null) {
					playerCount++;
				}
			}
			// Null slots are not counted, so at least two rows must have a wizard.
			if (playerCount < 2) {
				displayDialog(0, "Players","There must be at least two players in the game!");
				return;
			}
			game.setPlayers(selected);
			// Slot 0 always gets team 5. The others get 0 or 1 at random, because Math.random()*2
			// is below 2 and truncates.
			game.setTeams(new int[] {5, (int) (Math.random() * 2), (int) (Math.random() * 2), (int) (Math.random() * 2)});
			game.setStoryMode(false);
			game.enterState(Wizards.INGAME_STATE);
		}
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseUp(int, int)
	 */
	@Override
	public void mouseUp(int x, int y) {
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
	}

}
