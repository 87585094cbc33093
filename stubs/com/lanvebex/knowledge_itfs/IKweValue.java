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
	 * @return Real "12.5", Integer "3", String as is, Boolean "TRUE" or "FALSE"
	 */
	String asString();

	/**
	 * Gives the value as a real number.
	 *
	 * @return the number of a Real or Integer value
	 */
	double realValue();

	/**
	 * Gives the value as an integer.
	 *
	 * @return the number of a Real (truncated) or Integer value
	 */
	int intValue();

	/**
	 * Gives the value as a boolean.
	 *
	 * @return the boolean of a Boolean value
	 */
	boolean booleanValue();

	/**
	 * Gives the Java value.
	 *
	 * @return a Double, Integer, String or Boolean; a list value returns itself
	 */
	Object instanceValue();
}
