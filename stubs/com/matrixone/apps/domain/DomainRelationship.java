// Stand-in for the ENOVIA server class com.matrixone.apps.domain.DomainRelationship: plain in-memory, not the product.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import matrix.db.Relationship;

/** A connection with the framework's conveniences; failures are reported as FrameworkException. */
public class DomainRelationship extends Relationship {
	private DomainRelationship(String id) {
		super(id);
	}

	/** The connection of that id. */
	public static DomainRelationship newInstance(Context context, String relId) {
		return new DomainRelationship(relId);
	}

	/** The value of an attribute of the connection, "" when never set. */
	public String getAttributeValue(Context context, String attribute) throws FrameworkException {
		return DomainObject.framework(() -> standInGet("attribute[" + attribute + "]"));
	}

	/** Sets an attribute of the connection. */
	public void setAttributeValue(Context context, String attribute, String value) throws FrameworkException {
		DomainObject.framework(() -> {
			standInSet("attribute[" + attribute + "]", value);
			return null;
		});
	}
}
