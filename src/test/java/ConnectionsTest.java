/*
 * Exercises emxParameterConnect on Requirement hosts and parameters: linking in either direction,
 * listing, the exclusion lists used when choosing, relationship naming and removal. The values
 * helper turns the returned MapList rows into comparable id lists.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

/** Connections between parameters and host objects. */
class ConnectionsTest extends ParameterFixture {

	/** The values of key in the rows. */
	private static List<Object> values(MapList rows, String key) {
		// Keeps the row order and adds null for a row without the key, so a missing key shows up
		// in the compared list.
		List<Object> values = new ArrayList<Object>();
		for (Object row : rows)
			values.add(((Map) row).get(key));
		return values;
	}

	/** Associate and connect with Usage in sequence order, list both ways (mine only on demand), exclude, name the relationship, remove. */
	@Test
	void connects() throws Exception {
		String host = requirement(C), otherHost = requirement(C), aggregator = requirement(C);
		// One parameter is free, the other is already aggregated by the aggregator.
		String first = length(null, null), second = length(aggregator, AGGREGATION);
		// The parameter is created by a new user, so its owner differs from Creator.
		String foreign = parameter(new Context(unique("Other")), unique("Foreign"), null, null, "Dimension", "RealParameter");
		// Associating in the order given numbers the connections' Sequence Order 1, 2, 3.
		assertNull(call(C, "emxParameterConnect", "associateParameters", map("objectId", host, "parametersId", new String[] { first, second, foreign })));
		MapList parameters = (MapList) call(C, "emxParameterConnect", "getAssociatedParameters", map("objectId", host));
		assertEquals(List.of(first, second, foreign), values(parameters, "id"));
		List<String> orders = new ArrayList<String>();
		for (Object connection : values(parameters, "id[connection]"))
			orders.add(DomainRelationship.newInstance(C, (String) connection).getAttributeValue(C, "Sequence Order"));
		assertEquals(List.of("1", "2", "3"), orders);
		// The "user" list leaves out the parameter owned by the other user.
		assertEquals(List.of(first, second), values((MapList) call(C, "emxParameterConnect", "getUserAssociatedParameters", map("objectId", host)), "id"));

		assertNull(call(C, "emxParameterConnect", "connectToObjects", map("parameterId", second, "objectsId", new String[] { otherHost })));
		MapList objects = (MapList) call(C, "emxParameterConnect", "getAssociatedObjects", map("objectId", second));
		// The aggregator comes first, followed by the two usage hosts in connection order.
		assertEquals(List.of(aggregator, host, otherHost), values(objects, "id"));
		assertEquals(List.of("Aggregation", "Usage", "Usage"), call(C, "emxParameterConnect", "getRelationshipType", map("objectList", objects)));
		// The exclude methods return the ids already connected, in the same order as the listings.
		assertEquals(List.of(aggregator, host, otherHost), call(C, "emxParameterConnect", "excludeConnectedObjects", map("objectId", second)));
		assertEquals(List.of(first, second, foreign), call(C, "emxParameterConnect", "excludeConnectedParameters", map("objectId", host)));
		assertEquals(List.of(second), values((MapList) call(C, "emxParameterConnect", "getParameters", map("objectId", aggregator)), "id"));

		// Row 1 is the usage connection to the first host.
		String toHost = (String) objects.get(1).get("id[connection]");
		assertNull(call(C, "emxParameterConnect", "removeConnections", map("objectId", second, "connectionsId", new String[] { toHost })));
		assertEquals(List.of(aggregator, otherHost), values((MapList) call(C, "emxParameterConnect", "getAssociatedObjects", map("objectId", second)), "id"));
		// After removal that host no longer counts second among its connected parameters.
		assertEquals(List.of(first, foreign), call(C, "emxParameterConnect", "excludeConnectedParameters", map("objectId", host)));
	}
}
