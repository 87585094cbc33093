// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.FrameworkUtil: plain, not the product.
package com.matrixone.apps.domain.util;

import java.util.regex.Pattern;

import matrix.util.StringList;

/** String helpers of the framework. */
public class FrameworkUtil {
	/** The pieces of text between the delimiters (the whole delimiter string), empty pieces dropped. */
	public static StringList split(String text, String delimiter) {
		StringList pieces = new StringList();
		for (String piece : text.split(Pattern.quote(delimiter)))
			if (!piece.isEmpty())
				pieces.addElement(piece);
		return pieces;
	}
}
