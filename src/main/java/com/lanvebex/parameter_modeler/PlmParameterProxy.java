package com.lanvebex.parameter_modeler;

import matrix.db.Context;

/**
 * The parameter as the form and table programs edit it.
 */
public class PlmParameterProxy extends PlmParameterAdapter {

	/**
	 * The features a parameter may support, after its dimension and valuation type.
	 */
	public enum PlmParameterFeature {
		/** A simple value (valuation SIMPLE). */
		SIMPLE_VALUE,
		/** Multiple values (valuation MULTI). */
		MULTI_VALUES,
		/** Authorized values (valuation SIMPLE, not Boolean). */
		AUTH_VALUES,
		/** A range (numeric dimensions). */
		RANGE,
		/** A tolerance and a precision (real dimensions, valuation SIMPLE). */
		TOLERANCE_PRECISION,
		/** A display unit (dimensions with units). */
		UNITS
	}

	/**
	 * Builds the parameter of an object id.
	 * @param context the user's context
	 * @param id the object id
	 */
	public PlmParameterProxy(Context context, String id) {
		super(id);
	}
}
