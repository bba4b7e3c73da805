/*
 * Story step that draws one background image from the XML index attribute, scaled to 512 by 192 at
 * (0,50), and reports itself complete at once.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.utils.XmlReader.Element;

import org.newdawn.wizards.Resources;

public class BackgroundAction implements Action {
	private int index;
	
	public BackgroundAction(Element element) {
		index = element.getIntAttribute("index");
	}
	
	@Override
	public void render() {
		Resources.BGS.drawScaled(0,50,512,192,index);
	}

	@Override
	public void update() {
		
	}
	
	@Override
	public void reset() {
		
	}
	
	@Override
	public boolean complete() {
		return true;
	}
	
	@Override
	public void end() {
		
	}

	@Override
	public int getRenderSlot() {
		// Slot 9, apart from character slots 1 and 2 and dialog slots 6 and 7.
		return 9;
	}
}
