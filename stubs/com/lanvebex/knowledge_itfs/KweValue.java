// Stand-in for the knowledge dictionary product's implementation of IKweValue, IKweList and IKweValueFactory
// (another product, not part of this project): plain values held in memory.
package com.lanvebex.knowledge_itfs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Context;

/**
 * A basic value: a Double (Real), Integer, String or Boolean.
 */
final class KweValue implements IKweValue
{
	private final Object value;

	private KweValue(Object value)
	{
		this.value = value;
	}

	/**
	 * Creates a value of a basic type from an initial value.
	 *
	 * @param basicType Real, Integer, String, Boolean or List
	 * @param initialValue a Number, String, Boolean or IKweValue (a Collection of IKweValue for List); null for
	 *        the default (0, "", FALSE, an empty list)
	 * @return the new value
	 */
	static IKweValue create(String basicType, Object initialValue)
	{
		if ("List".equals(basicType))
		{
			KweList list = new KweList();
			if (initialValue instanceof IKweList)
			{
				IKweList source = (IKweList)initialValue;
				for (int index = 1; index <= source.GetSize(); index++)
				{
					list.InsertItem(index, source.GetItem(index));
				}
			}
			else if (initialValue instanceof Collection)
			{
				for (Object item : (Collection<?>)initialValue)
				{
					if (!(item instanceof IKweValue))
					{
						throw new IllegalArgumentException("A List holds values, not " + item);
					}
					list.InsertItem(list.GetSize() + 1, (IKweValue)item);
				}
			}
			else if (null != initialValue)
			{
				throw new IllegalArgumentException("A List cannot start from " + initialValue);
			}
			return list;
		}
		if ((initialValue instanceof IKweValue) && !(initialValue instanceof IKweList))
		{
			initialValue = ((IKweValue)initialValue).instanceValue();
		}
		switch (basicType)
		{
			case "Real":
				return new KweValue((null == initialValue) ? 0.0 : toDouble(initialValue));
			case "Integer":
				return new KweValue((null == initialValue) ? 0 : toInteger(initialValue));
			case "String":
				return new KweValue((null == initialValue) ? ""
						: (initialValue instanceof Boolean) ? booleanText((Boolean)initialValue)
						: initialValue.toString());
			case "Boolean":
				return new KweValue((null == initialValue) ? Boolean.FALSE : toBoolean(initialValue));
			default:
				throw new IllegalArgumentException("No value of type " + basicType);
		}
	}

	/**
	 * Gives the value as text.
	 *
	 * @return Real "12.5", Integer "3", String as is, Boolean "TRUE" or "FALSE"
	 */
	@Override
	public String asString()
	{
		return (value instanceof Boolean) ? booleanText((Boolean)value) : value.toString();
	}

	/**
	 * Gives the value as a real number.
	 *
	 * @return the number (a Boolean gives 1 or 0, a String is parsed)
	 */
	@Override
	public double realValue()
	{
		if (value instanceof Boolean)
		{
			return ((Boolean)value) ? 1.0 : 0.0;
		}
		return toDouble(value);
	}

	/**
	 * Gives the value as an integer.
	 *
	 * @return the integer (a Real is rounded, a Boolean gives 1 or 0, a String is parsed)
	 */
	@Override
	public int intValue()
	{
		if (value instanceof Integer)
		{
			return (Integer)value;
		}
		return (int)Math.round(realValue());
	}

	/**
	 * Gives the value as a boolean.
	 *
	 * @return the boolean (a number is true when not 0, a String when it is TRUE in any case)
	 */
	@Override
	public boolean booleanValue()
	{
		if (value instanceof Boolean)
		{
			return (Boolean)value;
		}
		if (value instanceof String)
		{
			return "TRUE".equalsIgnoreCase(((String)value).trim());
		}
		return 0.0 != ((Number)value).doubleValue();
	}

	/**
	 * Gives the Java value.
	 *
	 * @return a Double, Integer, String or Boolean
	 */
	@Override
	public Object instanceValue()
	{
		return value;
	}

	/**
	 * Gives the value as text.
	 *
	 * @return the same as asString()
	 */
	@Override
	public String toString()
	{
		return asString();
	}

	private static String booleanText(boolean value)
	{
		return value ? "TRUE" : "FALSE";
	}

	private static double toDouble(Object value)
	{
		if (value instanceof Number)
		{
			return ((Number)value).doubleValue();
		}
		if (value instanceof String)
		{
			return Double.parseDouble(((String)value).trim());
		}
		throw new IllegalArgumentException("Not a number: " + value);
	}

	private static int toInteger(Object value)
	{
		if ((value instanceof Integer) || (value instanceof Short) || (value instanceof Byte))
		{
			return ((Number)value).intValue();
		}
		double number = toDouble(value);
		if ((number != Math.rint(number)) || (number > Integer.MAX_VALUE) || (number < Integer.MIN_VALUE))
		{
			throw new IllegalArgumentException("Not an integer: " + value);
		}
		return (int)number;
	}

	private static Boolean toBoolean(Object value)
	{
		if (value instanceof Boolean)
		{
			return (Boolean)value;
		}
		if (value instanceof String)
		{
			String text = ((String)value).trim();
			if ("TRUE".equalsIgnoreCase(text))
			{
				return Boolean.TRUE;
			}
			if ("FALSE".equalsIgnoreCase(text))
			{
				return Boolean.FALSE;
			}
		}
		throw new IllegalArgumentException("Not a boolean: " + value);
	}

	/**
	 * A list value; positions start at 1.
	 */
	static final class KweList implements IKweList
	{
		private final List<IKweValue> items = new ArrayList<IKweValue>();

		/**
		 * Gives the number of items.
		 *
		 * @return the size of the list
		 */
		@Override
		public int GetSize()
		{
			return items.size();
		}

		/**
		 * Gives an item.
		 *
		 * @param index the position, from 1 to GetSize()
		 * @return the item at that position
		 */
		@Override
		public IKweValue GetItem(int index)
		{
			if ((index < 1) || (index > items.size()))
			{
				throw new IndexOutOfBoundsException("Position " + index + " not in 1.." + items.size());
			}
			return items.get(index - 1);
		}

		/**
		 * Inserts an item; the items from that position on move one place further.
		 *
		 * @param index the position, from 1 to GetSize() + 1
		 * @param value the item, not null
		 */
		@Override
		public void InsertItem(int index, IKweValue value)
		{
			if (null == value)
			{
				throw new IllegalArgumentException("A List cannot hold null");
			}
			if ((index < 1) || (index > items.size() + 1))
			{
				throw new IndexOutOfBoundsException("Position " + index + " not in 1.." + (items.size() + 1));
			}
			items.add(index - 1, value);
		}

		/**
		 * Gives the items as text.
		 *
		 * @return the items' asString() joined with "|"
		 */
		@Override
		public String asString()
		{
			StringBuilder text = new StringBuilder();
			for (IKweValue item : items)
			{
				if (text.length() > 0)
				{
					text.append('|');
				}
				text.append(item.asString());
			}
			return text.toString();
		}

		/**
		 * A list is not a number.
		 *
		 * @return never
		 */
		@Override
		public double realValue()
		{
			throw new UnsupportedOperationException("A List is not a number");
		}

		/**
		 * A list is not a number.
		 *
		 * @return never
		 */
		@Override
		public int intValue()
		{
			throw new UnsupportedOperationException("A List is not a number");
		}

		/**
		 * A list is not a boolean.
		 *
		 * @return never
		 */
		@Override
		public boolean booleanValue()
		{
			throw new UnsupportedOperationException("A List is not a boolean");
		}

		/**
		 * Gives the list itself.
		 *
		 * @return this list
		 */
		@Override
		public Object instanceValue()
		{
			return this;
		}

		/**
		 * Gives the items as text.
		 *
		 * @return the same as asString()
		 */
		@Override
		public String toString()
		{
			return asString();
		}
	}

	/**
	 * The value factory.
	 */
	static final class Factory implements IKweValueFactory
	{
		/**
		 * Creates a String value.
		 *
		 * @param context the user's context (not used)
		 * @param value the text (null gives "")
		 * @return the value
		 */
		@Override
		public IKweValue createString(Context context, String value)
		{
			return new KweValue((null == value) ? "" : value);
		}

		/**
		 * Creates a Real value.
		 *
		 * @param context the user's context (not used)
		 * @param value the number
		 * @return the value
		 */
		@Override
		public IKweValue createReal(Context context, double value)
		{
			return new KweValue(value);
		}

		/**
		 * Creates an Integer value.
		 *
		 * @param context the user's context (not used)
		 * @param value the number
		 * @return the value
		 */
		@Override
		public IKweValue createInteger(Context context, int value)
		{
			return new KweValue(value);
		}

		/**
		 * Creates a Boolean value.
		 *
		 * @param context the user's context (not used)
		 * @param value the boolean
		 * @return the value
		 */
		@Override
		public IKweValue createBoolean(Context context, boolean value)
		{
			return new KweValue(value);
		}
	}
}
