import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.RelationshipType;

/**
 * Start of the Parameter Manager: does the server's part and no more.
 * As user Creator, creates a Requirement and a parameter the way the create form does,
 * then shows the "My parameters" table, printing what each program returned.
 * Run after the build: java -cp target/classes example/ParameterManagerExample.java
 */
public class ParameterManagerExample {

	/**
	 * Creates REQ-1 and Length1, submits the create form and lists the user's parameters.
	 * @param args not used
	 * @throws Exception if a program fails
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void main(String[] args) throws Exception {
		Context context = new Context("Creator");

		DomainObject requirement = new DomainObject();
		requirement.createObject(context, "Requirement", "REQ-1", null, "Requirement", "eService Production");
		String requirementId = requirement.getObjectId(context);

		// The create form creates the parameter and connects it to its parent
		DomainObject parameter = new DomainObject();
		parameter.createObject(context, "PlmParameter", "Length1", null, "PlmParameter", "eService Production");
		String parameterId = parameter.getObjectId(context);
		DomainRelationship connection = requirement.addRelatedObject(context, new RelationshipType("ParameterUsage"), false, parameterId);

		// then calls the update programs of its fields with the submitted values
		HashMap requestMap = new HashMap();
		requestMap.put("mode", new String[] { "create" });
		requestMap.put("relationship", new String[] { "relationship_ParameterUsage" });
		requestMap.put("parentOID", new String[] { requirementId });
		requestMap.put("Dimension", new String[] { "LengthParameter" });
		requestMap.put("DisplayUnit", new String[] { "mm" });
		requestMap.put("Role", new String[] { "" });
		requestMap.put("InterfaceType", new String[] { "Specification" });
		requestMap.put("ValuationType", new String[] { "1" });
		requestMap.put("Value", new String[] { "12.5" });
		requestMap.put("Min", new String[] { "10" });
		requestMap.put("minIncluded", new String[] { "on" });
		requestMap.put("Max", new String[] { "20" });
		requestMap.put("maxIncluded", new String[] { "on" });
		HashMap paramMap = new HashMap();
		paramMap.put("objectId", parameterId);
		HashMap programMap = new HashMap();
		programMap.put("paramMap", paramMap);
		programMap.put("requestMap", requestMap);
		for (String method : new String[] { "setParameterDimension", "setDisplayUnit", "setRole", "setDynamicFieldHTML" })
			print("emxParameterCreation." + method, JPO.invoke(context, "emxParameterCreation", null, method, JPO.packArgs(programMap)));

		// and its post-process
		paramMap.put("relId", connection.getName());
		HashMap formRequestMap = new HashMap();
		formRequestMap.put("relationship", "relationship_ParameterUsage");
		HashMap formMap = new HashMap();
		formMap.put("requestMap", formRequestMap);
		programMap.put("formMap", formMap);
		print("emxParameterEdit.updateNewConnection", JPO.invoke(context, "emxParameterEdit", null, "updateNewConnection", JPO.packArgs(programMap)));

		// The "My parameters" table: its rows, then its columns
		MapList rows = (MapList) JPO.invoke(context, "emxParameter", null, "PARMyPARAMETERList", JPO.packArgs(new HashMap()));
		print("emxParameter.PARMyPARAMETERList", rows);
		HashMap tableMap = new HashMap();
		tableMap.put("objectList", rows);
		for (String column : new String[] { "getParameterDimension", "getParameterValue", "getParameterMinValue", "getParameterMaxValue", "getParameterDisplayUnit" })
			print("emxParameterEdit." + column, JPO.invoke(context, "emxParameterEdit", null, column, JPO.packArgs(tableMap)));
		print("emxParameter.getCurrentState", JPO.invoke(context, "emxParameter", null, "getCurrentState", JPO.packArgs(tableMap)));
	}

	private static void print(String program, Object result) {
		System.out.println(program + " -> " + result);
	}
}
