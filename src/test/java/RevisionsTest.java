/*
 * Checks major revisions and deletion through emxParameter: revision naming and value carry-over,
 * the revise command access for aggregated parameters, and all-or-nothing deletion of a list of
 * parameter ids.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import matrix.db.BusinessObject;

import org.junit.jupiter.api.Test;

/** Major revisions and deletion of parameters. */
class RevisionsTest extends ParameterFixture {

	/** A major revision keeps the values under the next revision, even revised from an older one; aggregated ones are not revised by hand. */
	@Test
	void revises() throws Exception {
		String id = length(null, null, "Value", "12.5");
		assertNull(call(C, "emxParameter", "createMajorRevision", map("objectId", id)));
		// Both revisions are made from the first object, yet they come out as B and C.
		assertNull(call(C, "emxParameter", "createMajorRevision", map("objectId", id)));
		MapList revisions = (MapList) call(C, "emxParameter", "getRevisions", map("objectId", id));
		assertEquals(3, revisions.size());
		// The first row holds only the id of the original.
		assertEquals(map("id", id), revisions.get(0));
		String latest = (String) revisions.get(2).get("id");
		DomainObject revision = new DomainObject((String) revisions.get(1).get("id"));
		assertEquals(List.of("B", "C"), List.of(revision.getInfo(C, "revision"), new DomainObject(latest).getInfo(C, "revision")));
		assertEquals(new DomainObject(id).getInfo(C, "name"), revision.getInfo(C, "name"));
		assertEquals(List.of("12.5"), column("emxParameterEdit", "getParameterValue", latest));
		// The same list comes back when asked from the latest revision.
		assertEquals(revisions, call(C, "emxParameter", "getRevisions", map("objectId", latest)));

		assertEquals(true, call(C, "emxParameter", "accessReviseCommand", map("objectId", id)));
		String aggregated = length(requirement(C), AGGREGATION);
		assertEquals(false, call(C, "emxParameter", "accessReviseCommand", map("objectId", aggregated)));
	}

	/** Deleting removes the parameters and their connections; one aggregated parameter refuses the whole deletion. */
	@Test
	void deletes() throws Exception {
		String host = requirement(C);
		String free = length(host, USAGE);
		String aggregated = length(requirement(C), AGGREGATION);
		// A free and an aggregated parameter together: the message reports the refusal and neither
		// object is deleted.
		String message = (String) call(C, "emxParameter", "deleteParameters", map("paramId", new String[] { free, aggregated }));
		assertTrue(message.contains("cannot be deleted"), message);
		assertTrue(new BusinessObject(free).exists(C) && new BusinessObject(aggregated).exists(C));

		String other = length(null, null);
		// Without an aggregated parameter, deletion returns null and removes both objects.
		assertNull(call(C, "emxParameter", "deleteParameters", map("paramId", new String[] { free, other })));
		assertFalse(new BusinessObject(free).exists(C) || new BusinessObject(other).exists(C));
		assertTrue(new BusinessObject(host).exists(C));
		// The host survives with no outgoing connections left, so the usage link went with the
		// parameter.
		assertTrue(new DomainObject(host).getFromRelationship(C, (short) 0, false).isEmpty());
	}
}
