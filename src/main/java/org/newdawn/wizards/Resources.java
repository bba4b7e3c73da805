package org.newdawn.wizards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.newdawn.gdx.Image;
import org.newdawn.gdx.SimpleTileSet;

/**
 * The static images, tiles, font and sounds drawn and played by every screen
 */
public class Resources {
	/** The black overlay used to fade between states */
	public static Image BLACK;
	/** The frame behind each unit in the top bar */
	public static Image STAT;
	/** The 8x8 game board */
	public static Image BOARD;
	/** The end turn and menu buttons */
	public static Image ENDTURN;
	/** The background of dialogs */
	public static Image DIALOG;
	/** The message shown when the player's turn starts */
	public static Image YOURTURN;
	/** The background of the team screen */
	public static Image TEAM;
	/** The background of the story screen */
	public static Image STORY;
	
	/** The unit sprites, markers, icons and effects, 32 tiles to a row */
	public static SimpleTileSet TILES;
	/** The small stat and cost markers */
	public static SimpleTileSet MARKERS;
	/** The full width bars, one per row */
	public static SimpleTileSet BARS;
	/** The card faces */
	public static SimpleTileSet CARDS;
	/** The story backdrops */
	public static SimpleTileSet BGS;
	
	/** The font used for all text, flipped for the y-down camera */
	public static BitmapFont FONT;
	
	/** The sound of a unit walking */
	public static Sound WALK1;
	/** The sound of a unit appearing or magic happening */
	public static Sound EFFECT3;
	/** The sound of a unit being hit */
	public static Sound HIT2;
	/** The sound of a spell being fired */
	public static Sound EFFECT5;
	/** The sound of an arrow being fired */
	public static Sound ARROWSHOT1;
	/** The sound of a spell landing */
	public static Sound RESULT4;
	
	/**
	 * Load all the resources
	 */
	public static void init() {
		BLACK = image("black");
		STAT = image("stat");
		BOARD = image("board");
		ENDTURN = image("endturn");
		DIALOG = image("dialog");
		YOURTURN = image("yourturn");
		TEAM = image("team");
		STORY = image("story");
		
		TILES = new SimpleTileSet(texture("tiles"), 32, 32);
		MARKERS = new SimpleTileSet(texture("markers"), 16, 16);
		BARS = new SimpleTileSet(texture("bars"), 480, 32);
		CARDS = new SimpleTileSet(texture("cards"), 69, 78);
		BGS = new SimpleTileSet(texture("bgs"), 128, 48);
		
		FONT = new BitmapFont(true);
		
		WALK1 = sound("walk1");
		EFFECT3 = sound("effect3");
		HIT2 = sound("hit2");
		EFFECT5 = sound("effect5");
		ARROWSHOT1 = sound("arrowshot1");
		RESULT4 = sound("result4");
	}
	
	/**
	 * Load a texture from the data folder
	 * 
	 * @param name The name of the PNG file without its extension
	 * @return The texture loaded
	 */
	private static Texture texture(String name) {
		return new Texture(Gdx.files.internal("data/"+name+".png"));
	}
	
	/**
	 * Load an image, flipped vertically to stand the right way up under the y-down camera
	 * 
	 * @param name The name of the PNG file without its extension
	 * @return The image loaded
	 */
	private static Image image(String name) {
		Texture texture = texture(name);
		return new Image(new TextureRegion(texture, 0, texture.getHeight(), texture.getWidth(), -texture.getHeight()));
	}
	
	/**
	 * Load a sound from the data folder
	 * 
	 * @param name The name of the WAV file without its extension
	 * @return The sound loaded
	 */
	private static Sound sound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("data/"+name+".wav"));
	}
}
