// Stand-in for the ENOVIA server class matrix.db.User: plain in-memory, not the product.
package matrix.db;

/** A user, by name. */
public class User {
	private final String name;

	User(String name) {
		this.name = name;
	}

	/** The user name. */
	public String getName() {
		return name;
	}
}
