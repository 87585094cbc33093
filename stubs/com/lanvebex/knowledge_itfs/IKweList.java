// Stand-in for the knowledge dictionary product's interface com.lanvebex.knowledge_itfs.IKweList
// (another product, not part of this project).
package com.lanvebex.knowledge_itfs;

/**
 * A list value of the knowledge dictionary; positions start at 1.
 */
public interface IKweList extends IKweValue
{
	/**
	 * Gives the number of items.
	 *
	 * @return the size of the list
	 */
	int GetSize();

	/**
	 * Gives an item.
	 *
	 * @param index the position, from 1 to GetSize()
	 * @return the item at that position
	 */
	IKweValue GetItem(int index);

	/**
	 * Inserts an item; the items from that position on move one place further.
	 *
	 * @param index the position, from 1 to GetSize() + 1
	 * @param value the item, not null
	 */
	void InsertItem(int index, IKweValue value);
}
