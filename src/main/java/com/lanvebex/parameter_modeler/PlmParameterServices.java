package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterUtilities;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_modeler.PlmParameterProxy.PlmParameterFeature;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.util.StringList;

/**
 * Services on parameters and their connections.
 */
public class PlmParameterServices {

	/** The relationship from a host object to the parameter it owns. */
	public static final String RELATIONSHIP_PARAMETER_AGGREGATION = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION;

	/** The attribute of a connection giving its order among the connections of its host. */
	private static final String SEQUENCE_ORDER = "Sequence Order";

	/**
	 * Gives the utilities on the parameters of a host object.
	 * @return the utilities
	 */
	public static IPlmParameterUtilities getPlmParameterUtilities() {
		return (context, hostId, relationships, includeUser) -> {
			List<IPlmParameter> parameters = new ArrayList<IPlmParameter>();
			for (Object row : new PlmParameterServices().getConnectedObjects(context, hostId, PlmParameterPrivateServices.TYPE_PLMPARAMETER, relationships, includeUser))
				parameters.add(new PlmParameter(context, (String) ((Map) row).get("id")));
			return parameters;
		};
	}

	/**
	 * Gives the objects connected to an object through some relationships, in either direction.
	 * @param context the user's context
	 * @param id the object id
	 * @param typePattern the type of the connected objects, "*" for any
	 * @param relationships the relationship types
	 * @return one HashMap row per connection: id, type, name, revision, relationship (its type), id[connection]
	 * @throws Exception if the connections cannot be read
	 */
	public MapList getConnectedObjects(Context context, String id, String typePattern, StringList relationships) throws Exception {
		return getConnectedObjects(context, id, typePattern, relationships, false);
	}

	/**
	 * Gives the objects connected to an object through some relationships, in either direction.
	 * @param context the user's context
	 * @param id the object id
	 * @param typePattern the type of the connected objects, "*" for any
	 * @param relationships the relationship types
	 * @param includeUser true to keep only the objects owned by the context user
	 * @return one HashMap row per connection: id, type, name, revision, relationship (its type), id[connection]
	 * @throws Exception if the connections cannot be read
	 */
	public MapList getConnectedObjects(Context context, String id, String typePattern, StringList relationships, boolean includeUser) throws Exception {
		MapList connectedObjects = new MapList();
		for (Relationship relationship : getRelationships(context, id)) {
			BusinessObject from = relationship.getFrom();
			DomainObject other = new DomainObject(from.getObjectId(context).equals(id) ? relationship.getTo() : from);
			String type = other.getInfo(context, "type");
			if (relationships.contains(relationship.getTypeName())
					&& (typePattern.equals("*") || typePattern.equals(type))
					&& (!includeUser || other.getInfo(context, "owner").equals(context.getUser()))) {
				HashMap row = new HashMap();
				row.put("id", other.getInfo(context, "id"));
				row.put("type", type);
				row.put("name", other.getInfo(context, "name"));
				row.put("revision", other.getInfo(context, "revision"));
				row.put("relationship", relationship.getTypeName());
				row.put("id[connection]", relationship.getName());
				connectedObjects.add(row);
			}
		}
		return connectedObjects;
	}

	/**
	 * Sets the "Sequence Order" of a new connection of a host object: one more than the highest among the host's
	 * other connections of that relationship type.
	 * @param context the user's context
	 * @param host the from end of the connection
	 * @param connection the connection
	 * @param relationshipName the relationship type
	 * @throws Exception if the connections cannot be read or modified
	 */
	public void setSequenceOrder(Context context, DomainObject host, DomainRelationship connection, String relationshipName) throws Exception {
		int highest = 0;
		for (Relationship relationship : host.getFromRelationship(context, (short) 0, false)) {
			if (relationship.getTypeName().equals(relationshipName) && !relationship.getName().equals(connection.getName())) {
				String order = DomainRelationship.newInstance(context, relationship.getName()).getAttributeValue(context, SEQUENCE_ORDER);
				if (!order.isEmpty())
					highest = Math.max(highest, Integer.parseInt(order));
			}
		}
		connection.setAttributeValue(context, SEQUENCE_ORDER, String.valueOf(highest + 1));
	}

	/**
	 * Removes connections of a parameter.
	 * @param context the user's context
	 * @param parameterId the parameter id
	 * @param connectionIds the ids of the connections to remove
	 * @return null when all went well, else the message
	 */
	public String disconnectObjects(Context context, String parameterId, String[] connectionIds) {
		try {
			List<String> toRemove = Arrays.asList(connectionIds);
			for (Relationship relationship : getRelationships(context, parameterId)) {
				if (toRemove.contains(relationship.getName()))
					relationship.remove(context);
			}
			return null;
		} catch (Exception exception) {
			exception.printStackTrace();
			return exception.getMessage();
		}
	}

	/**
	 * Gives the object aggregating a parameter.
	 * @param context the user's context
	 * @param parameterId the parameter id
	 * @return the id of the from end of the parameter's ParameterAggregation, null when not aggregated
	 * @throws Exception if the connections cannot be read
	 */
	public String getAggregatorObjectId(Context context, String parameterId) throws Exception {
		for (Relationship relationship : new BusinessObject(parameterId).getToRelationship(context, (short) 0, false)) {
			if (relationship.getTypeName().equals(RELATIONSHIP_PARAMETER_AGGREGATION))
				return relationship.getFrom().getObjectId(context);
		}
		return null;
	}

	/**
	 * Checks that the values of a parameter are consistent: the minimum not above the maximum, the value and the
	 * multiple values in the range, the value among the authorized values (when there are some).
	 * @param context the user's context
	 * @param parameter the parameter
	 * @return "" when consistent, else the messages, the details in the display unit
	 * @throws Exception if the parameter cannot be read
	 */
	public String checkParameterValues(Context context, IPlmParameter parameter) throws Exception {
		PlmParameterAdapter adapter = (PlmParameterAdapter) parameter;
		IPlmParameterDisplay display = (IPlmParameterDisplay) parameter;
		List<String> messages = new ArrayList<String>();
		boolean hasValue = adapter.supportsFeature(context, PlmParameterFeature.SIMPLE_VALUE) && display.isValueSet(context);
		IKweValue value = hasValue ? display.getValueForDisplay(context) : null;
		if (adapter.supportsFeature(context, PlmParameterFeature.RANGE)) {
			PLMParm_RangeStatus minStatus = display.getMinStatus(context);
			PLMParm_RangeStatus maxStatus = display.getMaxStatus(context);
			double min = display.getMinValueForDisplay(context);
			double max = display.getMaxValueForDisplay(context);
			String range = (minStatus == PLMParm_RangeStatus.INCLUSIVE ? "[" : "(") + (minStatus == PLMParm_RangeStatus.UNDEFINED ? "-inf" : withUnit(context, display, min))
					+ ", " + (maxStatus == PLMParm_RangeStatus.UNDEFINED ? "+inf" : withUnit(context, display, max)) + (maxStatus == PLMParm_RangeStatus.INCLUSIVE ? "]" : ")");
			if (minStatus != PLMParm_RangeStatus.UNDEFINED && maxStatus != PLMParm_RangeStatus.UNDEFINED && min > max)
				messages.add(getMessage(context, "emxParameter.Check.MinAboveMax") + ": " + range);
			if (hasValue && !isInRange(value.realValue(), min, minStatus, max, maxStatus))
				messages.add(getMessage(context, "emxParameter.Check.ValueOutOfRange") + ": " + withUnit(context, display, value.asString()) + ", " + range);
			if (adapter.supportsFeature(context, PlmParameterFeature.MULTI_VALUES)) {
				IKweList values = display.getMultiValuesForDisplay(context);
				for (int position = 1; position <= values.GetSize(); position++) {
					if (!isInRange(values.GetItem(position).realValue(), min, minStatus, max, maxStatus))
						messages.add(getMessage(context, "emxParameter.Check.MultiValueOutOfRange") + ": " + withUnit(context, display, values.GetItem(position).asString()) + ", " + range);
				}
			}
		}
		if (hasValue && adapter.supportsFeature(context, PlmParameterFeature.AUTH_VALUES)) {
			IKweList authorizedValues = display.getAuthorizedValuesForDisplay(context);
			List<String> authorized = new ArrayList<String>();
			for (int position = 1; position <= authorizedValues.GetSize(); position++)
				authorized.add(authorizedValues.GetItem(position).asString());
			if (!authorized.isEmpty() && !authorized.contains(value.asString()))
				messages.add(getMessage(context, "emxParameter.Check.ValueNotAuthorized") + ": " + value.asString() + ", " + authorized);
		}
		return String.join("\n   ", messages);
	}

	/**
	 * Checks that no other parameter aggregated by the same parent already has a role.
	 * @param context the user's context
	 * @param parameter the parameter taking the role
	 * @param role the role, "" for none
	 * @param parentId the id of the aggregating object
	 * @return "" when the role is free (or empty), else the message
	 * @throws Exception if the parameters cannot be read
	 */
	public String isRoleValid(Context context, DomainObject parameter, String role, String parentId) throws Exception {
		if (role.isEmpty())
			return "";
		StringList aggregation = new StringList();
		aggregation.addElement(RELATIONSHIP_PARAMETER_AGGREGATION);
		for (Object row : getConnectedObjects(context, parentId, PlmParameterPrivateServices.TYPE_PLMPARAMETER, aggregation)) {
			String id = (String) ((Map) row).get("id");
			if (!id.equals(parameter.getObjectId(context)) && role.equals(new PlmParameter(context, id).getRole(context)))
				return getMessage(context, "emxParameter.ValidateRole.RoleAlreadyUsedMsg");
		}
		return "";
	}

	/**
	 * Gives the relationships of an object, those it is the from end of, then those it is the to end of.
	 */
	private static List<Relationship> getRelationships(Context context, String id) throws Exception {
		BusinessObject object = new BusinessObject(id);
		List<Relationship> relationships = new ArrayList<Relationship>(object.getFromRelationship(context, (short) 0, false));
		relationships.addAll(object.getToRelationship(context, (short) 0, false));
		return relationships;
	}

	/**
	 * Tells whether a value is in a range.
	 */
	private static boolean isInRange(double value, double min, PLMParm_RangeStatus minStatus, double max, PLMParm_RangeStatus maxStatus) {
		boolean aboveMin = minStatus == PLMParm_RangeStatus.UNDEFINED || value > min || (minStatus == PLMParm_RangeStatus.INCLUSIVE && value == min);
		boolean belowMax = maxStatus == PLMParm_RangeStatus.UNDEFINED || value < max || (maxStatus == PLMParm_RangeStatus.INCLUSIVE && value == max);
		return aboveMin && belowMax;
	}

	/**
	 * Gives a value followed by the symbol of the parameter's display unit (alone without display unit).
	 */
	private static String withUnit(Context context, IPlmParameterDisplay display, Object value) throws Exception {
		IKweUnit unit = display.getDisplayUnit(context);
		return unit == null ? String.valueOf(value) : value + " " + unit.getSymbol();
	}

	/**
	 * Gives a message of emxParameterStringResource in the context's language.
	 */
	private static String getMessage(Context context, String key) throws Exception {
		return EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(context.getSession().getLanguage()), key);
	}
}
