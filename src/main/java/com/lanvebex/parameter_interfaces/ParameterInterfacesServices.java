package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.parameter_modeler.PlmParameter;

import java.util.ArrayList;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Entry points of the parameter interfaces.
 */
public class ParameterInterfacesServices {

	/**
	 * Gives the parameter of an object id.
	 * @param context the user's context
	 * @param id the object id
	 * @return the parameter (a PlmParameter), null for a null, empty or unknown id
	 * @throws Exception if the object cannot be read
	 */
	public static IPlmParameter getParameterById(Context context, String id) throws Exception {
		if (id == null || id.isEmpty() || !new BusinessObject(id).exists(context))
			return null;
		return new PlmParameter(context, id);
	}

	/**
	 * Gives the preferred unit of a dimension.
	 * @param context the user's context
	 * @param dimension the dimension, may be null
	 * @return the preferred unit, null for a unitless or null dimension
	 * @throws Exception if the dictionary cannot be read
	 */
	public static IKweUnit getPreferredUnit(Context context, IKweType dimension) throws Exception {
		return dimension == null ? null : dimension.getPreferredUnit(context);
	}

	/**
	 * Gives the units of a dimension.
	 * @param context the user's context
	 * @param dimension the dimension, may be null
	 * @return the units, empty for a unitless or null dimension
	 * @throws Exception if the dictionary cannot be read
	 */
	public static ArrayList<IKweUnit> getRelatedUnits(Context context, IKweType dimension) throws Exception {
		return dimension == null ? new ArrayList<IKweUnit>() : new ArrayList<IKweUnit>(dimension.getUnits(context));
	}
}
