// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweValueFactory
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

/**
 * Creates basic values.
 */
public interface IKweValueFactory
{
	/**
	 * Creates a String value.
	 *
	 * @param context the user's context
	 * @param value the text (null gives "")
	 * @return the value
	 * @throws Exception when the value cannot be created
	 */
	IKweValue createString(Context context, String value)
			throws Exception;

	/**
	 * Creates a Real value.
	 *
	 * @param context the user's context
	 * @param value the number
	 * @return the value
	 * @throws Exception when the value cannot be created
	 */
	IKweValue createReal(Context context, double value)
			throws Exception;

	/**
	 * Creates an Integer value.
	 *
	 * @param context the user's context
	 * @param value the number
	 * @return the value
	 * @throws Exception when the value cannot be created
	 */
	IKweValue createInteger(Context context, int value)
			throws Exception;

	/**
	 * Creates a Boolean value.
	 *
	 * @param context the user's context
	 * @param value the boolean
	 * @return the value
	 * @throws Exception when the value cannot be created
	 */
	IKweValue createBoolean(Context context, boolean value)
			throws Exception;
}
