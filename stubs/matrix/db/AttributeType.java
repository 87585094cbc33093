// Stand-in for the ENOVIA server class matrix.db.AttributeType: plain in-memory, not the product.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

/** An attribute type, by name, with the range the schema gives it (range.NAME). */
public class AttributeType {
	private final String name;

	/** The attribute type of that name. */
	public AttributeType(String name) {
		this.name = name;
	}

	/** Opens the attribute type: nothing to do here. */
	public void open(Context context) throws MatrixException {
	}

	/** Closes the attribute type: nothing to do here. */
	public void close(Context context) throws MatrixException {
	}

	/** The authorized values, empty when the attribute has no range. */
	public StringList getChoices() {
		return Store.list("range." + name);
	}
}
