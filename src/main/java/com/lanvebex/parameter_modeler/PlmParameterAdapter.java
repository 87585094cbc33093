package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.IFormattedStringParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterEntity;
import com.lanvebex.parameter_interfaces.IPlmParameterTolerancePrecision;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus.PercentageStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.PLMParm_ValuationStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterProxy.PlmParameterFeature;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.Policy;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * A parameter object. Every property is an attribute of the object named PlmParam&lt;Name&gt;; an attribute
 * never set reads "" and gives the default. Numbers are kept in MKS, the ...ForDisplay members convert them
 * from and to the display unit.
 */
public class PlmParameterAdapter extends DomainObject implements IPlmParameterDisplay, IPlmParameterEntity, IPlmParameterTolerancePrecision, IFormattedStringParameter {

	private static final String DIMENSION = "PlmParamDimension";
	private static final String DISPLAY_UNIT = "PlmParamDisplayUnit";
	private static final String VALUATION_TYPE = "PlmParamValuationType";
	private static final String ROLE = "PlmParamRole";
	private static final String VALUE = "PlmParamValue";
	private static final String VALUE_STATUS = "PlmParamValueStatus";
	private static final String MIN_VALUE = "PlmParamMinValue";
	private static final String MIN_STATUS = "PlmParamMinStatus";
	private static final String MAX_VALUE = "PlmParamMaxValue";
	private static final String MAX_STATUS = "PlmParamMaxStatus";
	private static final String AUTHORIZED_VALUES = "PlmParamAuthorizedValues";
	private static final String MULTI_VALUES = "PlmParamMultiValues";
	/** Prefix of PlmParamToleranceMin, PlmParamToleranceMax and PlmParamToleranceStatus. */
	private static final String TOLERANCE = "PlmParamTolerance";
	/** Prefix of PlmParamPrecisionMin, PlmParamPrecisionMax and PlmParamPrecisionStatus. */
	private static final String PRECISION = "PlmParamPrecision";
	private static final String EXTENSION = "PlmParamExtension";
	private static final String OBJECTIVE_PROBABILITY = "PlmParamObjectiveProbability";
	private static final String CONFIDENCE_LEVEL = "PlmParamConfidenceLevel";
	private static final String PRIORITY = "PlmParamPriority";
	private static final String FORMAT_PATTERN = "PlmParamFormatPattern";
	/** The value status of a set value. */
	private static final String SET = "SET";
	/** The separator of the values of a list attribute. */
	private static final String SEPARATOR = "|";

	/**
	 * Builds the parameter of an object id.
	 * @param id the object id
	 */
	protected PlmParameterAdapter(String id) {
		super(id);
	}

	/**
	 * Tells whether the parameter supports a feature, after its dimension and valuation type.
	 * @param context the user's context
	 * @param feature the feature
	 * @return true when supported
	 * @throws Exception if the parameter cannot be read
	 */
	public boolean supportsFeature(Context context, PlmParameterFeature feature) throws Exception {
		// Both are read up front, whichever feature is asked.
		IKweType dimension = getDimension(context);
		PLMParm_ValuationType valuationType = getValuationType(context);
		return switch (feature) {
			case SIMPLE_VALUE -> valuationType == PLMParm_ValuationType.SIMPLE;
			case MULTI_VALUES -> valuationType == PLMParm_ValuationType.MULTI;
			// Boolean parameters take no authorized values.
			case AUTH_VALUES -> valuationType == PLMParm_ValuationType.SIMPLE && !PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean");
			// Ranges depend only on the dimension, not on the valuation type.
			case RANGE -> PlmParameterPrivateServices.isaKindOf(context, dimension, "Real") || PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer");
			case TOLERANCE_PRECISION -> valuationType == PLMParm_ValuationType.SIMPLE && PlmParameterPrivateServices.isaKindOf(context, dimension, "Real");
			// Units are supported only when the dimension has related units.
			case UNITS -> !ParameterInterfacesServices.getRelatedUnits(context, dimension).isEmpty();
		};
	}

	/** {@inheritDoc} */
	public IKweType getDimension(Context context) throws Exception {
		return KweInterfacesServices.getKweDictionary().findType(context, getAttributeValue(context, DIMENSION));
	}

	/**
	 * Sets the dimension; the display unit becomes the dimension's preferred unit (none for a unitless one).
	 * @param context the user's context
	 * @param dimension the dimension
	 * @throws Exception if the parameter cannot be modified
	 */
	public void setDimension(Context context, IKweType dimension) throws Exception {
		// The dimension is kept by name and found again by name in getDimension.
		setAttributeValue(context, DIMENSION, dimension.getName());
		IKweUnit preferredUnit = ParameterInterfacesServices.getPreferredUnit(context, dimension);
		// A unitless dimension clears the display unit, so toMKS and fromMKS pass values through
		// unchanged.
		setAttributeValue(context, DISPLAY_UNIT, preferredUnit == null ? "" : preferredUnit.getName());
	}

	/** {@inheritDoc} */
	public IKweUnit getDisplayUnit(Context context) throws Exception {
		return KweInterfacesServices.getKweDictionary().findUnit(context, getAttributeValue(context, DISPLAY_UNIT));
	}

	/** {@inheritDoc} */
	public void setDisplayUnit(Context context, IKweUnit unit) throws Exception {
		setAttributeValue(context, DISPLAY_UNIT, unit.getName());
	}

	/** {@inheritDoc} */
	public PLMParm_ValuationType getValuationType(Context context) throws Exception {
		String valuationType = getAttributeValue(context, VALUATION_TYPE);
		// "" gives NONE. Any other value must be an exact enum name, or valueOf throws
		// IllegalArgumentException.
		return valuationType.isEmpty() ? PLMParm_ValuationType.NONE : PLMParm_ValuationType.valueOf(valuationType);
	}

	/**
	 * Sets the valuation type.
	 * @param context the user's context
	 * @param valuationType the valuation type
	 * @throws Exception if the parameter cannot be modified
	 */
	public void setValuationType(Context context, PLMParm_ValuationType valuationType) throws Exception {
		setAttributeValue(context, VALUATION_TYPE, valuationType.name());
	}

	/** {@inheritDoc} */
	public String getRole(Context context) throws Exception {
		return getAttributeValue(context, ROLE);
	}

	/** {@inheritDoc} */
	public String getObjectName(Context context) throws Exception {
		return getInfo(context, "name");
	}

	/** {@inheritDoc} */
	public void setTitle(Context context, String title) throws Exception {
		setName(context, title);
	}

	/** {@inheritDoc} */
	public void delete(Context context) throws Exception {
		remove(context);
	}

	/** {@inheritDoc} */
	public boolean isValueSet(Context context) throws Exception {
		// Only the exact status "SET" counts; "" or any other text means unset.
		return getAttributeValue(context, VALUE_STATUS).equals(SET);
	}

	/**
	 * Marks the simple value as set (the action of the value's modify trigger).
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	public void enableValue(Context context) throws Exception {
		setAttributeValue(context, VALUE_STATUS, SET);
	}

	/** {@inheritDoc} */
	public IKweValue getValueForDisplay(Context context) throws Exception {
		return toDisplayValue(context, getAttributeValue(context, VALUE));
	}

	/** {@inheritDoc} */
	public void valuateForDisplay(Context context, boolean value) throws Exception {
		valuate(context, Boolean.toString(value));
	}

	/** {@inheritDoc} */
	public void valuateForDisplay(Context context, String value) throws Exception {
		valuate(context, value);
	}

	/** {@inheritDoc} */
	public void valuateForDisplay(Context context, int value) throws Exception {
		valuate(context, Integer.toString(value));
	}

	/** {@inheritDoc} */
	public void valuateForDisplay(Context context, double value) throws Exception {
		// Only reals go through unit conversion; with a display unit of mm, 25 is stored as 0.025.
		// Integers, strings and booleans are stored as given.
		valuate(context, Double.toString(toMKS(context, value)));
	}

	/** {@inheritDoc} */
	public void unset(Context context) throws Exception {
		setAttributeValue(context, VALUE, "");
		// The status is cleared after the value, because modifying the value runs enableValue,
		// which would mark it SET again.
		setAttributeValue(context, VALUE_STATUS, "");
	}

	/** {@inheritDoc} */
	public PLMParm_RangeStatus getMinStatus(Context context) throws Exception {
		return getRangeStatus(context, MIN_STATUS);
	}

	/** {@inheritDoc} */
	public PLMParm_RangeStatus getMaxStatus(Context context) throws Exception {
		return getRangeStatus(context, MAX_STATUS);
	}

	/** {@inheritDoc} */
	public double getMinValueForDisplay(Context context) throws Exception {
		return fromMKS(context, getNumber(context, MIN_VALUE));
	}

	/** {@inheritDoc} */
	public double getMaxValueForDisplay(Context context) throws Exception {
		return fromMKS(context, getNumber(context, MAX_VALUE));
	}

	/** {@inheritDoc} */
	public void setRangeForDisplay(Context context, double minValue, PLMParm_RangeStatus minStatus, double maxValue, PLMParm_RangeStatus maxStatus) throws Exception {
		// the values first: on the server, modifying them runs enableMinValue/enableMaxValue
		setAttributeValue(context, MIN_VALUE, Double.toString(toMKS(context, minValue)));
		setAttributeValue(context, MAX_VALUE, Double.toString(toMKS(context, maxValue)));
		// The statuses are written after the values so that the given statuses win over the
		// INCLUSIVE set by the value triggers. A status passed as UNDEFINED therefore stays
		// UNDEFINED.
		setAttributeValue(context, MIN_STATUS, minStatus.name());
		setAttributeValue(context, MAX_STATUS, maxStatus.name());
	}

	/**
	 * Marks the range minimum as set: an UNDEFINED minimum becomes INCLUSIVE (the action of its modify trigger).
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	public void enableMinValue(Context context) throws Exception {
		// Only an UNDEFINED minimum is promoted, so an EXCLUSIVE one is kept.
		if (getMinStatus(context) == PLMParm_RangeStatus.UNDEFINED)
			setAttributeValue(context, MIN_STATUS, PLMParm_RangeStatus.INCLUSIVE.name());
	}

	/**
	 * Marks the range maximum as set: an UNDEFINED maximum becomes INCLUSIVE (the action of its modify trigger).
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	public void enableMaxValue(Context context) throws Exception {
		// Only an UNDEFINED maximum is promoted, so an EXCLUSIVE one is kept.
		if (getMaxStatus(context) == PLMParm_RangeStatus.UNDEFINED)
			setAttributeValue(context, MAX_STATUS, PLMParm_RangeStatus.INCLUSIVE.name());
	}

	/** {@inheritDoc} */
	public IKweList getAuthorizedValuesForDisplay(Context context) throws Exception {
		return getList(context, AUTHORIZED_VALUES);
	}

	/** {@inheritDoc} */
	public void setAuthorizedValuesForDisplay(Context context, IKweList values) throws Exception {
		setList(context, AUTHORIZED_VALUES, values);
	}

	/** {@inheritDoc} */
	public IKweList getMultiValuesForDisplay(Context context) throws Exception {
		return getList(context, MULTI_VALUES);
	}

	/** {@inheritDoc} */
	public void setMultiValuesForDisplay(Context context, IKweList values) throws Exception {
		setList(context, MULTI_VALUES, values);
	}

	/** {@inheritDoc} */
	public PLMParm_TolerancePrecisionStatus getToleranceStatus(Context context) throws Exception {
		return getTolerancePrecisionStatus(context, TOLERANCE);
	}

	/** {@inheritDoc} */
	public PLMParm_TolerancePrecisionStatus getPrecisionStatus(Context context) throws Exception {
		return getTolerancePrecisionStatus(context, PRECISION);
	}

	/** {@inheritDoc} */
	public double getToleranceMinForDisplay(Context context) throws Exception {
		return getTolerancePrecisionForDisplay(context, TOLERANCE, "Min");
	}

	/** {@inheritDoc} */
	public double getToleranceMaxForDisplay(Context context) throws Exception {
		return getTolerancePrecisionForDisplay(context, TOLERANCE, "Max");
	}

	/** {@inheritDoc} */
	public double getPrecisionMinForDisplay(Context context) throws Exception {
		return getTolerancePrecisionForDisplay(context, PRECISION, "Min");
	}

	/** {@inheritDoc} */
	public double getPrecisionMaxForDisplay(Context context) throws Exception {
		return getTolerancePrecisionForDisplay(context, PRECISION, "Max");
	}

	/**
	 * Sets a bound of the tolerance or of the precision; the tolerance (or precision) becomes set, in percent or not.
	 * @param context the user's context
	 * @param value the percent, or the value in the display unit
	 * @param isMin true for the minimum, false for the maximum
	 * @param isTolerance true for the tolerance, false for the precision
	 * @param isPercentage true when the value is in percent
	 * @return OK, or UNAUTHORIZED (nothing set) when the parameter has no TOLERANCE_PRECISION feature
	 * @throws Exception if the parameter cannot be modified
	 */
	public PLMParm_ValuationStatus setTolerancePrecisionForDisplay(Context context, double value, boolean isMin, boolean isTolerance, boolean isPercentage) throws Exception {
		// The check comes before any write, so an unsupported parameter is left unchanged.
		if (!supportsFeature(context, PlmParameterFeature.TOLERANCE_PRECISION))
			return PLMParm_ValuationStatus.UNAUTHORIZED;
		String prefix = isTolerance ? TOLERANCE : PRECISION;
		// A percent is kept as given; an absolute bound is converted to MKS. For example, 5 % is
		// stored as "5.0", and 25 with a display unit of mm is stored as 0.025.
		setAttributeValue(context, prefix + (isMin ? "Min" : "Max"), Double.toString(isPercentage ? value : toMKS(context, value)));
		// One status attribute covers both bounds. The last call decides whether both the minimum
		// and the maximum are read as percent or as values in the display unit.
		setAttributeValue(context, prefix + "Status", (isPercentage ? PercentageStatus.PERCENTAGE : PercentageStatus.NOTPERCENTAGE).name());
		return PLMParm_ValuationStatus.OK;
	}

	/** {@inheritDoc} */
	public boolean isObjective(Context context) throws Exception {
		// Only the exact text "Objective" counts, and unsetObjectiveExtension stores "".
		return getAttributeValue(context, EXTENSION).equals("Objective");
	}

	/** {@inheritDoc} */
	public void setObjectiveExtension(Context context) throws Exception {
		setAttributeValue(context, EXTENSION, "Objective");
	}

	/** {@inheritDoc} */
	public void unsetObjectiveExtension(Context context) throws Exception {
		setAttributeValue(context, EXTENSION, "");
	}

	/** {@inheritDoc} */
	public String getObjectiveType(Context context) throws Exception {
		// Unlike the other properties, this attribute name comes from the schema property, not
		// from a PlmParam name.
		return getAttributeValue(context, PropertyUtil.getSchemaProperty(context, "attribute_ObjectiveType"));
	}

	/** {@inheritDoc} */
	public void setObjectiveType(Context context, String objectiveType) throws Exception {
		setAttributeValue(context, PropertyUtil.getSchemaProperty(context, "attribute_ObjectiveType"), objectiveType);
	}

	/** {@inheritDoc} */
	public IKweValue getObjectiveProbability(Context context) throws Exception {
		// A missing number reads 0.
		return KweInterfacesServices.getKweValueFactory().createReal(context, Double.parseDouble(getMeasurePart(context, OBJECTIVE_PROBABILITY, 0, "0")));
	}

	/** {@inheritDoc} */
	public IKweUnit getObjectiveProbabilityUnit(Context context) throws Exception {
		// A missing unit reads NONE.
		return KweInterfacesServices.getKweDictionary().findUnit(context, getMeasurePart(context, OBJECTIVE_PROBABILITY, 1, "NONE"));
	}

	/** {@inheritDoc} */
	public void setObjectiveProbability(Context context, double probability, IKweUnit unit) throws Exception {
		// The stored form is "<number> <unit name>", which getMeasurePart splits on the single
		// space.
		setAttributeValue(context, OBJECTIVE_PROBABILITY, probability + " " + unit.getName());
	}

	/** {@inheritDoc} */
	public IKweValue getConfidenceLevel(Context context) throws Exception {
		return KweInterfacesServices.getKweValueFactory().createReal(context, Double.parseDouble(getMeasurePart(context, CONFIDENCE_LEVEL, 0, "0")));
	}

	/** {@inheritDoc} */
	public IKweUnit getConfidenceLevelUnit(Context context) throws Exception {
		return KweInterfacesServices.getKweDictionary().findUnit(context, getMeasurePart(context, CONFIDENCE_LEVEL, 1, "NONE"));
	}

	/** {@inheritDoc} */
	public void setConfidenceLevel(Context context, double confidenceLevel, IKweUnit unit) throws Exception {
		setAttributeValue(context, CONFIDENCE_LEVEL, confidenceLevel + " " + unit.getName());
	}

	/** {@inheritDoc} */
	public void setParameterPriority(Context context, String priority) throws Exception {
		setAttributeValue(context, PRIORITY, priority);
	}

	/** {@inheritDoc} */
	public boolean isFormattedString(Context context) throws Exception {
		// Both are needed: a String dimension and a non-empty format pattern.
		return PlmParameterPrivateServices.isaKindOf(context, getDimension(context), "String") && !getAttributeValue(context, FORMAT_PATTERN).isEmpty();
	}

	/**
	 * Gives the ids of every major revision of the parameter.
	 * @param context the user's context
	 * @return the ids, oldest first
	 * @throws Exception if the revisions cannot be read
	 */
	public StringList getMajorRevisionsIds(Context context) throws Exception {
		// The dump separator is the one the result is split on; both use SEPARATOR.
		return FrameworkUtil.split(MqlUtil.mqlCommand(context, "print bus $1 select $2 dump $3", new String[] { getObjectId(context), "majorids[].bestsofar.id", SEPARATOR }), SEPARATOR);
	}

	/**
	 * Gives the revision that follows the latest major revision of the parameter in its policy's major sequence.
	 * @param context the user's context
	 * @return the next major revision
	 * @throws Exception if the latest revision is the last of the sequence or is not in it
	 */
	public String getNextMajorSequence(Context context) throws Exception {
		StringList ids = getMajorRevisionsIds(context);
		// The ids come oldest first, so the last one is the latest major revision.
		String latest = new DomainObject((String) ids.get(ids.size() - 1)).getInfo(context, "revision");
		StringList sequence = FrameworkUtil.split(getPolicy(context).getMajorSequence(context), ",");
		int next = sequence.indexOf(latest) + 1;
		// indexOf gives -1 when the latest revision is not in the sequence, so next is 0; next
		// equal to the size means the latest is the last one. With the sequence "A,B,C", latest
		// "B" gives "C", and latest "C" throws.
		if (next == 0 || next == sequence.size())
			throw new MatrixException("No major revision follows " + latest + " in policy " + getPolicy(context).getName());
		return (String) sequence.get(next);
	}

	/**
	 * Copies the parameter, attributes included, under a new name at the first revision of its policy.
	 * @param context the user's context
	 * @param name the name of the copy
	 * @return the copy
	 * @throws Exception if the copy cannot be made (e.g. the name is used)
	 */
	public PlmParameter cloneParameter(Context context, String name) throws Exception {
		Policy policy = getPolicy(context);
		// The copy starts at the first major revision, or at the first minor one when the policy
		// has no major sequence.
		String revision = policy.hasMajorSequence(context) ? policy.getFirstInMajorSequence(context) : policy.getFirstInMinorSequence(context);
		return new PlmParameter(context, clone(context, name, revision, getVault()).getObjectId(context));
	}

	/**
	 * Stores the simple value and marks it as set.
	 */
	private void valuate(Context context, String value) throws Exception {
		setAttributeValue(context, VALUE, value);
		// The status is set here as well as by the trigger, so a call always leaves the value
		// marked as set.
		enableValue(context);
	}

	/**
	 * Gives the value of the dimension's basic kind (Boolean, String, Integer or Real in the display unit) of a stored value.
	 */
	private IKweValue toDisplayValue(Context context, String stored) throws Exception {
		IKweType dimension = getDimension(context);
		IKweValueFactory factory = KweInterfacesServices.getKweValueFactory();
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean"))
			return factory.createBoolean(context, Boolean.parseBoolean(stored));
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "String"))
			return factory.createString(context, stored);
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer"))
			return factory.createInteger(context, stored.isEmpty() ? 0 : Integer.parseInt(stored));
		// Any dimension that is not Boolean, String or Integer is read as a Real. An empty stored
		// value gives 0, which is then converted to the display unit.
		return factory.createReal(context, fromMKS(context, stored.isEmpty() ? 0 : Double.parseDouble(stored)));
	}

	/**
	 * Gives the stored form of a value in the display unit, after the dimension's basic kind.
	 */
	private String toStoredValue(Context context, IKweValue value) throws Exception {
		IKweType dimension = getDimension(context);
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean"))
			return Boolean.toString(value.booleanValue());
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "String"))
			return value.asString();
		if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer"))
			return Integer.toString(value.intValue());
		// This mirrors toDisplayValue: the same kind checks in the same order, with Real as the
		// fallback converted to MKS.
		return Double.toString(toMKS(context, value.realValue()));
	}

	/**
	 * Gives the values of a list attribute, in the display unit.
	 */
	private IKweList getList(Context context, String attribute) throws Exception {
		IKweList list = (IKweList) KweInterfacesServices.getKweDictionary().findType(context, "List").createValue(context, null).instanceValue();
		for (Object stored : FrameworkUtil.split(getAttributeValue(context, attribute), SEPARATOR))
			list.InsertItem(list.GetSize() + 1, toDisplayValue(context, (String) stored));
		return list;
	}

	/**
	 * Stores values given in the display unit into a list attribute.
	 */
	private void setList(Context context, String attribute, IKweList values) throws Exception {
		List<String> stored = new ArrayList<String>();
		// IKweList positions run from 1 to GetSize().
		for (int position = 1; position <= values.GetSize(); position++)
			stored.add(toStoredValue(context, values.GetItem(position)));
		// The items are joined with SEPARATOR and getList splits on it, so the two must stay the
		// same.
		setAttributeValue(context, attribute, String.join(SEPARATOR, stored));
	}

	/**
	 * Gives a number attribute, 0 when never set.
	 */
	private double getNumber(Context context, String attribute) throws Exception {
		String number = getAttributeValue(context, attribute);
		// A non-numeric attribute throws NumberFormatException.
		return number.isEmpty() ? 0 : Double.parseDouble(number);
	}

	/**
	 * Gives a range status attribute, UNDEFINED when never set.
	 */
	private PLMParm_RangeStatus getRangeStatus(Context context, String attribute) throws Exception {
		String status = getAttributeValue(context, attribute);
		// "" gives UNDEFINED. Any other value must be an exact enum name, or valueOf throws.
		return status.isEmpty() ? PLMParm_RangeStatus.UNDEFINED : PLMParm_RangeStatus.valueOf(status);
	}

	/**
	 * Gives the status of the tolerance or precision whose attributes start with prefix ("" status: not set).
	 */
	private PLMParm_TolerancePrecisionStatus getTolerancePrecisionStatus(Context context, String prefix) throws Exception {
		String status = getAttributeValue(context, prefix + "Status");
		// With no status, the percentage part is reported as NOTPERCENTAGE.
		if (status.isEmpty())
			return new PLMParm_TolerancePrecisionStatus(TolerancePrecisionStatus.NOTSET, PercentageStatus.NOTPERCENTAGE);
		// The status attribute holds a PercentageStatus name, and its presence alone means ISSET.
		return new PLMParm_TolerancePrecisionStatus(TolerancePrecisionStatus.ISSET, PercentageStatus.valueOf(status));
	}

	/**
	 * Gives a bound of the tolerance or precision: the percent as kept, else in the display unit.
	 */
	private double getTolerancePrecisionForDisplay(Context context, String prefix, String bound) throws Exception {
		double value = getNumber(context, prefix + bound);
		// Both bounds read the same status, so a bound is converted from MKS only when the status
		// is not PERCENTAGE.
		boolean isPercentage = getTolerancePrecisionStatus(context, prefix)._percentageStatus == PercentageStatus.PERCENTAGE;
		return isPercentage ? value : fromMKS(context, value);
	}

	/**
	 * Gives a part of a "&lt;number&gt; &lt;UNIT NAME&gt;" attribute (0: the number, 1: the unit), or defaultPart when missing.
	 */
	private String getMeasurePart(Context context, String attribute, int index, String defaultPart) throws Exception {
		// The attribute reads like "0.5 PERCENTAGE". An unset attribute splits to [""], so both
		// parts fall back to their defaults. A unit name holding a space would be cut at the
		// space.
		String[] parts = getAttributeValue(context, attribute).split(" ");
		return parts.length > index && !parts[index].isEmpty() ? parts[index] : defaultPart;
	}

	/**
	 * Converts a value from the display unit to MKS (unchanged without display unit).
	 */
	private double toMKS(Context context, double value) throws Exception {
		IKweUnit unit = getDisplayUnit(context);
		// No display unit means the value is already in MKS.
		return unit == null ? value : unit.convertToMKS(value);
	}

	/**
	 * Converts a value from MKS to the display unit (unchanged without display unit).
	 */
	private double fromMKS(Context context, double value) throws Exception {
		IKweUnit unit = getDisplayUnit(context);
		// No display unit means the value is shown as stored.
		return unit == null ? value : unit.convertFromMKS(value);
	}
}
