// Stand-in for the knowledge dictionary product's class com.lanvebex.knowledge_itfs.KweInterfacesServices
// (another product, not part of this project): the entry point to one small in-memory dictionary.
package com.lanvebex.knowledge_itfs;

/**
 * Entry point to the knowledge dictionary and its value factory.
 */
public class KweInterfacesServices
{
	private static final IKweDictionary DICTIONARY = new KweDictionary();

	private static final IKweValueFactory VALUE_FACTORY = new KweValue.Factory();

	private KweInterfacesServices()
	{
	}

	/**
	 * Gives the knowledge dictionary (types and units).
	 *
	 * @return the dictionary, the same one for the whole JVM
	 * @throws Exception never in this stand-in
	 */
	public static IKweDictionary getKweDictionary()
			throws Exception
	{
		return DICTIONARY;
	}

	/**
	 * Gives the factory of basic values (String, Real, Integer, Boolean).
	 *
	 * @return the value factory
	 * @throws Exception never in this stand-in
	 */
	public static IKweValueFactory getKweValueFactory()
			throws Exception
	{
		return VALUE_FACTORY;
	}
}
