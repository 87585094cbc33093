package com.lanvebex.parameter_interfaces;

/**
 * The result of a valuation.
 */
public enum PLMParm_ValuationStatus {
	/** The value was set. */
	OK,
	/** The parameter does not take such a value; nothing was set. */
	UNAUTHORIZED
}
