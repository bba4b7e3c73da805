/*
 * Non-blocking effect that draws a shadowed text label rising 0.6 px and fading 0.015 alpha per
 * update, finishing after about 67 updates.
 */
package org.newdawn.wizards.effects;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.wizards.Effect;
import org.newdawn.wizards.Resources;

public class TextFloatEffect implements Effect {
	public static final int RED = 1;
	public static final int ORANGE = 2;
	public static final int GREEN = 3;
	
	private String text;
	private float x,y;
	private float alpha;
	private int col;
	
	public TextFloatEffect(int x, int y, String text, int col) {
		this.text = text;
		// Centres the text on the given x by half its measured width.
		this.x = x - (Resources.FONT.getBounds(text).width / 2);
		this.y = y;
		this.col = col;
		alpha = 1;
	}
	
	@Override
	public void draw() {
		// A black copy one pixel off in y serves as a shadow beneath the coloured copy.
		Resources.FONT.setColor(0, 0, 0, alpha);
		Resources.FONT.draw(CurrentBatch.get(),text, x, y+1);
		if (col == RED) {
			Resources.FONT.setColor(1, 0, 0, alpha);
		}
		if (col == ORANGE) {
			Resources.FONT.setColor(1, 0.7f, 0, alpha);
		}
		if (col == GREEN) {
			Resources.FONT.setColor(0, 1, 0, alpha);
		}
		// A col other than RED, ORANGE or GREEN leaves this copy black.
		Resources.FONT.draw(CurrentBatch.get(),text, x, y);
		// Restores white so later text drawn with the shared font keeps its colour.
		Resources.FONT.setColor(1,1,1,1);
	}

	@Override
	public void update() {
		y -= 0.6f;
		alpha -= 0.015f;
	}

	@Override
	public boolean finished() {
		return alpha <= 0;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

}
