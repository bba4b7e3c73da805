package org.newdawn.wizards;

import org.newdawn.gdx.Image;

/**
 * A message image that zooms in over the board from three times its size, holds briefly and then
 * finishes. It blocks the game while it plays.
 */
public class MessageZoomInEffect implements Effect {
	/** The width of the message image at its normal size */
	private static final int WIDTH = 256;
	/** The height of the message image at its normal size */
	private static final int HEIGHT = 64;
	/** The x coordinate of the centre of the board */
	private static final int CENTRE_X = 240;
	/** The y coordinate of the centre of the board */
	private static final int CENTRE_Y = 273;
	/** The number of updates the message holds at normal size */
	private static final int HOLD = 20;
	
	/** The image being shown */
	private Image image;
	/** The current scale of the image */
	private float zoom = 3;
	/** The updates left to hold the message once fully zoomed */
	private int hold = HOLD;
	
	/**
	 * Create a new effect
	 * 
	 * @param image The message image to show
	 */
	public MessageZoomInEffect(Image image) {
		this.image = image;
	}
	
	@Override
	public void draw() {
		int width = (int) (WIDTH * zoom);
		int height = (int) (HEIGHT * zoom);
		image.drawScaled(CENTRE_X - (width / 2), CENTRE_Y - (height / 2), width, height);
	}

	@Override
	public void update() {
		// The same steps as the card zoom: down by 0.2 per tick and clamped at 1.
		if (zoom > 1) {
			zoom -= 0.2f;
			if (zoom < 1) {
				zoom = 1;
			}
		} else {
			hold--;
		}
	}

	@Override
	public boolean finished() {
		return hold <= 0;
	}

	@Override
	public boolean isBlocking() {
		return true;
	}
}
