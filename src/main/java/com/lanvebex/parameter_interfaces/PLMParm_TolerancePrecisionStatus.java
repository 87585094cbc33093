package com.lanvebex.parameter_interfaces;

/**
 * Whether a tolerance or a precision is set, and whether it is in percent.
 */
public class PLMParm_TolerancePrecisionStatus {

	/**
	 * Whether the tolerance or precision is set.
	 */
	public enum TolerancePrecisionStatus {
		/** Set. */
		ISSET,
		/** Not set. */
		NOTSET
	}

	/**
	 * Whether the tolerance or precision is in percent of the value.
	 */
	public enum PercentageStatus {
		/** In percent of the value. */
		PERCENTAGE,
		/** In the display unit. */
		NOTPERCENTAGE
	}

	/** Whether the tolerance or precision is set. */
	public final TolerancePrecisionStatus _isSetStatus;

	/** Whether the tolerance or precision is in percent. */
	public final PercentageStatus _percentageStatus;

	/**
	 * Builds a status.
	 * @param isSetStatus whether the tolerance or precision is set
	 * @param percentageStatus whether it is in percent
	 */
	public PLMParm_TolerancePrecisionStatus(TolerancePrecisionStatus isSetStatus, PercentageStatus percentageStatus) {
		_isSetStatus = isSetStatus;
		_percentageStatus = percentageStatus;
	}
}
