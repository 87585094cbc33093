// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweDictionary
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

import java.util.List;

import matrix.db.Context;

/**
 * The knowledge dictionary: finds types and units.
 */
public interface IKweDictionary
{
	/**
	 * Finds a type by its name (e.g. Real, List, LengthParameter).
	 *
	 * @param context the user's context
	 * @param name the type name
	 * @return the type, or null when unknown
	 * @throws Exception when the dictionary cannot be read
	 */
	IKweType findType(Context context, String name)
			throws Exception;

	/**
	 * Finds a unit by its name (e.g. MILLIMETER, NONE, PERCENTAGE).
	 *
	 * @param context the user's context
	 * @param name the unit name
	 * @return the unit, or null when unknown
	 * @throws Exception when the dictionary cannot be read
	 */
	IKweUnit findUnit(Context context, String name)
			throws Exception;

	/**
	 * Finds a unit by its symbol (e.g. mm, %; "" is the symbol of NONE).
	 *
	 * @param context the user's context
	 * @param symbol the unit symbol
	 * @return the unit, or null when unknown
	 * @throws Exception when the dictionary cannot be read
	 */
	IKweUnit findUnitBySymbol(Context context, String symbol)
			throws Exception;

	/**
	 * Gives every parameter type: RealParameter, IntegerParameter, StringParameter, BooleanParameter and each
	 * magnitude type, always in the same order.
	 *
	 * @param context the user's context
	 * @return a new list of the parameter types
	 * @throws Exception when the dictionary cannot be read
	 */
	List<IKweType> getParameterTypes(Context context)
			throws Exception;
}
