package com.lanvebex.parameter_modeler;

import matrix.db.Context;

/**
 * The parameter object, with its revisions.
 */
public class PlmParameter extends PlmParameterAdapter {

	/**
	 * Builds the parameter of an object id.
	 * @param context the user's context
	 * @param id the object id
	 */
	public PlmParameter(Context context, String id) {
		super(id);
	}

	/**
	 * Makes a new major revision of the parameter, keeping its attributes, with the revision that follows the
	 * latest major revision.
	 * @param context the user's context
	 * @throws Exception if the revision cannot be made
	 */
	public void majorRevise(Context context) throws Exception {
		revise(context, null, getNextMajorSequence(context), getVault(), "", false, false);
	}

	/**
	 * Keeps the format pattern when the form of a formatted String parameter is saved: the pattern is already
	 * stored (the form calls this only when isFormattedString is true) and the form sends no pattern, so the
	 * stored one stays as it is.
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	public void setFormatPattern(Context context) throws Exception {
	}
}
