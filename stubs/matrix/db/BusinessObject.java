// Stand-in for the ENOVIA server class matrix.db.BusinessObject: plain in-memory, not the product.
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;

/** A handle on a business object of the store, known by its id or by its type, name and revision. */
public class BusinessObject {
	private String objectId;
	private String type = "";
	private String name = "";
	private String revision = "";
	private String vault = "";

	/** The business object of that id. */
	public BusinessObject(String id) {
		objectId = id;
	}

	/** The business object of that type, name and revision (it may not exist). */
	public BusinessObject(String type, String name, String revision, String vault) {
		this.type = type;
		this.name = name;
		this.revision = revision;
		this.vault = vault;
	}

	/** For subclasses: a handle on no object yet. */
	protected BusinessObject() {
	}

	/** For subclasses: a handle on the same object as object. */
	protected BusinessObject(BusinessObject object) {
		this(object.type, object.name, object.revision, object.vault);
		objectId = object.objectId;
	}

	/** The id, else (not found) the type, name and revision, for the messages. */
	private String id() {
		String id = objectId != null ? objectId : Store.find(type, name, revision);
		return id != null ? id : type + " " + name + " " + revision;
	}

	/** Whether the object exists. */
	public boolean exists(Context context) throws MatrixException {
		return Store.isObject(id());
	}

	/** Opens the object: nothing to do here. */
	public void open(Context context) throws MatrixException {
	}

	/** Closes the object: nothing to do here. */
	public void close(Context context) throws MatrixException {
	}

	/** The object id; MatrixException when the object does not exist. */
	public String getObjectId(Context context) throws MatrixException {
		return standInGet("id");
	}

	/** The vault of the object (the one given when it does not exist). */
	public String getVault() {
		try {
			return standInGet("vault");
		} catch (MatrixException e) {
			return vault;
		}
	}

	/** The policy of the object. */
	public Policy getPolicy(Context context) throws MatrixException {
		return new Policy(standInGet("policy"));
	}

	/** The owner of the object. */
	public User getOwner(Context context) throws MatrixException {
		return new User(standInGet("owner"));
	}

	/** The states of the object's policy, in order, the current one marked. */
	public List<State> getStates(Context context) throws MatrixException {
		String current = standInGet("current");
		List<State> states = new ArrayList<>();
		for (Object state : Store.list("policy." + standInGet("policy") + ".states"))
			states.add(new State((String) state, state.equals(current)));
		return states;
	}

	/** The connections whose from end is this object, oldest first (limit and unused are not used). */
	public List<Relationship> getFromRelationship(Context context, short limit, boolean unused) throws MatrixException {
		return connections("from");
	}

	/** The connections whose to end is this object, oldest first (limit and unused are not used). */
	public List<Relationship> getToRelationship(Context context, short limit, boolean unused) throws MatrixException {
		return connections("to");
	}

	/** The connections whose end (from or to) is this object. */
	private List<Relationship> connections(String end) throws MatrixException {
		String id = standInGet("id");
		List<Relationship> connections = new ArrayList<>();
		for (Map<String, String> row : Store.rows(false))
			if (row.get(end).equals(id))
				connections.add(new Relationship(row.get("id")));
		return connections;
	}

	/**
	 * A new revision newRevision in vault (empty: the same) with the same type, name, policy, owner and attributes,
	 * in the first state; MatrixException when it exists. The other arguments are not used.
	 */
	public BusinessObject revise(Context context, BusinessObject unused, String newRevision, String vault, String store, boolean copyFiles, boolean fileCopy) throws MatrixException {
		Map<String, String> row = Store.object(id());
		row.put("revision", newRevision);
		if (vault != null && !vault.isEmpty())
			row.put("vault", vault);
		return new BusinessObject(Store.create(row));
	}

	/**
	 * A copy (type, policy, attributes) named newName, owned by the user, in the first state; an empty revision is
	 * the policy's first, an empty vault the default one. MatrixException when it exists.
	 */
	public BusinessObject clone(Context context, String newName, String newRevision, String newVault) throws MatrixException {
		Map<String, String> row = Store.object(id());
		row.put("name", newName);
		row.put("revision", newRevision);
		row.put("vault", newVault);
		row.put("owner", context.getUser());
		return new BusinessObject(Store.create(row));
	}

	/** Moves the to end of relationship to newObject, keeping its id, type, from end and attributes. */
	public void dropConnect(Context context, RelationshipType unused, boolean unused2, BusinessObject newObject, Relationship relationship) throws MatrixException {
		Store.set(relationship.getName(), "to", newObject.getObjectId(context));
	}

	/** Moves the object to the next state of its policy; MatrixException in the last one. */
	public void promote(Context context) throws MatrixException {
		StringList states = Store.list("policy." + standInGet("policy") + ".states");
		int next = states.indexOf(standInGet("current")) + 1;
		if (next >= states.size())
			throw new MatrixException("Business object '" + id() + "' is in the last state of its policy");
		Store.set(id(), "current", (String) states.get(next));
	}

	/** Deletes the object and every connection touching it. */
	public void remove(Context context) throws MatrixException {
		Store.remove(id());
	}

	/**
	 * For subclasses: a field of the object (id, type, name, revision, vault, policy, owner, current,
	 * attribute[name]), "" when never set; MatrixException when the object does not exist.
	 */
	protected String standInGet(String key) throws MatrixException {
		return Store.object(id()).getOrDefault(key, "");
	}

	/** For subclasses: sets a field (see standInGet); a rename fails when the type, name and revision are taken. */
	protected void standInSet(String key, String value) throws MatrixException {
		Store.set(id(), key, value);
	}

	/**
	 * For subclasses: creates an object in the first state of its policy and makes this handle stand for it; an
	 * empty revision is the first of the policy's major sequence, else of its minor one; an empty vault the default.
	 */
	protected void standInCreate(String type, String name, String revision, String policy, String vault, String owner) throws MatrixException {
		Map<String, String> row = new HashMap<>();
		row.put("type", type);
		row.put("name", name);
		row.put("revision", revision);
		row.put("policy", policy);
		row.put("vault", vault);
		row.put("owner", owner);
		objectId = Store.create(row);
	}

	/** For subclasses: connects fromId to toId with a new connection of type and returns its id. */
	protected static String standInConnect(String type, String fromId, String toId) throws MatrixException {
		return Store.connect(type, fromId, toId);
	}
}
