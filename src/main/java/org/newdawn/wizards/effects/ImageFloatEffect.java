/*
 * Non-blocking effect that draws one 48 px tile rising 1 px and losing 0.01 alpha per update,
 * finishing after about 100 updates when alpha reaches zero.
 */
package org.newdawn.wizards.effects;

import org.newdawn.gdx.SimpleTileSet;
import org.newdawn.wizards.Effect;

public class ImageFloatEffect implements Effect {
	private SimpleTileSet tiles;
	private int index;
	private float x, y;
	private boolean right;
	private float alpha;
	
	public ImageFloatEffect(int x, int y, SimpleTileSet tiles, int index,boolean right) {
		this.tiles = tiles;
		this.index = index;
		this.right = right;
		this.x = x;
		this.y = y;
		alpha = 1;
	}
	
	@Override
	public void draw() {
		// right keeps the tile's orientation; otherwise it is mirrored by a -48 width drawn from
		// x+48.
		if (right) {
			tiles.drawScaledWithAlpha((int) x, (int) y, 48,48, index, alpha);
		} else {
			tiles.drawScaledWithAlpha((int) x + 48, (int) y, -48,48, index, alpha);
		}
	}

	@Override
	public void update() {
		y -= 1;
		alpha -= 0.01f;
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
