// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.PropertyUtil: plain, not the product.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

/** The symbolic names of the schema (emxParameterSchema.properties on the class path). */
public class PropertyUtil {
	/** The real admin name of symbolicName (e.g. type_PlmParameter), "" when unknown. */
	public static String getSchemaProperty(Context context, String symbolicName) {
		return EnoviaResourceBundle.bundle("emxParameterSchema").getProperty(symbolicName, "");
	}
}
