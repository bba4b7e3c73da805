/*
 * Keeps items in insertion order in one array of 10000 slots, with count marking how many leading
 * slots are in use; every search compares by reference (==), not equals.
 */
package org.newdawn.gdx;

/**
 * A simple fixed capacity list of items
 *
 * @param <T> The type of item held
 */
public class ArrayContainer<T> {
	
	private Object[] data;
	private int count;
	
	public ArrayContainer() {
		data = new Object[10000];
	}
	
	public int size() {
		return count;
	}
	
	public T get(int i) {
		// Indexes at or past count give null rather than a stale slot value.
		if (i>=count) {
			return null;
		}
		
		return (T) data[i];
	}
	
	public void remove(int i) {
		for (int n=i;n<count-1;n++) {
			data[n] = data[n+1];
		}
		count--;
	}
	
	public void add(T t) {
		data[count] = t;
		count++;
	}
	
	public void removeObject(T obj) {
		for (int i=0;i<count;i++) {
			if (data[i] == obj) {
				remove(i);
				// Step back so the item shifted into slot i is checked too; e.g. removing a from
				// [a,a,b] leaves [b].
				i--;
			}
		}
	}
	
	public void removeAll(ArrayContainer<T> removeList) {
		for (int i=0;i<removeList.size();i++) {
			removeObject(removeList.get(i));
		}
	}
	
	public boolean contains(T item) {
		for (int i=0;i<size();i++) {
			if (get(i) == item) {
				return true;
			}
		}
		return false;
	}
	
	public void addAll(ArrayContainer<T> otherList) {
		for (int i=0;i<otherList.size();i++) {
			add(otherList.get(i));
		}
	}

	public int indexOf(T item) {
		for (int i=0;i<size();i++) {
			if (get(i) == item) {
				return i;
			}
		}
		return -1;
	}
	
	public void removeItem(T item) {
		int idx = indexOf(item);
		if (idx >=0) {
			remove(idx);
		}
	}
	
	public void clear() {
		count = 0;
	}
}
