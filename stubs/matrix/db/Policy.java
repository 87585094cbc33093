// Stand-in for the ENOVIA server class matrix.db.Policy: plain in-memory, not the product.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

/** A policy of the schema (policy.NAME.states, .majorSequence, .minorSequence). */
public class Policy {
	private final String name;

	/** The policy of that name. */
	public Policy(String name) {
		this.name = name;
	}

	/** Opens the policy: nothing to do here. */
	public void open(Context context) throws MatrixException {
	}

	/** Closes the policy: nothing to do here. */
	public void close(Context context) throws MatrixException {
	}

	/** The policy name. */
	public String getName() {
		return name;
	}

	/** Whether the policy has a major revision sequence. */
	public boolean hasMajorSequence(Context context) throws MatrixException {
		return !Store.list("policy." + name + ".majorSequence").isEmpty();
	}

	/** The first major revision, "" when none. */
	public String getFirstInMajorSequence(Context context) throws MatrixException {
		return first("majorSequence");
	}

	/** The first minor revision, "" when none. */
	public String getFirstInMinorSequence(Context context) throws MatrixException {
		return first("minorSequence");
	}

	/** The major revisions, comma separated, "" when none. */
	public String getMajorSequence(Context context) throws MatrixException {
		return String.join(",", Store.list("policy." + name + ".majorSequence").toArray(new String[0]));
	}

	/** The first item of a sequence, "" when none. */
	private String first(String sequence) {
		StringList list = Store.list("policy." + name + "." + sequence);
		return list.isEmpty() ? "" : (String) list.get(0);
	}
}
