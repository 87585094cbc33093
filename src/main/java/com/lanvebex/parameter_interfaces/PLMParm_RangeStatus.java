package com.lanvebex.parameter_interfaces;

/**
 * The status of a range bound.
 */
public enum PLMParm_RangeStatus {
	/** No bound. */
	UNDEFINED,
	/** The bound belongs to the range. */
	INCLUSIVE,
	/** The bound does not belong to the range. */
	EXCLUSIVE
}
