// Stand-in for the ENOVIA server class matrix.db.RelationshipType: plain in-memory, not the product.
package matrix.db;

/** A relationship type, by name. */
public class RelationshipType {
	private final String name;

	/** The relationship type of that name. */
	public RelationshipType(String name) {
		this.name = name;
	}

	/** Its name. */
	public String getName() {
		return name;
	}
}
