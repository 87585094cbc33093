// Stand-in for the ENOVIA server class matrix.util.MatrixException: plain in-memory, not the product.
package matrix.util;

/** A failure reported by the server. */
public class MatrixException extends Exception {
	/**
	 * A failure with its message.
	 * @param message what went wrong
	 */
	public MatrixException(String message) {
		super(message);
	}
}
