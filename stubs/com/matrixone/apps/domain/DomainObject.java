// Stand-in for the ENOVIA server class com.matrixone.apps.domain.DomainObject: plain in-memory, not the product.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.RelationshipType;
import matrix.util.MatrixException;

/** A business object with the framework's conveniences; failures are reported as FrameworkException. */
public class DomainObject extends BusinessObject {
	/** A call on the store that may fail. */
	interface Call<T> {
		T run() throws MatrixException;
	}

	/** An object that stands for nothing until createObject. */
	public DomainObject() {
	}

	/** The object of that id. */
	public DomainObject(String id) {
		super(id);
	}

	/** The same object as bo. */
	public DomainObject(BusinessObject bo) {
		super(bo);
	}

	/** Runs call, reporting a failure as a FrameworkException. */
	static <T> T framework(Call<T> call) throws FrameworkException {
		try {
			return call.run();
		} catch (MatrixException e) {
			throw e instanceof FrameworkException framework ? framework : new FrameworkException(e.getMessage());
		}
	}

	/** The object of that id; FrameworkException when it does not exist. */
	public static DomainObject newInstance(Context context, String id) throws FrameworkException {
		DomainObject object = new DomainObject(id);
		framework(() -> object.getObjectId(context));
		return object;
	}

	/**
	 * Creates the object type name revision in policy and vault (empty: the default one), owned by the user, in the
	 * policy's first state; this handle then stands for it. An empty or null revision is the first of the policy's
	 * major sequence, else of its minor one. FrameworkException when it exists or the policy is unknown.
	 */
	public void createObject(Context context, String type, String name, String revision, String policy, String vault) throws FrameworkException {
		framework(() -> {
			standInCreate(type, name, revision, policy, vault, context.getUser());
			return null;
		});
	}

	/** A field: id, type, name, revision, owner, current, policy, vault (or attribute[NAME]); "" when unset. */
	public String getInfo(Context context, String select) throws FrameworkException {
		return framework(() -> standInGet(select));
	}

	/** Opens the object: nothing to do here; returns false (it was not open). */
	public boolean openObject(Context context) {
		return false;
	}

	/** Closes the object: nothing to do here. */
	public void closeObject(Context context, boolean wasOpen) {
	}

	/** The value of an attribute, "" when never set. */
	public String getAttributeValue(Context context, String attribute) throws FrameworkException {
		return getInfo(context, "attribute[" + attribute + "]");
	}

	/** Sets an attribute. */
	public void setAttributeValue(Context context, String attribute, String value) throws FrameworkException {
		set("attribute[" + attribute + "]", value);
	}

	/** Gives the object to another owner. */
	public void setOwner(Context context, String owner) throws FrameworkException {
		set("owner", owner);
	}

	/** Renames the object; FrameworkException when its type, name and revision are taken. */
	public void setName(Context context, String name) throws FrameworkException {
		set("name", name);
	}

	/** Sets a field of the object. */
	private void set(String key, String value) throws FrameworkException {
		framework(() -> {
			standInSet(key, value);
			return null;
		});
	}

	/**
	 * Connects this object and otherId with a new connection of relType: isFrom true, the other object is the from
	 * end; false, this object is.
	 */
	public DomainRelationship addRelatedObject(Context context, RelationshipType relType, boolean isFrom, String otherId) throws FrameworkException {
		return framework(() -> {
			String id = getObjectId(context);
			return DomainRelationship.newInstance(context, standInConnect(relType.getName(), isFrom ? otherId : id, isFrom ? id : otherId));
		});
	}
}
