// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweValue
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

/**
 * A value of the knowledge dictionary: Real, Integer, String, Boolean or List.
 */
public interface IKweValue
{
	/**
	 * Gives the value as text.
	 *
	 * @return Real "12.5", Integer "3", String as is, Boolean "TRUE" or "FALSE", List its items joined with "|"
	 */
	String asString();

	/**
	 * Gives the value as a real number.
	 *
	 * @return the number (a Boolean gives 1 or 0, a String is parsed)
	 */
	double realValue();

	/**
	 * Gives the value as an integer.
	 *
	 * @return the integer (a Real is rounded, a Boolean gives 1 or 0, a String is parsed)
	 */
	int intValue();

	/**
	 * Gives the value as a boolean.
	 *
	 * @return the boolean (a number is true when not 0, a String when it is TRUE in any case)
	 */
	boolean booleanValue();

	/**
	 * Gives the Java value.
	 *
	 * @return a Double, Integer, String or Boolean; a list value returns itself
	 */
	Object instanceValue();
}
