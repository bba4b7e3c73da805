/*
 * Maps keys to values by scanning the Pair entries of an ArrayContainer and matching keys by
 * reference, so each lookup is linear in the entry count.
 */
package org.newdawn.gdx;

/**
 * A simple map from keys to values, comparing keys by identity
 */
public class HashMap {

	private ArrayContainer<Pair> objects = new ArrayContainer<Pair>();
	
	public void remove(Object key) {
		for (int i=0;i<objects.size();i++) {
			Pair pair = objects.get(i);
			if (pair.getKey() == key) {
				objects.remove(i);
				break;
			}
		}
	}
	
	public void put(Object key, Object val) {
		for (int i=0;i<objects.size();i++) {
			Pair pair = objects.get(i);
			// An existing key keeps its entry and only its value is replaced, so each key appears
			// once.
			if (pair.getKey() == key) {
				pair.setValue(val);
				return;
			}
		}
		Pair pair = new Pair();
		pair.setKey(key);
		pair.setValue(val);
		objects.add(pair);
	}
	
	public Object get(Object key) {
		for (int i=0;i<objects.size();i++) {
			Pair pair = objects.get(i);
			if (pair == null) continue;
			if (pair.getKey() == key) {
				return pair.getValue();
			}
		}
		return null;
	}
}
