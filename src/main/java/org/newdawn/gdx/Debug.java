/*
 * Prints each logged line to standard output; init does nothing.
 */
package org.newdawn.gdx;

public class Debug {

	public static void init() {}
	
	public static void log(String dat) {
		System.out.println(dat);
	}
	
	
}
