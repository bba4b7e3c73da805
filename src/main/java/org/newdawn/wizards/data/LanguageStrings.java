package org.newdawn.wizards.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;

/**
 * The retriever for language strings - holds the map of strings and
 * provides a mapping method
 * 
 */
public class LanguageStrings {
	/** The static reference to the single local instance */
	private static LanguageStrings single = new LanguageStrings();
	
	/** The instance getter */
	public static LanguageStrings get() {
		return single;
	}
	
	/** The map of IDs to strings */
	private HashMap<String, String> mapping = new HashMap<String, String>();
	
	/**
	 * Create a new set of language strings
	 */
	public LanguageStrings() {
		// Runs once, when the singleton is created at class load. A read failure is only logged
		// and leaves the map empty or partly filled.
		try {
			XmlReader reader = new XmlReader();
			Element strings = reader.parse(Gdx.files.internal("data/lang_en.xml"));
			
			Array<Element> children = strings.getChildrenByName("string");
			for (int i=0;i<children.size;i++) {
				Element elem = children.get(i);
				// If an id appears twice, the later value replaces the earlier one.
				mapping.put(elem.get("id"), elem.get("value"));
			}
		} catch (Exception e) {
			Gdx.app.log("wizards","failed to read language strings",e);
		}
	}
	
	/**
	 * Get a string for a given ID
	 * 
	 * @param string The ID of the string to retrieve
	 * @return The appropriate string in the current language
	 */
	public String getString(String string) {
		String result = mapping.get(string);
		if (result != null) {
			return result;
		}
		
		// An ID with no mapping is returned as-is, so missing strings show their key instead of
		// null.
		return string;
	}
}
