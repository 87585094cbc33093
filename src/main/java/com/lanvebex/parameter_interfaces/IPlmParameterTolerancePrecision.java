package com.lanvebex.parameter_interfaces;

import matrix.db.Context;

/**
 * The tolerance and the precision of a real parameter, absolute (in the display unit) or in percent.
 */
public interface IPlmParameterTolerancePrecision {

	/**
	 * Gives whether the tolerance is set and whether it is in percent.
	 * @param context the user's context
	 * @return the status, not set for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	PLMParm_TolerancePrecisionStatus getToleranceStatus(Context context) throws Exception;

	/**
	 * Gives whether the precision is set and whether it is in percent.
	 * @param context the user's context
	 * @return the status, not set for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	PLMParm_TolerancePrecisionStatus getPrecisionStatus(Context context) throws Exception;

	/**
	 * Gives the tolerance minimum.
	 * @param context the user's context
	 * @return the percent, or the value in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	double getToleranceMinForDisplay(Context context) throws Exception;

	/**
	 * Gives the tolerance maximum.
	 * @param context the user's context
	 * @return the percent, or the value in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	double getToleranceMaxForDisplay(Context context) throws Exception;

	/**
	 * Gives the precision minimum.
	 * @param context the user's context
	 * @return the percent, or the value in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	double getPrecisionMinForDisplay(Context context) throws Exception;

	/**
	 * Gives the precision maximum.
	 * @param context the user's context
	 * @return the percent, or the value in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	double getPrecisionMaxForDisplay(Context context) throws Exception;
}
