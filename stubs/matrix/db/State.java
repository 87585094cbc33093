// Stand-in for the ENOVIA server class matrix.db.State: plain in-memory, not the product.
package matrix.db;

/** A state of a business object's policy. */
public class State {
	private final String name;
	private final boolean current;

	State(String name, boolean current) {
		this.name = name;
		this.current = current;
	}

	/** The state name. */
	public String getName() {
		return name;
	}

	/** Whether the object is in this state. */
	public boolean isCurrent() {
		return current;
	}
}
