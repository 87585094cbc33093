// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweUnit
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

/**
 * A unit of the knowledge dictionary, with its factor to the MKS unit of its magnitude.
 */
public interface IKweUnit
{
	/**
	 * Gives the unit name.
	 *
	 * @return the name, e.g. MILLIMETER, NONE, PERCENTAGE
	 */
	String getName();

	/**
	 * Gives the unit symbol.
	 *
	 * @return the symbol, e.g. mm, "" (NONE), %
	 */
	String getSymbol();

	/**
	 * Gives the unit's display name.
	 *
	 * @param context the user's context
	 * @return the English name, e.g. Millimeter
	 * @throws Exception when the name cannot be read
	 */
	String getNLSName(Context context)
			throws Exception;

	/**
	 * Converts a value in this unit to the MKS unit.
	 *
	 * @param value the value in this unit
	 * @return the value in MKS, rounded to 15 significant digits
	 * @throws Exception when the value cannot be converted
	 */
	double convertToMKS(double value)
			throws Exception;

	/**
	 * Converts a value in the MKS unit to this unit.
	 *
	 * @param value the value in MKS
	 * @return the value in this unit, rounded to 15 significant digits
	 * @throws Exception when the value cannot be converted
	 */
	double convertFromMKS(double value)
			throws Exception;
}
