/*
 * Exercises the unit handling of the parameter JPO against the knowledge dictionary: listing
 * units, converting values with getConvertedValues, keeping values in MKS in the PlmParam
 * attributes while the edit columns show the display unit, and editing tolerance and precision.
 * Parameters are built with the fixture's helpers, changed through edit or setDisplayUnit, and
 * read back through column and attribute, so each assertion compares a shown form with its stored
 * form.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.knowledge_itfs.IKweUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Units, conversions, tolerance and precision. */
class UnitsTest extends ParameterFixture {
	/** The units of a dimension, its preferred unit, the conversion of values and the Boolean names. */
	@Test
	void givesUnits() throws Exception {
		emxParameter_mxJPO jpo = new emxParameter_mxJPO(C, null);
		List<String> symbols = new ArrayList<String>();
		for (IKweUnit unit : jpo.getRelatedUnits(C, new String[] { "LengthParameter" }))
			symbols.add(unit.getSymbol());
		// The order is the one in which the dictionary adds the LengthParameter units, which
		// getUnits copies as is.
		assertEquals(List.of("m", "mm", "cm", "in"), symbols);
		assertTrue(jpo.getRelatedUnits(C, new String[] { "StringParameter" }).isEmpty());
		assertEquals("deg", jpo.getPreferredUnit(C, new String[] { "AngleParameter" }).getSymbol());
		// IntegerParameter has no units, so it has no preferred unit either.
		assertNull(jpo.getPreferredUnit(C, new String[] { "IntegerParameter" }));
		// The arguments are source unit, target unit, then the values: 1500 mm × 0.001 = 1.5 m and
		// 250 mm × 0.001 = 0.25 m.
		assertEquals(List.of(1.5, 0.25), jpo.getConvertedValues(C, new String[] { "mm", "m", "1500", "250" }));
		assertEquals(List.of("True", "False"), jpo.getBooleanNLSValues(C, new String[0]));
	}

	/** Rule: values are kept in MKS and shown in the display unit; conversion between units, an unknown unit leaves values as they are. */
	@Test
	void convertsUnits() throws Exception {
		emxParameter_mxJPO jpo = new emxParameter_mxJPO(C, null);
		assertEquals(List.of(25.4), jpo.getConvertedValues(C, new String[] { "in", "mm", "1" }));
		// 2 h is 2 × 3600 = 7200 s, which divided by the 60 s of a minute gives 120.
		assertEquals(List.of(120.0), jpo.getConvertedValues(C, new String[] { "h", "min", "2" }));
		assertEquals(List.of(7.0), jpo.getConvertedValues(C, new String[] { "m", "parsec", "7" }));

		String id = length(null, null, "Value", "12.5", "Min", "10", "minIncluded", "on", "MultiValueSet", "12.5|15");
		// Stored in meters: 12.5 mm × 0.001 = 0.0125.
		assertEquals("0.0125", attribute(id, "PlmParamValue"));
		assertEquals(List.of("12.5"), column("emxParameterEdit", "getParameterValue", id));
		assertEquals(List.of("10.0"), column("emxParameterEdit", "getParameterMinValue", id));
		// Only the display unit changes while the stored meters stay, so the columns below divide
		// by 0.01: 0.0125 gives 1.25 and 0.01 gives 1.0.
		call(C, "emxParameterCreation", "setDisplayUnit", form(id, "DisplayUnit", "cm"));
		assertEquals(List.of("1.25"), column("emxParameterEdit", "getParameterValue", id));
		assertEquals(List.of("1.0"), column("emxParameterEdit", "getParameterMinValue", id));
		assertEquals("CONTINUE", check(id).get("Action"), "authorized 12.5 mm = value 1.25 cm");
		// A unit typed with the value overrides the display unit: 2 × 0.01 = 0.02 m.
		edit("setParameterValue", id, "2 cm");
		assertEquals("0.02", attribute(id, "PlmParamValue"));
	}

	/** Rule: tolerance and precision in % ("5%" stuck to the number or "2 %") or in the display unit; none for Integer or multiple-valued parameters. */
	@Test
	void tolerancePrecision() throws Exception {
		String id = length(null, null, "Value", "100");
		edit("setParameterToleranceMin", id, "5%");
		edit("setParameterToleranceMax", id, "7.5%");
		edit("setParameterPrecisionMax", id, "2 %");
		assertEquals(List.of("5.0 %"), column("emxParameterEdit", "getParameterToleranceMin", id));
		assertEquals(List.of("7.5 %"), column("emxParameterEdit", "getParameterToleranceMax", id));
		assertEquals(List.of("2.0 %"), column("emxParameterEdit", "getParameterPrecisionMax", id));
		edit("setParameterPrecisionMin", id, "0.5 mm");
		assertEquals(List.of("0.5"), column("emxParameterEdit", "getParameterPrecisionMin", id));
		// 0.5 mm × 0.001 = 0.0005, which Double.toString writes as 5.0E-4 because it is below
		// 0.001.
		assertEquals("5.0E-4", attribute(id, "PlmParamPrecisionMin"));
		assertThrows(NumberFormatException.class, () -> edit("setParameterToleranceMin", id, "5x"));

		// Only the maximum tolerance and the minimum precision are given; the other bound of each
		// pair is expected to take the same value.
		String form = length(null, null, "Value", "100", "ToleranceMax", "3%", "PrecisionMin", "1");
		assertEquals(List.of("3.0 %"), column("emxParameterEdit", "getParameterToleranceMin", form));
		assertEquals(List.of("1.0"), column("emxParameterEdit", "getParameterPrecisionMax", form));

		String integer = parameter(C, unique("Count"), null, null, "Dimension", "IntegerParameter", "ValuationType", "1", "Value", "4", "ToleranceMin", "5%");
		edit("setParameterToleranceMax", integer, "5%");
		// For an Integer parameter, both the tolerance given at creation and the one edited later
		// are dropped.
		assertNull(column("emxParameterEdit", "getParameterToleranceMin", integer).get(0));
		assertEquals("", attribute(integer, "PlmParamToleranceMax"));
		String multi = length(null, null, "ValuationType", "2", "MultiValueSet", "1|2");
		edit("setParameterToleranceMax", multi, "5%");
		assertEquals("", attribute(multi, "PlmParamToleranceMax"));
	}
}
