package org.newdawn.gdx;

/**
 * A single key/value entry held by the HashMap
 */
public class Pair {
	/** The key of this entry */
	private Object key;
	/** The value of this entry */
	private Object value;
	
	public Object getKey() {
		return key;
	}
	
	public void setKey(Object key) {
		this.key = key;
	}
	
	public Object getValue() {
		return value;
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
}
