package org.newdawn.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A general bit of behaviour to turn a simple tile set
 * into some form usable by the tile map engine
 * 
 *
 */
public class SimpleTileSet {
	/** The regions of the texture, one per tile */
	private TextureRegion[][] regions;
	/** The number of tiles across the texture */
	private int tw;
	/** The number of tiles down the texture */
	private int th;
	
	/**
	 * Create a new tile set from a given tile set image
	 * 
	 * @param texture The texture holding the tiles
	 * @param tw The width of the tile
	 * @param th The height of the tile
	 */
	public SimpleTileSet(Texture texture, int tw, int th) {
		// Tile counts across and down. Pixels left over past whole tiles are ignored, e.g. a 100
		// pixel wide texture with 32 pixel tiles gives 3 across.
		this.tw = texture.getWidth() / tw;
		this.th = texture.getHeight() / th;
		
		regions = new TextureRegion[this.tw][this.th];
		
		for (int x=0;x<this.tw;x++) {
			for (int y=0;y<this.th;y++) {
				// negative height flips the region vertically
				regions[x][y] = new TextureRegion(texture, x * tw, y * th + th, tw, -th);
			}
		}
	}
	
	public void draw(int x, int y, int w, int h, int i, float alpha, int rot) {
		// Tile indexes run row by row. With 8 tiles across, index 10 is column 2, row 1.
		int xi = i % tw;
		int yi = i / tw;

		CurrentBatch.get().setColor(1,1,1,alpha);
		// Rotates by rot degrees about the centre of the w by h rectangle. The tint is then reset
		// to opaque white.
		CurrentBatch.get().draw(regions[xi][yi], x, y, w/2, h/2, w, h, 1, 1, rot);
		CurrentBatch.get().setColor(1,1,1,1);
	}

	
	public void drawWithAlpha(int x, int y, int i, float alpha) {
		// Fully opaque alpha skips the tint change and uses the plain draw.
		if (alpha >= 1) {
			draw(x,y,i);
		} else {
			int xi = i % tw;
			int yi = i / tw;

			CurrentBatch.get().setColor(1,1,1,alpha);
			CurrentBatch.get().draw(regions[xi][yi], x, y);
			CurrentBatch.get().setColor(1,1,1,1);
		}
	}

	public void drawScaledWithAlpha(int x, int y, int w, int h, int i, float alpha) {
		if (alpha >= 1) {
			drawScaled(x,y,w,h,i);
		} else {
			int xi = i % tw;
			int yi = i / tw;

			CurrentBatch.get().setColor(1,1,1,alpha);
			CurrentBatch.get().draw(regions[xi][yi], x, y, w, h);
			CurrentBatch.get().setColor(1,1,1,1);
		}
	}
	
	public void draw(int x, int y, int i) {
		int xi = i % tw;
		int yi = i / tw;

		CurrentBatch.get().draw(regions[xi][yi], x, y);
	}

	public void drawScaled(int x, int y, int w, int h, int i) {
		int xi = i % tw;
		int yi = i / tw;

		CurrentBatch.get().draw(regions[xi][yi], x, y, w, h);
	}
}
