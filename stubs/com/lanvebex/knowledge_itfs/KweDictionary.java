// Stand-in for the knowledge dictionary product's implementation of IKweDictionary, IKweType and IKweUnit
// (another product, not part of this project): a small fixed dictionary held in memory.
package com.lanvebex.knowledge_itfs;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * The dictionary: the basic types, the parameter types, the magnitudes and their units.
 */
final class KweDictionary implements IKweDictionary
{
	private static final String[] PARAMETER_BASES
		= { "RealParameter", "IntegerParameter", "StringParameter", "BooleanParameter" };

	private final Map<String, KweType> types = new LinkedHashMap<String, KweType>();

	private final Map<String, KweUnit> units = new LinkedHashMap<String, KweUnit>();

	/**
	 * Builds the dictionary's content.
	 */
	KweDictionary()
	{
		KweType real = addType("Real", null);
		KweType integer = addType("Integer", null);
		KweType string = addType("String", null);
		KweType bool = addType("Boolean", null);
		addType("List", null);

		KweType realParameter = addType("RealParameter", real);
		addType("IntegerParameter", integer);
		addType("StringParameter", string);
		addType("BooleanParameter", bool);

		KweType length = addType("LengthParameter", realParameter);
		addUnit(length, "METER", "m", "Meter", 1.0, false);
		addUnit(length, "MILLIMETER", "mm", "Millimeter", 0.001, true);
		addUnit(length, "CENTIMETER", "cm", "Centimeter", 0.01, false);
		addUnit(length, "INCH", "in", "Inch", 0.0254, false);

		KweType angle = addType("AngleParameter", realParameter);
		addUnit(angle, "RADIAN", "rad", "Radian", 1.0, false);
		addUnit(angle, "DEGREE", "deg", "Degree", Math.PI / 180.0, true);

		KweType mass = addType("MassParameter", realParameter);
		addUnit(mass, "KILOGRAM", "kg", "Kilogram", 1.0, true);
		addUnit(mass, "GRAM", "g", "Gram", 0.001, false);

		KweType time = addType("TimeParameter", realParameter);
		addUnit(time, "SECOND", "s", "Second", 1.0, true);
		addUnit(time, "MINUTE", "min", "Minute", 60.0, false);
		addUnit(time, "HOUR", "h", "Hour", 3600.0, false);

		addUnit(null, "NONE", "", "None", 1.0, false);
		addUnit(null, "PERCENTAGE", "%", "Percentage", 0.01, false);
	}

	/**
	 * Finds a type by its name.
	 *
	 * @param context the user's context (not used)
	 * @param name the type name
	 * @return the type, or null when unknown
	 */
	@Override
	public IKweType findType(Context context, String name)
	{
		return (null == name) ? null : types.get(name);
	}

	/**
	 * Finds a unit by its name.
	 *
	 * @param context the user's context (not used)
	 * @param name the unit name
	 * @return the unit, or null when unknown
	 */
	@Override
	public IKweUnit findUnit(Context context, String name)
	{
		return (null == name) ? null : units.get(name);
	}

	/**
	 * Finds a unit by its symbol.
	 *
	 * @param context the user's context (not used)
	 * @param symbol the unit symbol
	 * @return the unit, or null when unknown
	 */
	@Override
	public IKweUnit findUnitBySymbol(Context context, String symbol)
	{
		for (KweUnit unit : units.values())
		{
			if (unit.symbol.equals(symbol))
			{
				return unit;
			}
		}
		return null;
	}

	/**
	 * Gives every parameter type, in the order they were defined.
	 *
	 * @param context the user's context (not used)
	 * @return a new list of the parameter types
	 */
	@Override
	public List<IKweType> getParameterTypes(Context context)
	{
		List<IKweType> result = new ArrayList<IKweType>();
		for (KweType type : types.values())
		{
			for (String base : PARAMETER_BASES)
			{
				if (type.isaKindOf(base))
				{
					result.add(type);
					break;
				}
			}
		}
		return result;
	}

	private KweType addType(String name, KweType parent)
	{
		KweType type = new KweType(name, parent);
		types.put(name, type);
		return type;
	}

	private void addUnit(KweType type, String name, String symbol, String nlsName, double factor, boolean preferred)
	{
		KweUnit unit = new KweUnit(name, symbol, nlsName, factor);
		units.put(name, unit);
		if (null != type)
		{
			type.units.add(unit);
			if (preferred)
			{
				type.preferredUnit = unit;
			}
		}
	}

	/**
	 * A type: its name, its parent (null for a basic type) and its units.
	 */
	static final class KweType implements IKweType
	{
		private final String name;

		private final KweType parent;

		private final List<IKweUnit> units = new ArrayList<IKweUnit>();

		private IKweUnit preferredUnit;

		private KweType(String name, KweType parent)
		{
			this.name = name;
			this.parent = parent;
		}

		/**
		 * Gives the type name.
		 *
		 * @return the name
		 */
		@Override
		public String getName()
		{
			return name;
		}

		/**
		 * Tells whether this type is the named type or derives from it.
		 *
		 * @param typeName the name of the type to compare with
		 * @return true when typeName is this type or one of its ancestors
		 */
		@Override
		public boolean isaKindOf(String typeName)
		{
			for (KweType type = this; null != type; type = type.parent)
			{
				if (type.name.equals(typeName))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Creates a value of this type: for the type List an empty list, else the initial value.
		 *
		 * @param context the user's context (not used)
		 * @param initialValue a Double, Integer, String or Boolean (not used for a List)
		 * @return the new value
		 */
		@Override
		public IKweValue createValue(Context context, Object initialValue)
		{
			return isaKindOf("List") ? new KweValue.KweList() : new KweValue(initialValue);
		}

		/**
		 * Gives the units of this type.
		 *
		 * @param context the user's context (not used)
		 * @return a new list of the units, empty for a unitless type
		 */
		@Override
		public List<IKweUnit> getUnits(Context context)
		{
			return new ArrayList<IKweUnit>(units);
		}

		/**
		 * Gives the preferred unit of this type.
		 *
		 * @param context the user's context (not used)
		 * @return the preferred unit, or null when the type has no units
		 */
		@Override
		public IKweUnit getPreferredUnit(Context context)
		{
			return preferredUnit;
		}

	}

	/**
	 * A unit: name, symbol, English name and factor to MKS.
	 */
	static final class KweUnit implements IKweUnit
	{
		private static final MathContext DIGITS = new MathContext(15);

		private final String name;

		private final String symbol;

		private final String nlsName;

		private final double factor;

		private KweUnit(String name, String symbol, String nlsName, double factor)
		{
			this.name = name;
			this.symbol = symbol;
			this.nlsName = nlsName;
			this.factor = factor;
		}

		/**
		 * Gives the unit name.
		 *
		 * @return the name
		 */
		@Override
		public String getName()
		{
			return name;
		}

		/**
		 * Gives the unit symbol.
		 *
		 * @return the symbol
		 */
		@Override
		public String getSymbol()
		{
			return symbol;
		}

		/**
		 * Gives the unit's English name.
		 *
		 * @param context the user's context (not used)
		 * @return the English name
		 */
		@Override
		public String getNLSName(Context context)
		{
			return nlsName;
		}

		/**
		 * Converts a value in this unit to MKS.
		 *
		 * @param value the value in this unit
		 * @return the value in MKS, rounded to 15 significant digits
		 */
		@Override
		public double convertToMKS(double value)
		{
			return round(value * factor);
		}

		/**
		 * Converts a value in MKS to this unit.
		 *
		 * @param value the value in MKS
		 * @return the value in this unit, rounded to 15 significant digits
		 */
		@Override
		public double convertFromMKS(double value)
		{
			return round(value / factor);
		}

		private static double round(double value)
		{
			return Double.isFinite(value) ? new BigDecimal(value).round(DIGITS).doubleValue() : value;
		}
	}
}
