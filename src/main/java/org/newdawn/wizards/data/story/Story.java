/*
 * Loads every chapter from the internal asset data/story.xml into a static array in document
 * order. init must run before getChapter or getChapterCount return anything useful; all state is
 * static and shared.
 */
package org.newdawn.wizards.data.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

public class Story {
	private static Chapter[] chapters;
	private static int count;
	
	public static void init() throws IOException {
		XmlReader xmlReader = new XmlReader();
		Element story = xmlReader.parse(Gdx.files.internal("data/story.xml"));
		
			
		Array<Element> chapterElements = story.getChildrenByName("chapter");
		chapters = new Chapter[chapterElements.size];
		
		for (int i=0;i<chapterElements.size;i++) {
			Element chapterElement = chapterElements.get(i);
			
			// Grows by one per chapter parsed, matching the array length after one init call.
			count++;
			
			Chapter chapter = new Chapter(chapterElement);
			chapters[i] = chapter;
		}
	}
	
	public static Chapter getChapter(int index) {
		return chapters[index];
	}
	
	public static int getChapterCount() {
		return count;
	}
}
