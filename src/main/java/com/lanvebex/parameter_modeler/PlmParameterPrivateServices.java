package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.DomainObject;

import java.util.ArrayList;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * Names and helpers of the parameter modeler.
 */
public class PlmParameterPrivateServices {

	/** The suffix of the parameter types' names (StringParameter). */
	public static final String PARAMETER_STRING = "Parameter";

	/** The type of the parameter objects. */
	public static final String TYPE_PLMPARAMETER = "PlmParameter";

	/** The type of the requirement objects. */
	public static final String TYPE_REQUIREMENT = "Requirement";

	/** The relationship from a host object to a parameter it uses. */
	public static final String RELATIONSHIP_PARAMETER_USAGE = "ParameterUsage";

	/** The relationship from a host object to the parameter it owns. */
	public static final String RELATIONSHIP_PARAMETER_AGGREGATION = "ParameterAggregation";

	/** The policy of the parameter objects. */
	public static final String POLICY_PLMPARAMETER = "PlmParameter";

	/** The characters an object name must not hold. */
	private static final String FORBIDDEN_CHARACTERS = "#$@%*,?\\<>[]|:\"";

	/**
	 * Tells whether a dimension is the named type or a kind of it; the dictionary's parameter types are kinds of
	 * their basic types, so both "String" and "StringParameter" are accepted.
	 * @param context the user's context
	 * @param dimension the dimension, may be null
	 * @param typeName the type name
	 * @return false for a null dimension
	 */
	public static boolean isaKindOf(Context context, IKweType dimension, String typeName) {
		return dimension != null && dimension.isaKindOf(typeName);
	}

	/**
	 * Gives the dimensions offered first when creating a parameter.
	 * @param context the user's context
	 * @return a new list of dimension names, the callers may add to it
	 */
	public static StringList getDefaultMagnitudes(Context context) {
		StringList magnitudes = new StringList();
		for (String magnitude : new String[] { "RealParameter", "IntegerParameter", "StringParameter", "BooleanParameter", "LengthParameter", "AngleParameter" })
			magnitudes.addElement(magnitude);
		return magnitudes;
	}

	/**
	 * Gives every parameter type of the dictionary.
	 * @param context the user's context
	 * @return the dimension names
	 * @throws Exception if the dictionary cannot be read
	 */
	public static StringList getAllDimensions(Context context) throws Exception {
		StringList dimensions = new StringList();
		for (IKweType type : KweInterfacesServices.getKweDictionary().getParameterTypes(context))
			dimensions.addElement(type.getName());
		return dimensions;
	}

	/**
	 * Gives the preferred unit of a dimension.
	 * @param context the user's context
	 * @param dimensionName the dimension name
	 * @return the preferred unit, null for a unitless or unknown dimension
	 * @throws Exception if the dictionary cannot be read
	 */
	public static IKweUnit getPreferredUnit(Context context, String dimensionName) throws Exception {
		return ParameterInterfacesServices.getPreferredUnit(context, KweInterfacesServices.getKweDictionary().findType(context, dimensionName));
	}

	/**
	 * Converts values from a unit to MKS, in place.
	 * @param context the user's context
	 * @param unit the unit of the values, null to leave them as they are
	 * @param values the values
	 * @throws Exception if a value cannot be converted
	 */
	public static void convertToMKS(Context context, IKweUnit unit, ArrayList<Double> values) throws Exception {
		for (int i = 0; unit != null && i < values.size(); i++)
			values.set(i, unit.convertToMKS(values.get(i)));
	}

	/**
	 * Converts values from MKS to a unit, in place.
	 * @param context the user's context
	 * @param unit the unit to convert to, null to leave the values as they are
	 * @param values the values
	 * @throws Exception if a value cannot be converted
	 */
	public static void convertToUnit(Context context, IKweUnit unit, ArrayList<Double> values) throws Exception {
		for (int i = 0; unit != null && i < values.size(); i++)
			values.set(i, unit.convertFromMKS(values.get(i)));
	}

	/**
	 * Tells whether a text is an object id: four numbers separated by dots.
	 * @param text the text
	 * @return true for an object id
	 */
	public static boolean isAnObjectId(String text) {
		return text.matches("\\d+(\\.\\d+){3}");
	}

	/**
	 * Gives the forbidden characters found in the name of an object.
	 * @param context the user's context
	 * @param id the object id
	 * @return the forbidden characters of the name, each once, "" when there is none
	 * @throws Exception if the object cannot be read
	 */
	public static String checkName(Context context, String id) throws Exception {
		String found = "";
		for (char character : new DomainObject(id).getInfo(context, "name").toCharArray()) {
			if (FORBIDDEN_CHARACTERS.indexOf(character) >= 0 && found.indexOf(character) < 0)
				found += character;
		}
		return found;
	}
}
