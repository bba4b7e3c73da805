package org.newdawn.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A simple image that can be drawn from either a texture or a
 * texture region, optionally scaled
 */
public class Image {
	/** The texture underlying this image */
	private Texture texture;
	/** The texture region underlying thsi image */
	private TextureRegion region;
	
	/**
	 * Create an image
	 * 
	 * @param region The texture region to display
	 */
	public Image(TextureRegion region) {
		// Only one of texture or region is set. The draw methods use texture whenever it is
		// non-null.
		this.region = region;
	}
	
	/**
	 * Create an image
	 * 
	 * @param texture The texture
	 */
	public Image(Texture texture) {
		this.texture = texture;
	}
	
	/**
	 * Draw the image at a given location
	 * 
	 * @param x The x location to draw the image at
	 * @param y The y location to draw the image at
	 */
	public void draw(int x, int y) {
		// Draws through CurrentBatch, so it must be called between the batch's begin and end.
		if (texture != null) {
			CurrentBatch.get().draw(texture, x,y);
		} else {
			CurrentBatch.get().draw(region, x,y);
		}
	}
	
	/**
	 * Draw the image at a given location
	 * 
	 * @param x The x location to draw the image at
	 * @param y The y location to draw the image at
	 * @param w The width use to draw the image
	 * @param h The height use to draw the image
	 */
	public void drawScaled(int x, int y, int w, int h) {
		if (texture != null) {
			CurrentBatch.get().draw(texture, x,y,w,h);
		} else {
			CurrentBatch.get().draw(region, x,y,w,h);
		}
	}
	
	/**
	 * Draw the image at a given location
	 * 
	 * @param x The x location to draw the image at
	 * @param y The y location to draw the image at
	 * @param w The width use to draw the image
	 * @param h The height use to draw the image
	 * @param a The alpha override to apply
	 */
	public void drawScaledWithAlpha(int x, int y, int w, int h, float a) {
		// The tint is reset to opaque white afterwards so later draws are not faded. Any tint set
		// before this call is lost.
		CurrentBatch.get().setColor(1,1,1,a);
		if (texture != null) {
			CurrentBatch.get().draw(texture, x,y,w,h);
		} else {
			CurrentBatch.get().draw(region, x,y,w,h);
		}
		CurrentBatch.get().setColor(1,1,1,1);
	}
}
