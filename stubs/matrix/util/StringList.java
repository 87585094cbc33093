// Stand-in for the ENOVIA server class matrix.util.StringList: plain in-memory, not the product.
package matrix.util;

import java.util.ArrayList;

/** A list of strings, as the server API passes them around. */
public class StringList extends ArrayList<Object> {
	/** An empty list. */
	public StringList() {
	}

	/**
	 * Appends a string.
	 * @param value the string to add
	 */
	public void addElement(String value) {
		add(value);
	}

	/** Sorts the strings in their natural order. */
	public void sort() {
		sort(null);
	}
}
