// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.MqlUtil: plain in-memory, not the product.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

/** MQL through the framework: the forms and answers of MQLCommand. */
public class MqlUtil {
	/** The output of command with its $1..$n arguments; FrameworkException when it fails. */
	public static String mqlCommand(Context context, String command, String[] args) throws FrameworkException {
		MQLCommand mql = new MQLCommand();
		try {
			mql.executeCommand(context, command, args);
		} catch (MatrixException e) {
			throw new FrameworkException(e.getMessage());
		}
		return mql.getResult();
	}
}
