/*
 * An ArrayList with a read cursor. moveToFirst puts the cursor before the first element,
 * canMoveNext tells whether another element follows, and next advances the cursor and returns that
 * element.
 */
package heb.apps.util;

import java.util.ArrayList;

public class CursorList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;
	private int pos;
	
	public CursorList(){
		moveToFirst();
	}

	public void moveToFirst() {
		pos = -1;
	}
	
	public E next() {
		// Past the end this throws IndexOutOfBoundsException, so check canMoveNext first.
		return get(++pos);
	}

	public boolean canMoveNext() {
		return size() > pos + 1;
	}
}
