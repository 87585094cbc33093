// Stand-in for the ENOVIA server class matrix.db.Relationship: plain in-memory, not the product.
package matrix.db;

import matrix.util.MatrixException;

/** A handle on a connection of the store, known by its id. */
public class Relationship {
	private final String id;

	/** For subclasses and this package: the connection of that id. */
	protected Relationship(String id) {
		this.id = id;
	}

	/** The connection id. */
	public String getName() {
		return id;
	}

	/** The relationship type of the connection. */
	public String getTypeName() {
		return get("type");
	}

	/** The from end. */
	public BusinessObject getFrom() {
		return new BusinessObject(get("from"));
	}

	/** The to end. */
	public BusinessObject getTo() {
		return new BusinessObject(get("to"));
	}

	/** Deletes the connection. */
	public void remove(Context context) throws MatrixException {
		Store.remove(id);
	}

	/** For subclasses: a field of the connection (id, type, from, to, attribute[name]), "" when never set. */
	protected String standInGet(String key) throws MatrixException {
		return Store.connection(id).getOrDefault(key, "");
	}

	/** For subclasses: sets a field of the connection (see standInGet). */
	protected void standInSet(String key, String value) throws MatrixException {
		Store.set(id, key, value);
	}

	/** A field, for the getters that report no MatrixException. */
	private String get(String key) {
		try {
			return standInGet(key);
		} catch (MatrixException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
