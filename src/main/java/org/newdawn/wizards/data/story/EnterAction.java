/*
 * Story step that walks a character sprite in from its side of the screen to a fixed standing x,
 * moving 4 px per update with a four-frame walk cycle.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.utils.XmlReader.Element;

import org.newdawn.wizards.Resources;

public class EnterAction implements Action {
	private int side;
	
	/**
	 * Offsets into the sprite's block of 32 tiles; frame grows 0.4 per update, so each entry shows
	 * for 2 or 3 updates.
	 */
	private int[] frames = new int[] {0,1,0,2};
	private float frame;
	private int xp;
	private int sprite;
	
	public EnterAction(Element element) {
		side = element.getAttribute("side").equals("left") ? LEFT : RIGHT;
		sprite = element.getInt("sprite");
		// reset sets the start x from side, so it must follow the side assignment.
		reset();
	}
	
	@Override
	public void render() {
		int drawn = frames[(int) frame % frames.length];
		
		if (side == LEFT) {
			Resources.TILES.drawScaled(xp, 146, 64, 64, (sprite*32) + drawn);
		} else {
			// Right-side entrants are mirrored by drawing with negative width from xp+64.
			Resources.TILES.drawScaled(xp+64, 146, -64, 64, (sprite * 32) + drawn);
		}
	}

	@Override
	public void update() {
		if (!complete()) {
			frame += 0.4f;
			if (side == LEFT) {
				xp += 4;
			} else {
				xp -= 4;
			}
		}
	}
	
	@Override
	public void reset() {
		if (side == LEFT) {
			xp = -50;
		} else {
			xp = 640 - 150;
		}
	}
	
	@Override
	public boolean complete() {
		boolean result = true;
		
		if (side == LEFT) {
			// From -50 the left walker needs 43 updates to pass 120, ending at 122; from 490 the
			// right walker needs 53, ending at 278.
			if (xp < 120) {
				result = false;
			}
		} else {
			if (xp > 280) {
				result = false;
			}
		}
		
		return result;
	}
	
	@Override
	public void end() {
		frame = 0;
		if (side == LEFT) {
			xp = 120;
		} else {
			xp = 280;
		}
	}

	@Override
	public int getRenderSlot() {
		return side;
	}
}
