// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.MapList: plain in-memory, not the product.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

/** A list of rows, each row a HashMap (one object or connection per row). */
@SuppressWarnings("rawtypes")
public class MapList extends ArrayList<Map> {
}
