package org.newdawn.wizards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.gdx.Path;
import org.newdawn.gdx.State;
import org.newdawn.gdx.StateBasedGame;
import org.newdawn.wizards.data.Card;
import org.newdawn.wizards.data.CardType;
import org.newdawn.wizards.data.MagicCardLogic;
import org.newdawn.wizards.data.Modifier;
import org.newdawn.wizards.data.Unit;
import org.newdawn.wizards.data.UnitType;
import org.newdawn.wizards.data.Wizard;
import org.newdawn.wizards.data.WizardsSession;
import org.newdawn.wizards.data.WizardsSessionListener;
import org.newdawn.wizards.effects.AppearEffect;
import org.newdawn.wizards.effects.DamageIndicatorEffect;
import org.newdawn.wizards.effects.ImageFloatEffect;
import org.newdawn.wizards.effects.MagicEffect;
import org.newdawn.wizards.effects.ProjectileEffect;
import org.newdawn.wizards.effects.SplashEffect;
import org.newdawn.wizards.effects.TextFloatEffect;

/**
 * The game screen
 *
 */
public class InGameState implements State, WizardsSessionListener {
	/** The code for dialog display on game completion */
	public static final int GAME_OVER_DEAD = 1;
	/** The code for dialog display when there is not enough magic to cast */
	public static final int NOT_ENOUGH_MAGIC = 2;
	/** The code for dialog display when no free plays remain */
	public static final int NO_MORE_PLAYS = 3;
	
	/** The value of the dialog currently being displayed - for when it's dismissed */
	private int dialogCode;
	/** The message to explain the dialog being displayed */
	private String dialogMessage;
	/** The title of the dialog being displayed */
	private String dialogTitle;
	
	/** The game being played in */
	private StateBasedGame game;
	
	/** The active wizards session */
	private WizardsSession session;
	
	/** The player controlling this game */
	private Wizard localWizard;

	/** The unit selected by the player */
	private Unit selectedUnit;
	/** The card selected by the player */
	private Card selectedCard;
	/** True if someones moving */
	private boolean moving;
	/** The types of people playing */
	private UnitType[] players;
	/** The team allegiances */
	private int[] teams;
	/** Ticks since the start of this turn */
	private int sinceStartOfTurn;
	/** The list of effects current playing */
	private ArrayList<Effect> effects = new ArrayList<Effect>();
	/** True if demo mode */
	private boolean demoMode = false;
	/** True if the game is paused */
	private boolean paused = false;
	/** True if the player has no moves left */
	private boolean noMovesLeft;
	/** ID of walking sound */
	private long walkSoundId;
	
	/** The scale for the zoom in a card */
	private float zoom = 3;
	/** The slot where a card is zooming in */
	private int zoomSlot = -1;
	
	/**
	 * Create a new in game state 
	 *
	 * @param game The game this state belongs to
	 */
	public InGameState(Wizards game) {
	}

	/**
	 * Reset the game onto a pre-configured layout ready to be played.
	 */
	private void resetGame() {
		dialogMessage = null;
		
		// A negative count neither shows this dialog nor is decremented or stored. The session is
		// still built below; dismissing this dialog leaves the state.
		if (Wizards.PLAYS == 0) {
			displayDialog(NO_MORE_PLAYS, "Trial Over", "You have run out of free plays, please support the developer by buying the full version");
		}
		if (Wizards.PLAYS > 0) {
			Wizards.PLAYS--;
			// The reduced count is flushed straight away so it persists even if the game is not
			// closed cleanly.
			Preferences prefs = Gdx.app.getPreferences("a");
			prefs.putInteger("plays", Wizards.PLAYS);
			prefs.flush();
		}
		
		effects.clear();
		selectedCard = null;
		
		session = new WizardsSession(this, players, teams);
		
		setSelectedUnit(null);		
		localWizard = session.getWizards().get(0);
		
		session.nextTurn(localWizard);
	}

	/**
	 * @see org.newdawn.gdx.State#setup(org.newdawn.gdx.StateBasedGame, int, int)
	 */
	public void setup(StateBasedGame game, int width, int height) {
		this.game = game;
		players = game.getPlayers();
		teams = game.getTeams();
	}
	
	/**
	 * @see org.newdawn.gdx.State#update()
	 */
	public void update() {
		if (localWizard == null) {
			return;
		}
		if (paused) {
			return;
		}
		
		// The zoom falls from 3 by 0.2 per tick, so it takes about ten ticks. It is clamped at 1
		// because float steps may not land on 1 exactly, and the slot is cleared at the same time.
		if (zoom > 1) {
			zoom -= 0.2f;
			if (zoom < 1) {
				zoom = 1;
				zoomSlot = -1;
			}
		}
		
		// update units, effects, manage AI etc
		sinceStartOfTurn++;
		
		// When motion stops, the unit is selected again so the session rebuilds its view from the
		// new position.
		boolean preMoving = moving;
		moving = false;
		ArrayList<Unit> units = session.getUnits();
		for (int i=0;i<units.size();i++) {
			Unit unit = units.get(i);
			moving |= unit.tick();
			moving |= (unit.getFade() < 1);
		}
		if (preMoving && !moving) {
			setSelectedUnit(selectedUnit);
		}
		
		// Only effects up to and including the first blocking one are updated each tick; later
		// ones wait behind it. Removing a finished effect steps i back so the next one is not
		// skipped, and a blocking effect counts as movement so the session does not advance.
		for (int i=0;i<effects.size();i++) {
			Effect effect = effects.get(i);
			effect.update();
			if (effect.finished()) {
				effects.remove(i);
				i--;
			} else if (effect.isBlocking()) {
				moving = true;
				break;
			}
		}
		
		// Win checks, session updates and the no-moves test run only once no unit is animating and
		// no blocking effect is playing.
		if (!moving) {
			checkWin();
			
			session.update();
			noMovesLeft = false;
			if (session.getController() == localWizard) {
				if (!localWizard.hasRemainingMoves()) {
					noMovesLeft = true;
					return;
				}
			}
		}
	}
	
	/**
	 * Move a unit to a specific position on the board
	 * 
	 * @param unit The unit to move
	 * @param x The x coordinate to move to
	 * @param y The y coordinate to move to
	 */
	private void move(Unit unit, int x, int y) {
		Path path = session.getPath(unit, x, y);
		
		unit.move(path);
	}

	/**
	 * Attack a specific position with a unit
	 * 
	 * @param unit The unit doing the attack
	 * @param x The x coordinate we're attacking
	 * @param y The y coordinate we're attacking
	 */
	private void attack(Unit unit, int x, int y) {
		// An attack uses up all of the unit's remaining moves.
		unit.useMoves(unit.getMove());
		Unit target = session.getUnitAt(x, y);
		unit.attack(target);
		
		setSelectedUnit(selectedUnit);
	}
	
	/**
	 * End the current turn
	 */
	private void endTurn() {
		session.nextTurn(localWizard);
	}

	/**
	 * Cast a card onto a position
	 * 
	 * @param card The card to cast
	 * @param x The x coordinate it's being cast at
	 * @param y The y coordinate it's being cast at
	 */
	private void cast(Card card, int x, int y) {
		// A cost equal to the wizard's magic is allowed. A failed cast leaves the card in the hand
		// and still selected.
		if (card.getType().getCost() > localWizard.getMagic()) {
			displayDialog(NOT_ENOUGH_MAGIC, "Cast Failed", "You do not possess the magical power to cast that!");
		} else {
			// The card leaves the hand and the selection before its type is cast.
			localWizard.removeCard(card);
			selectedCard = null;
			
			CardType type = card.getType();
			type.cast(localWizard, localWizard.getUnit(), x, y);
			setSelectedUnit(selectedUnit);
		}
	}

	/**
	 * Check if it is valid to move a unit to a given square
	 * 
	 * @param unit The unit to be moved
	 * @param x The x coordinate to move it to
	 * @param y The y coordinate to move it to
	 * @return True if this move is valid
	 */
	private boolean isValidMove(Unit unit, int x, int y) {
		boolean result = false;
		
		// Side effect: the session's selected unit becomes the tested unit, since getMoves reads
		// from that selection.
		if (unit != null) {
			session.setSelectedUnit(unit);
			if (session.getMoves(x,y) > 0) {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Check if it is valid to attack a square with a given unit
	 * 
	 * @param unit The unit to do the attack
	 * @param x The x coordinate to attack
	 * @param y The y coordinate to attack
	 * @return True if this is a valid attack
	 */
	private boolean isValidAttack(Unit unit, int x, int y) {
		boolean result = false;
		
		if (unit != null) {
			Unit target = session.getUnitAt(x, y);
			if (target != null) {
				if (unit.canAttack(target)) {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Check if the current card selection is a valid cast for a given square
	 * 
	 * @param x The x coordinte where the card is going to be cast
	 * @param y The y coordinate where the card is going to be cast
	 * @param type The type of card being cast
	 * @return True if this is a valid cast
	 */
	private boolean isValidCast(int x, int y, CardType type) {
		return type.canCast(localWizard, localWizard.getUnit(), x, y);
	}
	
	/**
	 * @see org.newdawn.gdx.State#draw()
	 */
	public void draw() {
		if (localWizard == null) {
			return;
		}
		
		// render UI
		ArrayList<Unit> localUnits = localWizard.getUnits();
		// Each unit takes a 51px slot in the top bar, with markers 9px apart. For example, unit
		// 2's third marker is at x = 102 + 18 = 120.
		for (int i=0;i<localUnits.size();i++) {
			Unit unit = localUnits.get(i);
			UnitType type = unit.getType();
			
			for (int k=0;k<unit.getMove();k++) {
				Resources.MARKERS.drawScaled((i*51) + (k*9),42,15,15,25);
			}
			for (int k=0;k<unit.getHealth();k++) {
				Resources.MARKERS.drawScaled((i*51) + (k*9),33,15,15,24);
			}
			
			Resources.STAT.draw((i*51),0);
			// Each unit type owns a block of 32 tiles, so a tile index is the block start plus an
			// offset.
			Resources.TILES.drawScaled(4+(i*51),0,48,48,type.getSprite()*32 + 10);
		}
		
		// render map
		Resources.BOARD.draw(24,57);
		
		// render units
		ArrayList<Unit> units = session.getUnits();
		// Two passes so flying units are drawn after ground units, on top of them.
		for (int pass=0;pass<2;pass++) {
			for (int i=0;i<units.size();i++) {
				Unit unit = units.get(i);
				
				if ((pass == 0) && unit.getType().isFlying()) {
					continue;
				}
				if ((pass == 1) && !unit.getType().isFlying()) {
					continue;
				}
				
				// The board is 8x8 cells of 54px from 24,57, and sprites are drawn inset at 27,60.
				// For example, cell (2,3) draws at 135,222.
				if (unit.getDirection() == 1) {
					Resources.TILES.drawScaledWithAlpha(27+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54), 48, 48, ((unit.getFrame() + (unit.getType().getSprite() * 32))), unit.getFade());
				} else {
					Resources.TILES.drawScaledWithAlpha(75+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54), -48, 48, ((unit.getFrame() + (unit.getType().getSprite() * 32))), unit.getFade());
				}
				
				// mark selected units
				if (((unit == selectedUnit) && (selectedCard == null)) || ((selectedCard != null) && (unit == localWizard.getUnit()))) {
					if ((session.getController() == localWizard) && !moving) {
						Resources.TILES.drawScaled(27+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54), 48, 48, 13);
					}
				}
				
				// The ownership marker tile depends on the owner's index in the wizard list.
				for (int w=0;w<session.getWizards().size();w++) {
					if (unit.getWizard() == session.getWizards().get(w)) {
						Resources.TILES.drawScaledWithAlpha(27+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54), 48, 48, 22 + w, unit.getFade());
					}
				}
				ArrayList<Modifier> mods = unit.getModifiers();
				int modIndex = 0;
				// Icon modifiers stack down the cell 15px apart; the other modifiers overlay the
				// unit at the cell origin.
				for (int m=0;m<mods.size();m++) {
					Modifier mod = mods.get(m);
					int sprite = mod.getSprite();
					
					if (mod.isIcon()) {
						Resources.TILES.drawScaledWithAlpha(27+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54) + (modIndex * 15), 48, 48, sprite, unit.getFade());
						modIndex++;
					} else {
						Resources.TILES.drawScaledWithAlpha(27+(int) (unit.getDrawX() * 54), 60+(int) (unit.getDrawY() * 54), 48, 48, sprite, unit.getFade());
					}
				}
			}
		}
		
		// draw move markers
		if ((session.getController() == localWizard) && !moving) {
			// Restores the session selection before reading getMoves, because isValidMove may have
			// changed it.
			session.setSelectedUnit(selectedUnit);
			
			for (int x=0;x<8;x++) {
				for (int y=0;y<8;y++) {
					if (selectedCard != null) {
						CardType type = selectedCard.getType();
						
						if (isValidCast(x,y,type)) {
							if (type.requiresEmpty()) {
								UnitType unit = selectedCard.getType().getUnitType();
								if (unit != null) {
									Resources.TILES.drawScaledWithAlpha(27+(54*x), 60+(54*y), 48, 48, unit.getSprite()*32,0.4f);
								}
								Resources.TILES.drawScaled(27+(54*x), 60+(54*y), 48, 48, 14);
							} else {
								Resources.TILES.drawScaled(27+(54*x), 60+(54*y), 48, 48, 15);
							}
						}
					} else if (selectedUnit != null) {
						// A unit with a path shows its path cells. Otherwise it shows reachable
						// cells, and only unreachable cells are checked for attacks.
						if (selectedUnit.getPath() != null) {
							Path path = selectedUnit.getPath();
							if (path.contains(x, y)) {
								Resources.TILES.drawScaled(27+(54*x), 60+(54*y), 48, 48, 16);
							}
						} else if (session.getMoves(x,y) > 0) {
							Resources.TILES.drawScaled(27+(54*x), 60+(54*y), 48, 48, 16);
						} else if (isValidAttack(selectedUnit, x, y)) {
							Resources.TILES.drawScaled(27+(54*x), 60+(54*y), 48, 48, 15);
						}
					}
				}
			}
		}
		
		// show current player
		Wizard displayedWizard = session.getController();
		
		int wizardBarIndex = session.getWizards().indexOf(displayedWizard);
		// Maps wizard index to bar row: 0 to 4, 1 to 5, 2 to 1, 3 to 6. Any other index is used as
		// is.
		switch (wizardBarIndex) {
		case 2: wizardBarIndex = 1; break;
		case 0: wizardBarIndex = 4; break;
		case 1: wizardBarIndex = 5; break;
		case 3: wizardBarIndex = 6; break;
		}
		Resources.BARS.draw(0,501,wizardBarIndex);
		Resources.FONT.draw(CurrentBatch.get(), displayedWizard.getUnit().getType().getName(),9,508);
		int localMagic = displayedWizard.getMagic();
		// Five magic pips. Pips gained this turn (the top getAddedMagic of them) start enlarged by
		// xo = 10 - ticks and shrink one pixel per tick. For example, with magic 4, 2 added and
		// tick 3, slots 2 and 3 are drawn 29px square shifted by 7, slots 0 and 1 are normal and
		// slot 4 is empty.
		for (int i=0;i<5;i++) {
			// Each slot is drawn once: j 0 takes the normal size, j 1 the enlarged one.
			for (int j=0;j<2;j++) {
				int xo = 10 - sinceStartOfTurn;
				if (xo < 0) {
					xo = 0;
				}
				if (i >= localMagic) {
					xo = 0;
				}
				if (i < localMagic - displayedWizard.getAddedMagic()) {
					xo = 0;
				}
				
				if ((j == 1) && (xo == 0)) {
					continue;
				}
				if ((j == 0) && (xo != 0)) {
					continue;
				}
				
				Resources.MARKERS.drawScaled(460-(i*18)-xo,509-xo,15+(xo*2), 15+(xo*2),i < localMagic ? 1 : 0);
			}
		}

		// draw the player's hand
		Card[] hand = displayedWizard.getHand();
		for (int i=0;i<hand.length;i++) {
			int xp = 6+(66 * i);
			int yp = 534;
			
			Card card = hand[i];			
			if ((card != null) && (displayedWizard == localWizard)) {
				CardType type = card.getType();
				Resources.CARDS.drawScaled(xp, yp, 69, 78, type.getType());
				
				if (type.getUnitType() != null) {
					Resources.TILES.drawScaled(xp+12,543,48,48,(type.getUnitType().getSprite()*32));
				} else {
					Resources.TILES.drawScaled(xp+12,543,48,48,type.getSprite());
				}
				
				int cost = type.getCost();
				// Centres the cost markers, which are 12px apart. For cost 3, mx = xp + 36 - 18,
				// so markers sit at xp+18, +30 and +42.
				int mx = xp + 36 - (int) (((float) cost / 2) * 12);
				for (int c=0;c<cost;c++) {
					Resources.MARKERS.drawScaled(mx+(c*12),594,15, 15,13);
				}
				
				if (selectedCard == card) {
					Resources.CARDS.drawScaled(xp, yp, 69, 78, 4);
				}
			} else {
				Resources.CARDS.drawScaled(xp, yp, 69, 78, displayedWizard == localWizard ? 0 : 5);
			}
		}
		if (selectedCard == null) {
			Resources.BARS.draw(0,615,0);
		} else {
			CardType cardType = selectedCard.getType();
			Resources.BARS.draw(0,615,cardType.getType());
		}
		
		// bottom bar
		int lineNo;
		if (selectedCard == null) {
			Resources.FONT.draw(CurrentBatch.get(), "LOG",9, 622);
			ArrayList<String> log = session.getLog();
			for (int i=0;i<5;i++) {
				if (i < log.size()) {
					Resources.FONT.draw(CurrentBatch.get(), log.get(i), 12, 651+(i*20));
				}
			}
		} else {
			CardType cardType = selectedCard.getType();
			Resources.FONT.draw(CurrentBatch.get(), cardType.getName(),9, 622);
			
			String[] words = cardType.getDescription().split(" ");
			int width = 300;
			String line = "";
			lineNo = 0;
			for (int i=0;i<words.length;i++) {
				String newLine = line + words[i] + " ";
				if (Resources.FONT.getBounds(newLine).width > width) {
					Resources.FONT.draw(CurrentBatch.get(), line, 12, 651+(lineNo*20));
					line = words[i] + " ";
					lineNo++;
				} else {
					line = newLine;
				}
			}
			Resources.FONT.draw(CurrentBatch.get(), line, 12, 651+(lineNo*20));
		
			for (int c=0;c<cardType.getCost();c++) {
				Resources.MARKERS.drawScaled(460-(c*18),623,15, 15,1);
			}
			
			if (cardType.getUnitType() != null) {
				Resources.FONT.draw(CurrentBatch.get(), "MOV", 320, 651);
				// need to draw stats
				for (int c=0;c<5;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),651,15, 15,c < cardType.getUnitType().getMove() ? 2 : 0);
				}

				Resources.FONT.draw(CurrentBatch.get(), "ATK", 320, 671);
				for (int c=0;c<5;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),671,15, 15,c < cardType.getUnitType().getAttack() ? 3 : 0);
				}

				Resources.FONT.draw(CurrentBatch.get(), "DEF", 320, 691);
				for (int c=0;c<5;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),691,15, 15,c < cardType.getUnitType().getDefend() ? 4 : 0);
				}

				Resources.FONT.draw(CurrentBatch.get(), "RES", 320, 711);
				for (int c=0;c<5;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),711,15, 15,c < cardType.getUnitType().getResist() ? 5 : 0);
				}

				Resources.FONT.draw(CurrentBatch.get(), "HP", 320, 731);
				for (int c=0;c<5;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),731,15, 15,c < cardType.getUnitType().getHealth() ? 6 : 0);
				}
			} else {
				Resources.FONT.draw(CurrentBatch.get(), "RANGE", 320, 651);
				
				for (int c=0;c<8;c++) {
					Resources.MARKERS.drawScaled(460-(c*18),671,15, 15,c < cardType.getRange() ? 2 : 0);
				}
				
				if (cardType.getType() == CardType.MAGIC_TYPE) {
					MagicCardLogic logic = cardType.getLogic();
					
					Resources.FONT.draw(CurrentBatch.get(), logic.getStat(), 320, 691);
					for (int c=0;c<8;c++) {
						Resources.MARKERS.drawScaled(460-(c*18),711,15, 15,c < logic.getStatValue() ? 3 : 0);
					}
				}
			}
		}
		
		// end turn
		Resources.ENDTURN.draw(314,767);
		Resources.FONT.draw(CurrentBatch.get(), "END TURN", 333, 775);
		
		Resources.ENDTURN.draw(0,767);
		Resources.FONT.draw(CurrentBatch.get(), "MENU", 50, 775);
		
		
		// now effects
		for (int i=0;i<effects.size();i++) {
			Effect effect = effects.get(i);
			effect.draw();
			if (effect.isBlocking()) {
				break;
			}
		}

		if ((dialogMessage != null) && !demoMode) {
			int maxWidth = 384;
			int y = 220;
			int x = 48;
			Resources.DIALOG.drawScaled(51,y,384,384);
			
			drawLine(dialogTitle, x, 250, maxWidth);
			
			String[] words = dialogMessage.split(" ");
			int width = maxWidth;
			String line = "";
			lineNo = 0;
			for (int i=0;i<words.length;i++) {
				String newLine = line + words[i] + " ";
				if (Resources.FONT.getBounds(newLine).width > width) {
					drawLine(line, x, 300+(lineNo*20),maxWidth);
					line = words[i] + " ";
					lineNo++;
				} else {
					line = newLine;
				}
			}
			
			drawLine(line, x, 300+(lineNo*20),maxWidth);
		}
		
		if ((zoomSlot != -1) && (displayedWizard == localWizard)) {
			int xp = 6+(66 * zoomSlot);
			int yp = 534;
			
			// The extra size over the normal card is split on both sides so the card grows around
			// its slot. At zoom 3 it is 207x234, shifted left 69 and up 78.
			int width = (int) ((69 * zoom) - 69);
			int height = (int) ((78 * zoom) - 78);
			Resources.CARDS.drawScaled(xp - (width / 2), yp - (height / 2), (int) (69 * zoom), (int) (78 * zoom), 5);
		}
		
		// The overlay appears only after all movement and effects have finished.
		if (noMovesLeft()) {
			if (!moving) {
				if (effects.size() == 0) {
					String msg = "No Moves Left";
					float w = Resources.FONT.getBounds(msg).width;
					Resources.BARS.drawWithAlpha(0, 281, wizardBarIndex, 0.5f);
					Resources.FONT.draw(CurrentBatch.get(), msg, (480 - w) / 2, 288);
					msg = "Tap to End Turn";
					w = Resources.FONT.getBounds(msg).width;
					Resources.BARS.drawWithAlpha(0, 321, wizardBarIndex, 0.5f);
					Resources.FONT.draw(CurrentBatch.get(), msg, (480 - w) / 2, 328);
				}
			}
		}
	}

	/**
	 * True if the player is out of moves
	 * 
	 * @return True if the player is out of moves
	 */
	private boolean noMovesLeft() {
		return noMovesLeft;
	}
	
	/**
	 * Draw a line in a dialog box centred around a specific line
	 * 
	 * @param line The line to be drawn
	 * @param x The base x coordiante to center around
	 * @param y The y coordinate to draw the line at
	 * @param width The width of the display area
	 */
	private void drawLine(String line, int x, int y, int width) {
		String s = line.trim();
		Resources.FONT.setColor(0,0,0,0.8f);
		// Centres the text within width starting at x. The font colour is shared, so it is reset
		// to white afterwards.
		int i = (int) (x + ( (width  - Resources.FONT.getBounds(s).width) / 2));
		Resources.FONT.draw(CurrentBatch.get(), s, i, y);
		Resources.FONT.setColor(1,1,1,1);

	}
	
	/**
	 * Display a dialog box
	 * 
	 * @param code The code identifying the dialog box
	 * @param title The title to display at the top of the dialog
	 * @param message The message to be displayed in the dialog
	 */
	private void displayDialog(int code, String title, String message) {
		dialogMessage = message;
		dialogTitle = title;
		dialogCode = code;
	}
	
	/**
	 * Clear any dialog currently being displayed
	 */
	private void clearDialog() {
		dialogMessage = null;
		
		// Dismissing a game-over or out-of-plays dialog leaves this state; other codes just close
		// the dialog.
		if (dialogCode == GAME_OVER_DEAD) {
			if (game.isStoryMode()) {
				game.enterState(Wizards.STORY_STATE);
			} else {
				game.enterState(Wizards.MENU_STATE);
			}
		}
		if (dialogCode == NO_MORE_PLAYS) {
			if (game.isStoryMode()) {
				game.enterState(Wizards.STORY_STATE);
			} else {
				game.enterState(Wizards.MENU_STATE);
			}
		}
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseDown(int, int)
	 */
	public void mouseDown(int x, int y) {
		// An open dialog takes the tap, then a no-moves state ends the turn on any tap. After
		// that, regions are tested from the top of the screen down.
		if (dialogMessage != null) {
			clearDialog();
			return;
		}
	
		if (noMovesLeft()) {
			endTurn();
			return;
		}
		
		if (y < 55) {
			// Maps a tap on the top bar to one of the local units' 51px slots.
			int index = (x - 7) / 51;
			if (index < localWizard.getUnits().size()) {
				setSelectedUnit(localWizard.getUnits().get(index));
				return;
			}
		}
		if (y > 775) {
			if (x > 333) {
				endTurn();
				return;
			}
			if (x < 150) {
				if (game.isStoryMode()) {
					game.enterState(Wizards.STORY_STATE);
				} else {
					game.enterState(Wizards.MENU_STATE);
				}
				return;
			}
		}		
		// The hand band covers y 535 to 619.
		if ((x > 6) && (y > 534)) {
			if (y < 620) {
				x -= 6;
				x /= 66;
				
				if (x < localWizard.getHand().length) {
					selectedCard = localWizard.getHand()[x];
					return;
				}
			}
		}
		if ((y > 57) && (y < 500)) {
			if (!moving) {
				// figure out what we clicked on
				int ty = (y - 57) / 54;
				int tx = (x - 24) / 54;
				
				Unit target = session.getUnitAt(tx, ty);
				
				// Tapping one of your own units casts the card if that is valid, otherwise it
				// selects the unit. Any other cell tries cast, then move, then attack, and finally
				// clears both selections.
				if (localWizard.getUnits().contains(target)) {
					if ((selectedCard != null) && isValidCast(tx, ty, selectedCard.getType())) {
						cast(selectedCard, tx, ty);
						return;
					} else {
						selectedCard = null;
						setSelectedUnit(target);
						return;
					}
				} else {
					if ((selectedCard != null) && isValidCast(tx, ty, selectedCard.getType())) {
						cast(selectedCard, tx, ty);
						return;
					}
					if (isValidMove(selectedUnit, tx, ty)) {
						move(selectedUnit, tx, ty);
						return;
					}
					if (isValidAttack(selectedUnit, tx, ty)) {
						attack(selectedUnit, tx, ty);
						return;
					}
					
					setSelectedUnit(null);
					selectedCard = null;
					return;
				}
			}
		} else {
			setSelectedUnit(null);
			selectedCard = null;
			return;
		}
	}

	/**
	 * Set the unit currently selected
	 * 
	 * @param unit The unit we're interested in
	 */
	private void setSelectedUnit(Unit unit) {
		selectedUnit = unit;
		// The session selection is cleared before the new unit is set. Callers pass the current
		// unit after moves, attacks, casts and turn starts to refresh it.
		session.setSelectedUnit(null);
		session.setSelectedUnit(unit);
	}

	/**
	 * @see org.newdawn.gdx.State#mouseUp(int, int)
	 */
	public void mouseUp(int x,int y) {
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseAltPressed(int, int)
	 */
	public void mouseAltPressed(int x, int y) {
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseDragged(int, int, int, int)
	 */
	public void mouseDragged(int x1, int y1, int x2, int y2) {
		
	}
	
	/**
	 * @see org.newdawn.gdx.State#mouseMoved(int, int, int, int)
	 */
	public void mouseMoved(int x1, int y1, int x2, int y2) {
		
	}
	
	/**
	 * @see org.newdawn.gdx.State#controlPressed(int)
	 */
	public boolean controlPressed(int control) {
		if (control == StateBasedGame.CONTROL_SPACE) {
			endTurn();
		}
		if (control == StateBasedGame.CONTROL_PAUSE) {
			session.win(localWizard);
		}		
	
		return false;
	}
	
	/**
	 * @see org.newdawn.gdx.State#enter()
	 */
	public void enter() {
		noMovesLeft = false;
	}		

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#unitDied(org.newdawn.wizards.data.Unit, org.newdawn.wizards.data.Unit, int)
	 */
	public void unitDied(Unit source, Unit target, int hits) {
		effects.add(new DamageIndicatorEffect(source, target, hits));
		effects.add(new TextFloatEffect((int) (target.getDrawX() * 54) + 27+27, 60+(int) (target.getDrawY() * 54) - 20, ""+hits, TextFloatEffect.RED));
		effects.add(new ImageFloatEffect((int) (target.getDrawX() * 54) + 27, (int) (target.getDrawY() * 54) + 60, Resources.TILES, (target.getType().getSprite()*32) + 11,target.getDirection() == 1));

		if (source != null) {
			session.log(source.getType().getName()+" kills the "+target.getType().getName());
		} else {
			session.log(target.getType().getName()+" dies");
		}
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#unitHurt(org.newdawn.wizards.data.Unit, org.newdawn.wizards.data.Unit, int)
	 */
	public void unitHurt(Unit source, Unit target, int hits) {
		// A dead target gets no indicator here. Zero, negative (shown as its magnitude) and
		// positive hits use different text styles.
		if (!target.isDead()) {
			if (hits == 0) {
				effects.add(new DamageIndicatorEffect(source, target, hits));
				effects.add(new TextFloatEffect((int) (target.getDrawX() * 54) + 27+27, 60+(int) (target.getDrawY() * 54) - 20, "0", TextFloatEffect.ORANGE));
			} else if (hits < 0) {
				effects.add(new DamageIndicatorEffect(source, target, hits));
				effects.add(new TextFloatEffect((int) (target.getDrawX() * 54) + 27+27, 60+(int) (target.getDrawY() * 54) - 20, ""+-hits, TextFloatEffect.GREEN));
			} else {
				effects.add(new DamageIndicatorEffect(source, target, hits));
				effects.add(new TextFloatEffect((int) (target.getDrawX() * 54) + 27+27, 60+(int) (target.getDrawY() * 54) - 20, ""+hits, TextFloatEffect.RED));
			}
		}
	}
	
	/**
	 * Check the board to see if the current player has won
	 */
	private void checkWin() {
		boolean foundOpponent = false;
		for (int i=0;i<session.getWizards().size();i++) {
			Wizard wiz = session.getWizards().get(i);
			// Every other wizard must be dead to win; teams are not consulted.
			if ((wiz != localWizard) && (!wiz.isDead())) {
				foundOpponent = true;
			}
		}
		
		if (!foundOpponent) {
			if (game.isStoryMode()) {
				game.setWin();
			}
			displayDialog(GAME_OVER_DEAD, "you win!", "You have won the day, defeating magic evils both powerful and ancient. Well done!");
		}
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#turnStarted(org.newdawn.wizards.data.Wizard)
	 */
	public void turnStarted(Wizard controller) {
		noMovesLeft = false;
		
		// The local wizard's death is checked at every turn start, whoever's turn it is.
		if (localWizard.getUnit().isDead()) {
			displayDialog(GAME_OVER_DEAD, "game over", "Your wizard has been slain in combat, your journey is over!");
		} else {
			if (controller == localWizard) {
				effects.add(new MessageZoomInEffect(Resources.YOURTURN));
				// Restarts the tick count that drives the magic pip animation.
				sinceStartOfTurn = 0;
				setSelectedUnit(selectedUnit);
			} else {
				setSelectedUnit(null);
			}
		}
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#projectileFired(int, int, int, int, int, int, boolean)
	 */
	public void projectileFired(int x, int y, int tx, int ty, int projectile, int splash, boolean magic) {
		effects.add(new ProjectileEffect(x * 54 + 27,y * 54 + 60,tx * 54 + 27,ty * 54 + 60,projectile,magic));
		
		if (splash != -1) {
			effects.add(new SplashEffect(tx * 54 + 27,ty*54+60,splash));
		}
	}

	/**
	 * @see org.newdawn.gdx.State#leave()
	 */
	public void leave() {
		// With no local wizard, update and draw do nothing until the next reset.
		localWizard = null;
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#unitMoved(org.newdawn.wizards.data.Unit, int, int)
	 */
	public void unitMoved(Unit unit, int x, int y) {
		// Only the latest loop id is kept for stop.
		walkSoundId = Resources.WALK1.loop(0.15f, 1.5f, 1.0f);
	}
	
	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#unitMoveEnded(org.newdawn.wizards.data.Unit, int, int)
	 */
	public void unitMoveEnded(Unit unit, int x, int y) {
		Resources.WALK1.stop(walkSoundId);
	}

	
	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#unitAdded(org.newdawn.wizards.data.Unit)
	 */
	public void unitAdded(Unit unit) {
		effects.add(new AppearEffect(unit));
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#newCard(org.newdawn.wizards.data.Wizard, int, org.newdawn.wizards.data.Card)
	 */
	public void newCard(Wizard wizard, int slot, Card card) {
		// Restarts the card zoom at 3 on the slot that received the card.
		zoomSlot = slot;
		zoom = 3;
	}

	/**
	 * @see org.newdawn.gdx.State#preEnter()
	 */
	public void preEnter() {
		// Configuration is read again on each entry, and resetGame builds a fresh session.
		players = game.getPlayers();
		teams = game.getTeams();
		resetGame();
	}

	/**
	 * @see org.newdawn.wizards.data.WizardsSessionListener#magicHappened(org.newdawn.wizards.data.Unit)
	 */
	public void magicHappened(Unit unit) {
		effects.add(new MagicEffect(unit));
	}
}
