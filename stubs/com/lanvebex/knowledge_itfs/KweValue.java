// Stand-in for the knowledge dictionary product's implementation of IKweValue, IKweList and IKweValueFactory
// (another product, not part of this project): plain values held in memory.
package com.lanvebex.knowledge_itfs;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * A basic value: a Double (Real), Integer, String or Boolean.
 */
class KweValue implements IKweValue
{
	private final Object value;

	/**
	 * Builds a value.
	 *
	 * @param value a Double, Integer, String or Boolean
	 */
	KweValue(Object value)
	{
		this.value = value;
	}

	/**
	 * Gives the value as text.
	 *
	 * @return Real "12.5", Integer "3", String as is, Boolean "TRUE" or "FALSE"
	 */
	@Override
	public String asString()
	{
		return (value instanceof Boolean) ? value.toString().toUpperCase() : value.toString();
	}

	/**
	 * Gives the number.
	 *
	 * @return the number of a Real or Integer value
	 */
	@Override
	public double realValue()
	{
		return ((Number)value).doubleValue();
	}

	/**
	 * Gives the number as an integer.
	 *
	 * @return the number of a Real (truncated) or Integer value
	 */
	@Override
	public int intValue()
	{
		return ((Number)value).intValue();
	}

	/**
	 * Gives the boolean.
	 *
	 * @return the boolean of a Boolean value
	 */
	@Override
	public boolean booleanValue()
	{
		return (Boolean)value;
	}

	/**
	 * Gives the Java value.
	 *
	 * @return a Double, Integer, String or Boolean; a list gives itself
	 */
	@Override
	public Object instanceValue()
	{
		return value;
	}

	/**
	 * A list value; positions start at 1.
	 */
	static final class KweList extends KweValue implements IKweList
	{
		private final List<IKweValue> items;

		/**
		 * Builds an empty list.
		 */
		KweList()
		{
			this(new ArrayList<IKweValue>());
		}

		private KweList(List<IKweValue> items)
		{
			super(items);
			this.items = items;
		}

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
			return items.get(index - 1);
		}

		/**
		 * Inserts an item; the items from that position on move one place further.
		 *
		 * @param index the position, from 1 to GetSize() + 1
		 * @param value the item
		 */
		@Override
		public void InsertItem(int index, IKweValue value)
		{
			items.add(index - 1, value);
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
		 * @param value the text
		 * @return the value
		 */
		@Override
		public IKweValue createString(Context context, String value)
		{
			return new KweValue(value);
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
