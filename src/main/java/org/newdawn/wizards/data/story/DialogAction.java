/*
 * Story step that types out a line of dialog, revealing half a character per update, tinted blue
 * on the left and green on the right, then pausing before it completes.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.utils.XmlReader.Element;

import org.newdawn.gdx.CurrentBatch;
import org.newdawn.wizards.Resources;

public class DialogAction implements Action {
	private int offset;
	private float textLen;
	private int side;
	private String text;
	
	public DialogAction(Element element) {
		side = element.getAttribute("side").equals("left") ? LEFT : RIGHT;
		text = element.getAttribute("text");
	}
	
	@Override
	public void render() {
		int leftEdge = 0;
		int rightEdge = 0;
		
		if (side == LEFT) {
			rightEdge = 80;
			Resources.FONT.setColor(0.5f,0.5f,1,1);
		} else {
			leftEdge = 80;
			Resources.FONT.setColor(0.5f,1,0.5f,1);
			// Right-side dialog is drawn 100 px further along y than left-side dialog, which keeps
			// offset 0.
			offset = 100;
		}
		
		// textLen keeps growing past the text length during the pause, so the substring end is
		// clamped.
		int len = (int) textLen;
		if (len >= text.length()) {
			len = text.length();
		}
		
		if (side == LEFT) {
			Resources.FONT.drawWrapped(CurrentBatch.get(),text.substring(0, len), leftEdge + 10, offset + 280, 460 - leftEdge - rightEdge);
		} else {
			Resources.FONT.drawWrapped(CurrentBatch.get(),text.substring(0, len), leftEdge + 10, offset + 280, 460 - leftEdge - rightEdge,HAlignment.RIGHT);
		}
		
		Resources.FONT.setColor(1,1,1,1);
	}

	@Override
	public void update() {
		textLen += 0.5f;
	}
	
	@Override
	public void reset() {
		
	}
	
	@Override
	public boolean complete() {
		// After the full text shows, 41 more updates pass before completion; a 10-character line
		// takes 20 plus 41, so 61 updates.
		return textLen > text.length() + 20;
	}
	
	@Override
	public void end() {
		// Shows the whole line at once, but complete still waits out the 41-update pause.
		textLen = text.length();
	}

	@Override
	public int getRenderSlot() {
		// Slot 6 for left, 7 for right.
		return 5+side;
	}
}
