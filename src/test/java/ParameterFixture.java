import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.RelationshipType;

/**
 * Base of the tests: creates hosts and parameters the way the create form does (as the start example) and calls
 * the programs the way the server does. The store is shared by the whole JVM: every object gets a new name.
 */
abstract class ParameterFixture {
	/**
	 * One shared user; tests that need another owner create their own Context.
	 */
	static final Context C = new Context("Creator");
	static final String USAGE = "ParameterUsage";
	static final String AGGREGATION = "ParameterAggregation";
	/**
	 * Shared by every test in the JVM; guarded by the synchronized unique().
	 */
	private static int count;

	/** A name not used before in this JVM. */
	static synchronized String unique(String prefix) {
		return prefix + "-" + (++count);
	}

	/** Creates a Requirement with a new name; returns its id. */
	static String requirement(Context context) throws Exception {
		DomainObject requirement = new DomainObject();
		// Type, new name, null revision, policy and vault, in that order.
		requirement.createObject(context, "Requirement", unique("REQ"), null, "Requirement", "eService Production");
		return requirement.getObjectId(context);
	}

	/** Connects host (from) to parameter (to) with rel; returns the connection id. */
	static String connect(Context context, String host, String rel, String parameter) throws Exception {
		// false keeps host on the from side, with the parameter as the target.
		return new DomainObject(host).addRelatedObject(context, new RelationshipType(rel), false, parameter).getName();
	}

	/**
	 * Creates the PlmParameter name, connects it from host with rel (no host: no connection), then saves the create
	 * form: setParameterDimension, setDisplayUnit and setDynamicFieldHTML with the fields (name, value, ...).
	 */
	static String parameter(Context context, String name, String host, String rel, String... fields) throws Exception {
		DomainObject parameter = new DomainObject();
		parameter.createObject(context, "PlmParameter", name, null, "PlmParameter", "eService Production");
		String id = parameter.getObjectId(context);
		// rel is only read when host is given.
		if (host != null)
			connect(context, host, rel, id);
		HashMap form = form(id, fields);
		// The setters run in the order the create form saves them, all on the same packed map.
		for (String method : new String[] { "setParameterDimension", "setDisplayUnit", "setDynamicFieldHTML" })
			call(context, "emxParameterCreation", method, form);
		return id;
	}

	/** A simple Length parameter in mm of a new name, by Creator, with the fields added (or replaced). */
	static String length(String host, String rel, String... fields) throws Exception {
		// The six defaults come first, so a field given again replaces its default in form(); e.g.
		// "ValuationType", "2" ends as "2".
		String[] all = new String[fields.length + 6];
		System.arraycopy(new String[] { "Dimension", "LengthParameter", "DisplayUnit", "mm", "ValuationType", "1" }, 0, all, 0, 6);
		System.arraycopy(fields, 0, all, 6, fields.length);
		return parameter(C, unique("Length"), host, rel, all);
	}

	/** The packed map of a form program: paramMap with objectId, requestMap with each field as a String[]. */
	static HashMap form(String id, String... fields) {
		HashMap requestMap = new HashMap();
		// Fields come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException. A
		// later duplicate key wins.
		for (int i = 0; i < fields.length; i += 2)
			requestMap.put(fields[i], new String[] { fields[i + 1] });
		// id may be null, which gives a null objectId.
		return map("paramMap", map("objectId", id), "requestMap", requestMap);
	}

	/** A HashMap of the keys and values given in turn. */
	static HashMap map(Object... keysAndValues) {
		HashMap map = new HashMap();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** The table rows of ids: HashMap rows with "id". */
	static MapList rows(String... ids) {
		MapList rows = new MapList();
		for (String id : ids)
			rows.add(map("id", id));
		return rows;
	}

	/** Runs program.method with the packed map, as the server does. */
	static Object call(Context context, String program, String method, Map map) throws Exception {
		// The constructor arguments are null; the map travels packed, as the server passes it.
		return JPO.invoke(context, program, null, method, JPO.packArgs(map));
	}

	/** A table column (or editability) program of program on the rows of ids, as Creator. */
	static List<?> column(String program, String method, String... ids) throws Exception {
		// Column programs read "objectList", one HashMap row with "id" per id, and return one
		// value per row in the same order.
		return (List<?>) call(C, program, method, map("objectList", rows(ids)));
	}

	/** Edits a cell as Creator: method of emxParameterEdit with paramMap objectId and "New Value". */
	static Object edit(String method, String id, String value) throws Exception {
		// The edited value travels under the key "New Value" in paramMap.
		return call(C, "emxParameterEdit", method, map("paramMap", map("objectId", id, "New Value", value)));
	}

	/** The result of the form's post-process updateFormValues on the parameter. */
	static Map check(String id) throws Exception {
		return (Map) call(C, "emxParameterEdit", "updateFormValues", map("paramMap", map("objectId", id)));
	}

	/** An attribute of an object as the store keeps it. */
	static String attribute(String id, String attribute) throws Exception {
		return new DomainObject(id).getAttributeValue(C, attribute);
	}
}
