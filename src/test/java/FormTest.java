/*
 * Renders and saves the parameter form through emxParameterCreation and reads the saved values
 * back through emxParameterEdit columns. Creation, edit and view modes are checked on the HTML
 * strings. Direct attribute writes are followed by calls to the trigger methods to see when a
 * bound or value counts as set. The dimension chooser's list is compared with its two column
 * programs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The create, edit and view form of a parameter and its dimension chooser. */
class FormTest extends ParameterFixture {

	/** The HTML of form program method for the parameter id (null: none) in mode (null: creation). */
	private static String html(String method, String id, String mode) throws Exception {
		// With no fields the requestMap is empty; mode is added as a plain String, unlike form
		// fields, which are wrapped in String[].
		HashMap form = form(id);
		if (mode != null)
			((HashMap) form.get("requestMap")).put("mode", mode);
		return (String) call(C, "emxParameterCreation", method, form);
	}

	/** The fields show the parameter's values, editable on creation and edition, read only in view. */
	@Test
	void showsFormFields() throws Exception {
		// With no id and no mode the form is in creation, so the dimension select is enabled and
		// offers the new-type button.
		String creation = html("getParameterDimensionHTML", null, null);
		assertTrue(creation.contains("<OPTION value='LengthParameter' >Length</OPTION>") && creation.contains("btnNewParamType2"), creation);
		assertFalse(creation.contains("disabled"), creation);
		String creationValues = html("getDynamicFieldHTML", null, null);
		// Valuation type 1 is preselected as Simple.
		assertTrue(creationValues.contains("<OPTION value='1' selected='selected'>Simple</OPTION>") && creationValues.contains("createLabel"), creationValues);
		assertTrue(html("getRoleHTML", null, null).contains("name='Role' id='Role'  onkeypress"));

		// A Mass parameter in grams: value 250, minimum 100 included, tolerance 5%.
		String id = parameter(C, unique("Mass"), null, null, "Dimension", "MassParameter", "DisplayUnit", "g", "ValuationType", "1",
				"Value", "250", "Min", "100", "minIncluded", "on", "ToleranceMin", "5%");
		// In edit mode the dimension can no longer change: the select is disabled and the new-type
		// button is gone, while the unit stays selectable.
		String dimension = html("getParameterDimensionHTML", id, "edit");
		assertTrue(dimension.contains("disabled='disabled'") && dimension.contains("<OPTION value='MassParameter' selected='selected'>Mass</OPTION>"), dimension);
		assertFalse(dimension.contains("btnNewParamType2"), dimension);
		String unit = html("getDisplayUnitHTML", id, "edit");
		assertTrue(unit.contains("id='CurrentDisplayUnit' name='CurrentDisplayUnit' value='g'") && unit.contains("<OPTION value='g' selected='selected'>Gram</OPTION>")
				&& unit.contains("<OPTION value='kg' >Kilogram</OPTION>") && !unit.contains("disabled"), unit);
		String edition = html("getDynamicFieldHTML", id, "edit");
		// Numbers are shown as doubles, so 250 gives "250.0" and the tolerance "5%" gives "5.0 %".
		assertTrue(edition.contains("name='Value' id='Value' value='250.0'") && edition.contains("name='Min' id='Min' value='100.0'")
				&& edition.contains("name='ToleranceMin' id='ToleranceMin' value='5.0 %'"), edition);
		assertFalse(edition.contains("name='Value' id='Value' value='250.0' disabled"), edition);

		String view = html("getDynamicFieldHTML", id, "view");
		assertTrue(view.contains("name='Value' id='Value' value='250.0' disabled='disabled'"), view);
		assertTrue(html("getDisplayUnitHTML", id, "view").contains("disabled='disabled'"));
		assertTrue(html("getRoleHTML", id, "view").contains("name='Role' id='Role'  disabled='disabled'"));

		String host = requirement(C);
		// A text value and a role containing & and < check that both are HTML-escaped in the value
		// attribute.
		String text = parameter(C, unique("Text"), host, AGGREGATION, "Dimension", "StringParameter", "ValuationType", "1", "Value", "R&D <v2>");
		call(C, "emxParameterCreation", "setRole", form(text, "mode", "create", "relationship", "relationship_ParameterAggregation", "parentOID", host, "Role", "seat&lip"));
		assertTrue(html("getDynamicFieldHTML", text, "edit").contains("value='R&amp;D &lt;v2&gt;'"));
		assertTrue(html("getRoleHTML", text, "edit").contains("value='seat&amp;lip'"));
	}

	/** Saving the form stores dimension, unit, value, range and tolerance; the field triggers mark bounds and value as set. */
	@Test
	void savesForm() throws Exception {
		// Only ToleranceMin is given, yet ToleranceMax reads 0.1 as well; no Min is given, so the
		// minimum reads null.
		String id = parameter(C, unique("Angle"), requirement(C), USAGE, "Dimension", "AngleParameter", "DisplayUnit", "rad", "ValuationType", "1",
				"Value", "1.5", "Max", "3", "maxIncluded", "on", "ToleranceMin", "0.1");
		assertEquals(List.of("Angle"), column("emxParameterEdit", "getParameterDimension", id));
		assertEquals(List.of("Radian"), column("emxParameterEdit", "getParameterDisplayUnit", id));
		assertEquals(List.of("1.5"), column("emxParameterEdit", "getParameterValue", id));
		assertNull(column("emxParameterEdit", "getParameterMinValue", id).get(0));
		assertEquals(List.of("3.0"), column("emxParameterEdit", "getParameterMaxValue", id));
		assertEquals(List.of("0.1"), column("emxParameterEdit", "getParameterToleranceMin", id));
		assertEquals(List.of("0.1"), column("emxParameterEdit", "getParameterToleranceMax", id));

		// On the server, modifying a bound or the value attribute runs the field's trigger program
		emxParameterCreation_mxJPO jpo = new emxParameterCreation_mxJPO(C, null);
		// The attribute is written directly, as a cell or form would, and the trigger method then
		// gets the object id and the attribute name.
		new DomainObject(id).setAttributeValue(C, "PlmParamMinValue", "0.5");
		assertEquals(0, jpo.validateLimitToConnect(C, new String[] { id, "PlmParamMinValue" }));
		assertEquals(List.of("0.5"), column("emxParameterEdit", "getParameterMinValue", id));

		// No Value field is given, so the value column starts as null.
		String unset = parameter(C, unique("Angle"), null, null, "Dimension", "AngleParameter", "DisplayUnit", "rad", "ValuationType", "1");
		assertNull(column("emxParameterEdit", "getParameterValue", unset).get(0));
		new DomainObject(unset).setAttributeValue(C, "PlmParamValue", "2.0");
		// A trigger for PlmParamMultiValues does not mark the single value as set; only the
		// PlmParamValue trigger does.
		assertEquals(0, jpo.validateRange(C, new String[] { unset, "PlmParamMultiValues" }));
		assertNull(column("emxParameterEdit", "getParameterValue", unset).get(0));
		assertEquals(0, jpo.validateRange(C, new String[] { unset, "PlmParamValue" }));
		assertEquals(List.of("2.0"), column("emxParameterEdit", "getParameterValue", unset));
		// After an empty edit the value trigger runs again, and the value then reads "0.0".
		edit("setParameterValue", unset, "");
		assertEquals(0, jpo.validateRange(C, new String[] { unset, "PlmParamValue" }));
		assertEquals(List.of("0.0"), column("emxParameterEdit", "getParameterValue", unset));
		new DomainObject(unset).setAttributeValue(C, "PlmParamMaxValue", "4.0");
		assertEquals(0, jpo.validateLimitToConnect(C, new String[] { unset, "PlmParamMaxValue" }));
		assertEquals(List.of("4.0"), column("emxParameterEdit", "getParameterMaxValue", unset));
	}

	/** The dimension chooser offers the dimensions that are not offered by default, by their sorted names. */
	@Test
	void choosesDimension() throws Exception {
		// Each row holds the display name under "id" and the type name under "id[connection]",
		// sorted by name; Length, offered in the creation select, is absent.
		MapList interfaces = (MapList) call(C, "emxParameterCreation", "getInterfacesList", map());
		MapList expected = new MapList();
		expected.add(map("id", "Mass", "id[connection]", "MassParameter"));
		expected.add(map("id", "Time", "id[connection]", "TimeParameter"));
		assertEquals(expected, interfaces);
		assertEquals(List.of("Mass", "Time"), call(C, "emxParameterCreation", "getTypesListNLS", map("objectList", interfaces)));
		assertEquals(List.of("MassParameter", "TimeParameter"), call(C, "emxParameterCreation", "getTypesList", map("objectList", interfaces)));
	}
}
