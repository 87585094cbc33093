package com.lanvebex.parameter_interfaces;

import matrix.db.Context;

/**
 * A String parameter whose value follows a format pattern.
 */
public interface IFormattedStringParameter {

	/**
	 * Tells whether the parameter is a String parameter with a format pattern.
	 * @param context the user's context
	 * @return false for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	boolean isFormattedString(Context context) throws Exception;
}
