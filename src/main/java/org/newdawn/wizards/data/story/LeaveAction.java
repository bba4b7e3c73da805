/*
 * Story step that walks a standing character from its spot out toward its own side's edge, 4 px
 * per update with a four-frame walk cycle, the reverse of the entry walk.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.utils.XmlReader.Element;

import org.newdawn.wizards.Resources;

public class LeaveAction implements Action {
	private int side;
	
	private int[] frames = new int[] {0,1,0,2};
	private float frame;
	private int xp;
	private int sprite;
	
	public LeaveAction(Element element) {
		side = element.getAttribute("side").equals("left") ? LEFT : RIGHT;
		sprite = element.getInt("sprite");
		// reset places the character at its standing x, so it must follow the side assignment.
		reset();
	}
	
	@Override
	public void render() {
		int drawn = frames[(int) frame % frames.length];
		
		if (side == LEFT) {
			// Left-side leavers are drawn flipped so they face the way they walk.
			Resources.TILES.drawScaled(xp+64, 146, -64, 64, (sprite*32) + drawn);
		} else {
			Resources.TILES.drawScaled(xp, 146, 64, 64, (sprite * 32) + drawn);
		}
	}

	@Override
	public void update() {
		if (!complete()) {
			frame += 0.4f;
			if (side == LEFT) {
				xp -= 4;
			} else {
				xp += 4;
			}
		}
	}
	
	@Override
	public void reset() {
		if (side == LEFT) {
			xp = 120;
		} else {
			xp = 280;
		}
	}
	
	@Override
	public boolean complete() {
		boolean result = true;
		
		if (side == LEFT) {
			// The left walker goes from 120 to -80 in 50 updates; the right walker from 280 passes
			// 490 after 53 updates, ending at 492.
			if (xp > -80) {
				result = false;
			}
		} else {
			if (xp < 640-150) {
				result = false;
			}
		}
		
		return result;
	}

	@Override
	public void end() {
		// Jumps straight to the exit position and resets the walk frame, so complete then reports
		// true.
		frame = 0;
		if (side == LEFT) {
			xp = -80;
		} else {
			xp = 640 - 150;
		}
	}

	@Override
	public int getRenderSlot() {
		return side;
	}
}
