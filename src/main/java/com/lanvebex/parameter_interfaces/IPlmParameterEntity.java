package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;

import matrix.db.Context;

/**
 * The extension of a parameter: an objective (type, probability, confidence level), and its priority.
 */
public interface IPlmParameterEntity {

	/**
	 * Tells whether the parameter is an objective.
	 * @param context the user's context
	 * @return false for a new parameter
	 * @throws Exception if the parameter cannot be read
	 */
	boolean isObjective(Context context) throws Exception;

	/**
	 * Makes the parameter an objective.
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	void setObjectiveExtension(Context context) throws Exception;

	/**
	 * Makes the parameter a plain specification again (not an objective).
	 * @param context the user's context
	 * @throws Exception if the parameter cannot be modified
	 */
	void unsetObjectiveExtension(Context context) throws Exception;

	/**
	 * Gives the objective type.
	 * @param context the user's context
	 * @return one of the range of the schema's attribute_ObjectiveType (e.g. Target), "" when not set
	 * @throws Exception if the parameter cannot be read
	 */
	String getObjectiveType(Context context) throws Exception;

	/**
	 * Sets the objective type.
	 * @param context the user's context
	 * @param objectiveType one of the range of the schema's attribute_ObjectiveType
	 * @throws Exception if the parameter cannot be modified
	 */
	void setObjectiveType(Context context, String objectiveType) throws Exception;

	/**
	 * Gives the objective probability.
	 * @param context the user's context
	 * @return a Real in the probability unit, 0 when not set
	 * @throws Exception if the parameter cannot be read
	 */
	IKweValue getObjectiveProbability(Context context) throws Exception;

	/**
	 * Gives the unit of the objective probability.
	 * @param context the user's context
	 * @return NONE or PERCENTAGE (NONE when not set)
	 * @throws Exception if the parameter cannot be read
	 */
	IKweUnit getObjectiveProbabilityUnit(Context context) throws Exception;

	/**
	 * Sets the objective probability.
	 * @param context the user's context
	 * @param probability the probability in the given unit
	 * @param unit NONE or PERCENTAGE
	 * @throws Exception if the parameter cannot be modified
	 */
	void setObjectiveProbability(Context context, double probability, IKweUnit unit) throws Exception;

	/**
	 * Gives the confidence level.
	 * @param context the user's context
	 * @return a Real in the confidence level unit, 0 when not set
	 * @throws Exception if the parameter cannot be read
	 */
	IKweValue getConfidenceLevel(Context context) throws Exception;

	/**
	 * Gives the unit of the confidence level.
	 * @param context the user's context
	 * @return NONE or PERCENTAGE (NONE when not set)
	 * @throws Exception if the parameter cannot be read
	 */
	IKweUnit getConfidenceLevelUnit(Context context) throws Exception;

	/**
	 * Sets the confidence level.
	 * @param context the user's context
	 * @param confidenceLevel the confidence level in the given unit
	 * @param unit NONE or PERCENTAGE
	 * @throws Exception if the parameter cannot be modified
	 */
	void setConfidenceLevel(Context context, double confidenceLevel, IKweUnit unit) throws Exception;

	/**
	 * Sets the priority of the parameter.
	 * @param context the user's context
	 * @param priority the priority
	 * @throws Exception if the parameter cannot be modified
	 */
	void setParameterPriority(Context context, String priority) throws Exception;
}
