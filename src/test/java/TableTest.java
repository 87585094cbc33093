/*
 * Checks the parameter tables of emxParameter and emxParameterEdit: the "my" and "all" lists per
 * user, the column programs on Length, Integer and String parameters and on an objective, the cell
 * setters with and without units, the editability programs per row, state and user, and the
 * handling of empty input.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

/** The parameter tables: the lists, their columns and the cell edition. */
class TableTest extends ParameterFixture {

	/** "My parameters" lists only the user's parameters, "All parameters" everybody's, and no other type. */
	@Test
	void listsMineAndAll() throws Exception {
		// Each user is new, so only this test's objects belong to it.
		Context mine = new Context(unique("Lister")), other = new Context(unique("Other"));
		String host = requirement(mine);
		String myParameter = parameter(mine, unique("Mine"), host, USAGE, "Dimension", "RealParameter");
		String otherParameter = parameter(other, unique("Theirs"), null, null, "Dimension", "RealParameter");

		MapList my = (MapList) call(mine, "emxParameter", "PARMyPARAMETERList", map());
		// The Requirement host, also owned by this user, is not listed; the list holds exactly its
		// one parameter.
		assertEquals(rows(myParameter), my);
		MapList all = (MapList) call(mine, "emxParameter", "PARAllPARAMETERList", map());
		// The store is shared with the other tests, so "all" is checked with containsAll rather
		// than equality.
		assertTrue(all.containsAll(rows(myParameter, otherParameter)));
		assertFalse(all.contains(map("id", host)));
	}

	/** The columns show the saved parameter in its display unit, its state and its aggregator. */
	@Test
	void showsColumns() throws Exception {
		String host = requirement(C);
		String aggregated = length(host, AGGREGATION, "Value", "12.5", "Min", "10", "minIncluded", "on", "Max", "20");
		String objective = parameter(C, unique("Goal"), null, null, "Dimension", "IntegerParameter", "ValuationType", "1", "Value", "3",
				"InterfaceType", "Objective", "ObjType", "Minimize", "Probability", "90", "ProbabilityUnit", "PERCENTAGE", "Confidence", "0.5", "ConfidenceUnit", "NONE");
		String[] ids = { aggregated, objective };

		assertEquals(List.of("Length", "Integer"), column("emxParameterEdit", "getParameterDimension", ids));
		assertEquals(List.of("Simple", "Simple"), column("emxParameterEdit", "getParameterValuationType", ids));
		// The Length value shows as "12.5" and the Integer value as "3", with no decimal.
		assertEquals(List.of("12.5", "3"), column("emxParameterEdit", "getParameterValue", ids));
		assertEquals(List.of("10.0"), column("emxParameterEdit", "getParameterMinValue", aggregated));
		assertEquals(List.of("20.0"), column("emxParameterEdit", "getParameterMaxValue", aggregated));
		assertEquals(List.of("Millimeter"), column("emxParameterEdit", "getParameterDisplayUnit", aggregated));
		assertEquals(List.of("In Work", "In Work"), column("emxParameter", "getCurrentState", ids));
		// The aggregated parameter shows its host's name followed by " 1"; the free objective
		// shows an empty string.
		assertEquals(List.of(new DomainObject(host).getInfo(C, "name") + " 1", ""), column("emxParameter", "getAggregator", ids));
		assertEquals(List.of("", "Objective"), column("emxParameterEdit", "getParameterExtension", ids));
		assertEquals(List.of("", "Minimize"), column("emxParameterEdit", "getObjectiveType", ids));
		// Probability 90 with PERCENTAGE shows "90.0 %"; confidence 0.5 with NONE shows "0.5 "
		// with an empty unit after the space.
		assertEquals(List.of("90.0 %"), column("emxParameterEdit", "getObjectiveProbability", objective));
		assertEquals(List.of("0.5 "), column("emxParameterEdit", "getConfidenceLevel", objective));
		assertEquals(List.of("Target", "Minimize", "Maximize"), call(C, "emxParameterEdit", "getObjectiveTypeRange", map()));
	}

	/** The cell setters store what is typed; cells are editable per right, state, feature and objective. */
	@Test
	void editsCells() throws Exception {
		String id = length(null, null, "Value", "12.5", "Min", "10", "minIncluded", "on", "Max", "20", "maxIncluded", "on");
		String newName = unique("Renamed");
		// A value may be typed with its unit ("15 mm") or without one ("19"), the latter taken in
		// the display unit mm.
		edit("setParameterValue", id, "15 mm");
		edit("setParameterValueMin", id, "11 mm");
		edit("setParameterValueMax", id, "19");
		edit("setParameterName", id, newName);
		edit("setParameterPriority", id, "High");
		assertEquals(List.of("15.0"), column("emxParameterEdit", "getParameterValue", id));
		edit("setParameterValue", id, "52");
		// The stored attribute is 0.052, the 52 typed millimetres divided by 1000, while the
		// column shows display-unit values.
		assertEquals("0.052", attribute(id, "PlmParamValue"));
		assertEquals(List.of("11.0"), column("emxParameterEdit", "getParameterMinValue", id));
		assertEquals(List.of("19.0"), column("emxParameterEdit", "getParameterMaxValue", id));
		assertEquals(newName, new DomainObject(id).getInfo(C, "name"));
		assertEquals("Millimeter", call(C, "emxParameterEdit", "getDefaultUnit", map("objectId", id, "columnName", "Parameter Value")));

		String text = parameter(C, unique("Text"), null, null, "Dimension", "StringParameter", "ValuationType", "1", "Value", "abc");
		String objective = parameter(C, unique("Goal"), null, null, "Dimension", "RealParameter", "ValuationType", "1",
				"InterfaceType", "Objective", "ObjType", "Maximize", "Probability", "", "ProbabilityUnit", "", "Confidence", "80", "ConfidenceUnit", "PERCENTAGE");
		edit("setObjectiveProbability", objective, "0.7");
		// With an empty ProbabilityUnit the new probability shows as "0.7 ".
		assertEquals(List.of("0.7 "), column("emxParameterEdit", "getObjectiveProbability", objective));
		assertEquals("Percentage", call(C, "emxParameterEdit", "getDefaultUnit", map("objectId", objective, "columnName", "ConfidenceLevel")));
		// The rows are a Length, a String and a Real objective: the value cell is closed for the
		// objective, and the range cells are closed for the String.
		assertEquals(List.of(true, true, false), column("emxParameterEdit", "setValueCellEditable", id, text, objective));
		assertEquals(List.of(true, false, true), column("emxParameterEdit", "setMinValueCellEditable", id, text, objective));
		assertEquals(List.of(true, false, true), column("emxParameterEdit", "setMaxValueCellEditable", id, text, objective));
		assertEquals(List.of(false, false, true), column("emxParameterEdit", "setObjectiveEditable", id, text, objective));
		assertEquals(List.of(true, true, false), column("emxParameterEdit", "setTolerancePrecisionCellEditable", id, text, objective));

		DomainObject released = new DomainObject(id);
		// Two promotions close the value, title and range cells.
		released.promote(C);
		released.promote(C);
		assertEquals(List.of(false), column("emxParameterEdit", "setValueCellEditable", id));
		assertEquals(List.of(false), column("emxParameterEdit", "setTitleCellEditable", id));
		assertEquals(List.of(false), column("emxParameterEdit", "setMinValueCellEditable", id));
		// For a user other than Creator the value cell also reads false.
		assertEquals(List.of(false), call(new Context(unique("Other")), "emxParameterEdit", "setValueCellEditable", map("objectList", rows(id))));
	}

	/** Empty fields: an empty cell unsets the value and leaves the name and range; a form without values unsets them; no unit gives the preferred one. */
	@Test
	void emptyFields() throws Exception {
		String id = length(null, null, "Value", "12.5", "Min", "10", "minIncluded", "on");
		String name = new DomainObject(id).getInfo(C, "name");
		// An empty value unsets it, while the empty minimum and the empty name leave the stored
		// ones unchanged.
		edit("setParameterValue", id, "");
		edit("setParameterValueMin", id, "");
		edit("setParameterName", id, "");
		assertNull(column("emxParameterEdit", "getParameterValue", id).get(0));
		assertEquals(List.of("10.0"), column("emxParameterEdit", "getParameterMinValue", id));
		assertEquals(name, new DomainObject(id).getInfo(C, "name"));

		// A form save carrying only Value "Empty" unsets both the value and the range minimum.
		call(C, "emxParameterCreation", "setDynamicFieldHTML", form(id, "Value", "Empty"));
		assertNull(column("emxParameterEdit", "getParameterMinValue", id).get(0));
		assertNull(column("emxParameterEdit", "getParameterValue", id).get(0));
		// No DisplayUnit field is given, so Time falls back to Second.
		String noUnit = parameter(C, unique("Time"), null, null, "Dimension", "TimeParameter");
		assertEquals(List.of("Second"), column("emxParameterEdit", "getParameterDisplayUnit", noUnit), "the preferred unit");
	}
}
