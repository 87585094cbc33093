// Part of the stand-in for the ENOVIA server API (the product has no class of this name): the one in-memory
// store of business objects and connections for the whole JVM, plain in-memory, not the product.
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.matrixone.apps.domain.util.PropertyUtil;

import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Rows of business objects (id, type, name, revision, vault, policy, owner, current, attribute[name]) and of
 * connections (id, type, from, to, attribute[name]), oldest first (the schema is read through PropertyUtil).
 */
final class Store {
	private static final Map<String, Map<String, String>> OBJECTS = new LinkedHashMap<>();
	private static final Map<String, Map<String, String>> CONNECTIONS = new LinkedHashMap<>();
	private static int lastId;

	private Store() {
	}

	/** The comma-separated schema entry key as a list, empty when absent. */
	static StringList list(String key) {
		StringList list = new StringList();
		for (String item : PropertyUtil.getSchemaProperty(null, key).split(","))
			if (!item.isBlank())
				list.addElement(item.trim());
		return list;
	}

	/** A copy of the row of business object id. */
	static synchronized Map<String, String> object(String id) throws MatrixException {
		if (!OBJECTS.containsKey(id))
			throw new MatrixException("No business object '" + id + "'");
		return new HashMap<>(OBJECTS.get(id));
	}

	/** A copy of the row of connection id. */
	static synchronized Map<String, String> connection(String id) throws MatrixException {
		if (!CONNECTIONS.containsKey(id))
			throw new MatrixException("No connection '" + id + "'");
		return new HashMap<>(CONNECTIONS.get(id));
	}

	/** Whether business object id exists. */
	static synchronized boolean isObject(String id) {
		return OBJECTS.containsKey(id);
	}

	/** Copies of the rows of every business object (objects true) or every connection, oldest first. */
	static synchronized List<Map<String, String>> rows(boolean objects) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : (objects ? OBJECTS : CONNECTIONS).values())
			rows.add(new HashMap<>(row));
		return rows;
	}

	/** The id of the business object type name revision, null when there is none. */
	static synchronized String find(String type, String name, String revision) {
		for (Map<String, String> row : OBJECTS.values())
			if (row.get("type").equals(type) && row.get("name").equals(name) && row.get("revision").equals(revision))
				return row.get("id");
		return null;
	}

	/**
	 * Adds a business object from row (type, name, revision, vault, policy, owner, attributes) in the first state
	 * of its policy; an empty revision is the policy's first, an empty vault the default one. Returns its id.
	 */
	static synchronized String create(Map<String, String> row) throws MatrixException {
		row = new HashMap<>(row);
		Policy policy = new Policy(row.get("policy"));
		StringList states = list("policy." + policy.getName() + ".states");
		if (states.isEmpty())
			throw new MatrixException("Unknown policy '" + policy.getName() + "'");
		if (row.get("revision") == null || row.get("revision").isEmpty())
			row.put("revision", policy.hasMajorSequence(null) ? policy.getFirstInMajorSequence(null) : policy.getFirstInMinorSequence(null));
		if (row.get("vault") == null || row.get("vault").isEmpty())
			row.put("vault", "eService Production");
		if (find(row.get("type"), row.get("name"), row.get("revision")) != null)
			throw new MatrixException("Business object '" + row.get("type") + " " + row.get("name") + " " + row.get("revision") + "' already exists");
		row.put("current", (String) states.get(0));
		row.put("id", "12345.67890." + (++lastId) + ".1");
		OBJECTS.put(row.get("id"), row);
		return row.get("id");
	}

	/** Connects business object fromId to business object toId with a new connection of type; returns its id. */
	static synchronized String connect(String type, String fromId, String toId) throws MatrixException {
		object(fromId);
		object(toId);
		String id = "12345.67890." + (++lastId) + ".2";
		CONNECTIONS.put(id, new HashMap<>(Map.of("id", id, "type", type, "from", fromId, "to", toId)));
		return id;
	}

	/** Sets key of business object or connection id; a rename fails when the type, name and revision are taken. */
	static synchronized void set(String id, String key, String value) throws MatrixException {
		Map<String, String> row = OBJECTS.containsKey(id) ? OBJECTS.get(id) : CONNECTIONS.get(id);
		if (row == null)
			throw new MatrixException("No business object or connection '" + id + "'");
		String other = key.equals("name") ? find(row.get("type"), value, row.get("revision")) : null;
		if (other != null && !other.equals(id))
			throw new MatrixException("Business object '" + row.get("type") + " " + value + " " + row.get("revision") + "' already exists");
		if (key.equals("from") || key.equals("to"))
			object(value);
		row.put(key, value);
	}

	/** Removes business object or connection id, and every connection of a removed object. */
	static synchronized void remove(String id) throws MatrixException {
		if (OBJECTS.remove(id) == null && CONNECTIONS.remove(id) == null)
			throw new MatrixException("No business object or connection '" + id + "'");
		CONNECTIONS.values().removeIf(row -> row.get("from").equals(id) || row.get("to").equals(id));
	}
}
