package com.lanvebex.parameter_interfaces;

import java.util.List;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * Services on the parameters of a host object.
 */
public interface IPlmParameterUtilities {

	/**
	 * Gives the parameters connected to a host object.
	 * @param context the user's context
	 * @param hostId the id of the host object
	 * @param relationships the relationship types to follow (e.g. ParameterAggregation)
	 * @param includeUser true to keep only the parameters owned by the context user
	 * @return the parameters
	 * @throws Exception if the connections cannot be read
	 */
	List<IPlmParameter> getConnectedParameters(Context context, String hostId, StringList relationships, boolean includeUser) throws Exception;
}
