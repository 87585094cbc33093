package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;

import matrix.db.Context;

/**
 * A PLM parameter: a business object holding a typed value (its dimension), a display unit and a valuation type.
 */
public interface IPlmParameter {

	/**
	 * How the parameter is valuated; the ordinals are the values of the form's ValuationType field.
	 */
	enum PLMParm_ValuationType {
		/** No value. */
		NONE,
		/** One value, possibly limited to authorized values. */
		SIMPLE,
		/** A list of values. */
		MULTI
	}

	/**
	 * Gives the dimension (the parameter type of the value, e.g. LengthParameter).
	 * @param context the user's context
	 * @return the dimension, null when not set
	 * @throws Exception if the parameter cannot be read
	 */
	IKweType getDimension(Context context) throws Exception;

	/**
	 * Gives the unit the values are shown and typed in.
	 * @param context the user's context
	 * @return the display unit, null for a dimension without units
	 * @throws Exception if the parameter cannot be read
	 */
	IKweUnit getDisplayUnit(Context context) throws Exception;

	/**
	 * Sets the unit the values are shown and typed in (the stored values do not change).
	 * @param context the user's context
	 * @param unit a unit of the dimension
	 * @throws Exception if the parameter cannot be modified
	 */
	void setDisplayUnit(Context context, IKweUnit unit) throws Exception;

	/**
	 * Gives the valuation type.
	 * @param context the user's context
	 * @return NONE for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	PLMParm_ValuationType getValuationType(Context context) throws Exception;

	/**
	 * Gives the role of the parameter in its aggregating object.
	 * @param context the user's context
	 * @return the role, "" when none
	 * @throws Exception if the parameter cannot be read
	 */
	String getRole(Context context) throws Exception;

	/**
	 * Gives the name of the parameter object.
	 * @param context the user's context
	 * @return the name
	 * @throws Exception if the parameter cannot be read
	 */
	String getObjectName(Context context) throws Exception;

	/**
	 * Renames the parameter object.
	 * @param context the user's context
	 * @param title the new name
	 * @throws Exception if the name is already used by a parameter of the same revision
	 */
	void setTitle(Context context, String title) throws Exception;

	/**
	 * Deletes the parameter object and its connections.
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be deleted
	 */
	void delete(Context context) throws Exception;
}
