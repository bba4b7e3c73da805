package org.newdawn.wizards.data;

/**
 * The definition of a task to be processed within a session
 * 
 */
public interface SessionTask {
	/**
	 * Run some code to do whatever it is the task does
	 */
	public void run();
}
