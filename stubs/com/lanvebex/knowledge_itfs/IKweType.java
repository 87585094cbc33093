// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweType
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

import java.util.List;

import matrix.db.Context;

/**
 * A type of the knowledge dictionary (a basic type, a parameter type or a magnitude).
 */
public interface IKweType
{
	/**
	 * Gives the type name.
	 *
	 * @return the name, e.g. LengthParameter
	 */
	String getName();

	/**
	 * Tells whether this type is the named type or derives from it.
	 *
	 * @param typeName the name of the type to compare with
	 * @return true when typeName is this type or one of its ancestors; false for null
	 */
	boolean isaKindOf(String typeName);

	/**
	 * Creates a value of this type.
	 *
	 * @param context the user's context
	 * @param initialValue the initial value (a Double, Integer, String or Boolean); not used for the type List
	 * @return the new value; for the type List, an empty list
	 * @throws Exception when the value cannot be created
	 */
	IKweValue createValue(Context context, Object initialValue)
			throws Exception;

	/**
	 * Gives the units of this type.
	 *
	 * @param context the user's context
	 * @return a new list of the units, empty for a unitless type
	 * @throws Exception when the dictionary cannot be read
	 */
	List<IKweUnit> getUnits(Context context)
			throws Exception;

	/**
	 * Gives the preferred unit of this type.
	 *
	 * @param context the user's context
	 * @return the preferred unit, or null when the type has no units
	 * @throws Exception when the dictionary cannot be read
	 */
	IKweUnit getPreferredUnit(Context context)
			throws Exception;
}
