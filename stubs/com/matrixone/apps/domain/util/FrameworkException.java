// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.FrameworkException: plain, not the product.
package com.matrixone.apps.domain.util;

import matrix.util.MatrixException;

/** A failure reported by the application framework. */
public class FrameworkException extends MatrixException {
	/** A failure with its message. */
	public FrameworkException(String message) {
		super(message);
	}
}
