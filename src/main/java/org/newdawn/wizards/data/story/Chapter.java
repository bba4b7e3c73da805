/*
 * Builds one story chapter from an XML element: its title, end flag, up to four wizard unit types
 * with team numbers, and an ordered list of story actions. Callers step through the actions by
 * index with getActionCount and getAction.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;

import org.newdawn.wizards.data.Rules;
import org.newdawn.wizards.data.UnitType;

public class Chapter {
	/**
	 * Fixed at four slots, indexed like teams; a chapter with more than four wizard elements
	 * throws ArrayIndexOutOfBoundsException, and unused slots stay null with team 0.
	 */
	private UnitType[] units = new UnitType[4];
	private int[] teams = new int[4];
	private ArrayList<Action> actions = new ArrayList<Action>();
	private String title;
	private boolean end;
	
	public Chapter(Element chapterElement) {
		title = chapterElement.getAttribute("title");
		end = chapterElement.getBoolean("end");

		Array<Element> wizards = chapterElement.getChildrenByName("wizard");
		for (int i=0;i<wizards.size; i++) {
			Element element  = wizards.get(i);
			
			// Each wizard's unit type comes from the deck looked up by its type attribute.
			units[i] = Rules.getDeckForPlayer(element.getAttribute("type")).getWizardUnitType();
			teams[i] = element.getInt("team");
		}
		
		Array<Element> acts = chapterElement.getChildrenByName("action");
		for (int i=0;i<acts.size;i++) {
			Element element = acts.get(i);

			// Types other than bg, enter, leave and dialog add nothing, so the list holds only
			// recognised actions in document order.
			if (element.getAttribute("type").equals("bg")) {
				actions.add(new BackgroundAction(element));
			}
			if (element.getAttribute("type").equals("enter")) {
				actions.add(new EnterAction(element));
			}
			if (element.getAttribute("type").equals("leave")) {
				actions.add(new LeaveAction(element));
			}
			if (element.getAttribute("type").equals("dialog")) {
				actions.add(new DialogAction(element));
			}
		}
	}
	
	public UnitType[] getUnits() {
		return units;
	}
	
	public int[] getTeams() {
		return teams;
	}
	
	public boolean isEnd() {
		return end;
	}
	
	public String getTitle() {
		return title;
	}
	
	public Action getAction(int actionIndex) {
		return actions.get(actionIndex);
	}
	
	public int getActionCount() {
		return actions.size();
	}
}
