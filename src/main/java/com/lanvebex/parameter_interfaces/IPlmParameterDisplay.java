package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweValue;

import matrix.db.Context;

/**
 * The values of a parameter, read and written in its display unit.
 */
public interface IPlmParameterDisplay extends IPlmParameter {

	/**
	 * Tells whether the simple value is set.
	 * @param context the user's context
	 * @return false for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	boolean isValueSet(Context context) throws Exception;

	/**
	 * Gives the simple value in the display unit.
	 * @param context the user's context
	 * @return a Real, Integer, String or Boolean value, after the dimension
	 * @throws Exception if the parameter cannot be read
	 */
	IKweValue getValueForDisplay(Context context) throws Exception;

	/**
	 * Sets the simple value of a Boolean parameter.
	 * @param context the user's context
	 * @param value the value
	 * @throws Exception if the parameter cannot be modified
	 */
	void valuateForDisplay(Context context, boolean value) throws Exception;

	/**
	 * Sets the simple value of a String parameter.
	 * @param context the user's context
	 * @param value the value
	 * @throws Exception if the parameter cannot be modified
	 */
	void valuateForDisplay(Context context, String value) throws Exception;

	/**
	 * Sets the simple value of an Integer parameter.
	 * @param context the user's context
	 * @param value the value
	 * @throws Exception if the parameter cannot be modified
	 */
	void valuateForDisplay(Context context, int value) throws Exception;

	/**
	 * Sets the simple value of a real parameter.
	 * @param context the user's context
	 * @param value the value in the display unit
	 * @throws Exception if the parameter cannot be modified
	 */
	void valuateForDisplay(Context context, double value) throws Exception;

	/**
	 * Removes the simple value.
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	void unset(Context context) throws Exception;

	/**
	 * Gives the status of the range minimum.
	 * @param context the user's context
	 * @return UNDEFINED when there is no minimum
	 * @throws Exception if the parameter cannot be read
	 */
	PLMParm_RangeStatus getMinStatus(Context context) throws Exception;

	/**
	 * Gives the status of the range maximum.
	 * @param context the user's context
	 * @return UNDEFINED when there is no maximum
	 * @throws Exception if the parameter cannot be read
	 */
	PLMParm_RangeStatus getMaxStatus(Context context) throws Exception;

	/**
	 * Gives the range minimum in the display unit.
	 * @param context the user's context
	 * @return the minimum, 0 when never set
	 * @throws Exception if the parameter cannot be read
	 */
	double getMinValueForDisplay(Context context) throws Exception;

	/**
	 * Gives the range maximum in the display unit.
	 * @param context the user's context
	 * @return the maximum, 0 when never set
	 * @throws Exception if the parameter cannot be read
	 */
	double getMaxValueForDisplay(Context context) throws Exception;

	/**
	 * Sets the range.
	 * @param context the user's context
	 * @param minValue the minimum in the display unit
	 * @param minStatus the status of the minimum (UNDEFINED: no minimum)
	 * @param maxValue the maximum in the display unit
	 * @param maxStatus the status of the maximum (UNDEFINED: no maximum)
	 * @throws Exception if the parameter cannot be modified
	 */
	void setRangeForDisplay(Context context, double minValue, PLMParm_RangeStatus minStatus, double maxValue, PLMParm_RangeStatus maxStatus) throws Exception;

	/**
	 * Gives the values a simple value may take.
	 * @param context the user's context
	 * @return the values in the display unit, empty when any value is allowed
	 * @throws Exception if the parameter cannot be read
	 */
	IKweList getAuthorizedValuesForDisplay(Context context) throws Exception;

	/**
	 * Sets the values a simple value may take.
	 * @param context the user's context
	 * @param values the values in the display unit, empty to allow any value
	 * @throws Exception if the parameter cannot be modified
	 */
	void setAuthorizedValuesForDisplay(Context context, IKweList values) throws Exception;

	/**
	 * Gives the values of a multiple valued parameter.
	 * @param context the user's context
	 * @return the values in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	IKweList getMultiValuesForDisplay(Context context) throws Exception;

	/**
	 * Sets the values of a multiple valued parameter.
	 * @param context the user's context
	 * @param values the values in the display unit
	 * @throws Exception if the parameter cannot be modified
	 */
	void setMultiValuesForDisplay(Context context, IKweList values) throws Exception;
}
