/*
 * Checks how the parameter JPO refuses inconsistent values: updateTableValues for table rows,
 * check for one object's form, updateNewConnection for a new connection, and setRange for the
 * probability and confidence attributes. Each case builds parameters through the fixture, then
 * asserts the returned Action, CONTINUE or STOP, and the Message text, which names the failing
 * objects and the reason.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The checks of the edited values: post-processes, objective range, the rules behind them. */
class ValidationRulesTest extends ParameterFixture {

	/** The post-processes stop on inconsistent values and order the new connections; setRange checks 0..1. */
	@Test
	void validatesEdits() throws Exception {
		String host = requirement(C);
		// Value 15 lies above the inclusive minimum 10, while 5 lies below it, so the second
		// parameter fails.
		String good = length(host, USAGE, "Value", "15", "Min", "10", "minIncluded", "on");
		String bad = length(null, null, "Value", "5", "Min", "10", "minIncluded", "on");
		Map table = (Map) call(C, "emxParameterEdit", "updateTableValues", map("tableData", map("ObjectList", rows(good, bad))));
		assertEquals("STOP", table.get("Action"));
		String message = (String) table.get("Message");
		// Only failing rows are reported, each as its name followed by " :".
		assertTrue(message.contains(new DomainObject(bad).getInfo(C, "name") + " :") && message.contains("out of the range"), message);
		assertTrue(!message.contains(new DomainObject(good).getInfo(C, "name") + " :"), message);
		assertEquals("CONTINUE", check(good).get("Action"));
		assertEquals("STOP", check(bad).get("Action"));

		String second = length(null, null, "Value", "1");
		String connection = connect(C, host, USAGE, second);
		// The post-process gets the connection id inside paramMap and the relationship's symbolic
		// name in the requestMap under formMap, so both are added before the call.
		Map post = form(second);
		((Map) post.get("paramMap")).put("relId", connection);
		post.put("formMap", map("requestMap", map("relationship", "relationship_ParameterUsage")));
		assertEquals("CONTINUE", ((Map) call(C, "emxParameterEdit", "updateNewConnection", post)).get("Action"));
		assertEquals("1", DomainRelationship.newInstance(C, connection).getAttributeValue(C, "Sequence Order"));

		emxParameter_mxJPO jpo = new emxParameter_mxJPO(C, null);
		// Arguments are object, attribute, then value and unit: 90 PERCENTAGE is 90 × 0.01 = 0.9,
		// inside 0..1, and NONE keeps 0.5 as is.
		assertEquals(0, jpo.setRange(C, new String[] { good, "PlmParamObjectiveProbability", "90 PERCENTAGE" }));
		assertEquals(0, jpo.setRange(C, new String[] { good, "PlmParamConfidenceLevel", "0.5 NONE" }));
		// 150 % is 1.5, above 1; the unit may be given by symbol as well as by name, and the
		// message starts with the word for the attribute concerned.
		Exception refused = assertThrows(Exception.class, () -> jpo.setRange(C, new String[] { good, "PlmParamObjectiveProbability", "150 %" }));
		assertTrue(refused.getMessage().startsWith("Probability"), refused.getMessage());
		refused = assertThrows(Exception.class, () -> jpo.setRange(C, new String[] { good, "PlmParamConfidenceLevel", "2 NONE" }));
		assertTrue(refused.getMessage().startsWith("Confidence"), refused.getMessage());
		assertEquals(0, jpo.setRange(C, new String[] { good, "PlmParamConfidenceLevel", "abc" }), "a non-number is taken as 0");
	}

	/** Rule: a value on an inclusive bound is accepted, on an exclusive bound refused; a minimum above the maximum is refused. */
	@Test
	void rangeBounds() throws Exception {
		assertEquals("CONTINUE", check(length(null, null, "Value", "10", "Min", "10", "minIncluded", "on", "Max", "20")).get("Action"));
		// Without minIncluded the minimum is exclusive, so a value equal to it is refused.
		assertEquals("STOP", check(length(null, null, "Value", "10", "Min", "10", "Max", "20", "maxIncluded", "on")).get("Action"));
		assertEquals("CONTINUE", check(length(null, null, "Value", "20", "Min", "10", "Max", "20", "maxIncluded", "on")).get("Action"));
		Map over = check(length(null, null, "Value", "20", "Min", "10", "minIncluded", "on", "Max", "20"));
		assertEquals("STOP", over.get("Action"));
		// The interval is written with a square bracket on an included bound and a parenthesis on
		// an excluded one, in the display unit.
		assertTrue(((String) over.get("Message")).contains("[10.0 mm, 20.0 mm)"), (String) over.get("Message"));
		// With no minimum given there is no lower bound, so -5 passes.
		assertEquals("CONTINUE", check(length(null, null, "Value", "-5", "Max", "0", "maxIncluded", "on")).get("Action"));
		// The inverted bounds are refused even though no value is set.
		Map inverted = check(length(null, null, "Min", "30", "minIncluded", "on", "Max", "20", "maxIncluded", "on"));
		assertEquals("STOP", inverted.get("Action"));
		assertTrue(((String) inverted.get("Message")).contains("minimum is greater than the maximum"), (String) inverted.get("Message"));
		String integer = parameter(C, unique("Count"), null, null, "Dimension", "IntegerParameter", "ValuationType", "1", "Value", "3", "Min", "3", "Max", "9");
		// The same rule holds for Integer: the minimum 3 is exclusive here, so the value 3 fails.
		assertEquals("STOP", check(integer).get("Action"));
	}

	/** Rule: a value must be among the authorized values (in the display unit); every multiple value must be in the range. */
	@Test
	void authorizedAndMultipleValues() throws Exception {
		assertEquals("CONTINUE", check(length(null, null, "Value", "12.5", "MultiValueSet", "12.5|20")).get("Action"));
		Map refused = check(length(null, null, "Value", "15", "MultiValueSet", "12.5|20"));
		assertEquals("STOP", refused.get("Action"));
		assertTrue(((String) refused.get("Message")).contains("not one of the authorized values"), (String) refused.get("Message"));
		// The authorized-value rule holds for text too: green is not among red and blue.
		String text = parameter(C, unique("Color"), null, null, "Dimension", "StringParameter", "ValuationType", "1", "Value", "green", "MultiValueSet", "red|blue");
		assertEquals("STOP", check(text).get("Action"));

		String multi = length(null, null, "ValuationType", "2", "MultiValueSet", "5|25", "Min", "0", "minIncluded", "on", "Max", "20", "maxIncluded", "on");
		Map outside = check(multi);
		assertEquals("STOP", outside.get("Action"));
		// 25 lies above the inclusive maximum 20; the message names the offending value with its
		// unit.
		assertTrue(((String) outside.get("Message")).contains("25.0 mm"), (String) outside.get("Message"));
		assertEquals("CONTINUE", check(length(null, null, "ValuationType", "2", "MultiValueSet", "5|20", "Max", "20", "maxIncluded", "on")).get("Action"));
		List<?> combo = column("emxParameterEdit", "getMultiColumnHTML", multi);
		// Each option carries the value in the display unit and the unit's English name.
		assertTrue(((String) combo.get(0)).contains("<OPTION value='25.0' >25.0 Millimeter</OPTION>"), (String) combo.get(0));

		String bool = parameter(C, unique("Flag"), null, null, "Dimension", "BooleanParameter", "ValuationType", "2", "Value", "vrai");
		// A Boolean parameter created with ValuationType 2 still reads back as Simple, and its
		// value text reads back as True.
		assertEquals(List.of("Simple"), column("emxParameterEdit", "getParameterValuationType", bool));
		assertEquals(List.of("True"), column("emxParameterEdit", "getParameterValue", bool));
	}

	/** Rule: a name with forbidden characters stops the form; spaces are allowed (the clones are named "Copy of X"). */
	@Test
	void badCharactersInNames() throws Exception {
		String id = length(null, null, "Value", "1");
		edit("setParameterName", id, unique("Bad#Na#me|"));
		Map stop = check(id);
		assertEquals("STOP", stop.get("Action"));
		// Each forbidden character is listed once, in the order met, after ": ", though # appears
		// twice in the name.
		assertTrue(((String) stop.get("Message")).endsWith(": #|"), (String) stop.get("Message"));
		// Spaces, underscores and dots are allowed.
		edit("setParameterName", id, unique("Good Name_1.5"));
		assertEquals("CONTINUE", check(id).get("Action"));
	}
}
