/*
 * Drives the aggregation programs through ParameterFixture: the checks of
 * emxParameterAggregation_mxJPO, the actions of emxParameterDeferredAction_mxJPO and the setRole
 * of emxParameterCreation. Each test builds new Requirement hosts and parameters, links them with
 * the aggregation or usage relationship and calls the program methods with string arrays of
 * arguments. It then reads the outcome back through emxParameterConnect, emxParameter and
 * emxParameterEdit. Within a test the steps build on one another, so reordering them changes what
 * the later asserts see.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import matrix.db.BusinessObject;
import matrix.util.MatrixException;

import org.junit.jupiter.api.Test;

/** Parameters aggregated by a host: the checks, the deferred actions that follow the host, the roles. */
class AggregationTest extends ParameterFixture {

	/** The parameters aggregated by host. */
	private static MapList aggregated(String host) throws Exception {
		// getParameters takes the host id packed under "objectId" and returns rows; the tests read
		// "id", "name", "revision" and "id[connection]" from row 0.
		return (MapList) call(C, "emxParameterConnect", "getParameters", map("objectId", host));
	}

	/** Sets the role of a parameter as the create form does under parent through relationship (a symbolic name). */
	private static Object role(String id, String relationship, String parent, String role) throws Exception {
		// form() puts each field in requestMap as a one-element String[] and the id under
		// paramMap; success is a return of 0, and a refusal surfaces as an exception.
		return call(C, "emxParameterCreation", "setRole", form(id, "mode", "create", "relationship", relationship, "parentOID", parent, "Role", role));
	}

	/** A second aggregation is refused; modifying during a host revision is refused unless the parameter is Released. */
	@Test
	void checksAggregation() throws Exception {
		// The program is built directly with the fixture's context and no arguments, so its
		// methods can be called without the JPO dispatcher.
		emxParameterAggregation_mxJPO jpo = new emxParameterAggregation_mxJPO(C, null);
		// The Length parameter has no host connection, so nothing aggregates it yet.
		String host = requirement(C), id = length(null, null);
		assertEquals(0, jpo.createCheck(C, new String[] { id }));
		connect(C, host, AGGREGATION, id);
		MatrixException refused = assertThrows(MatrixException.class, () -> jpo.createCheck(C, new String[] { id }));
		assertTrue(refused.getMessage().contains("already aggregated"), refused.getMessage());

		// The arguments are event, host, parameter and a fourth string; before any promotion both
		// a "modify" with "NewVersion model" and a "revise" are refused.
		assertThrows(MatrixException.class, () -> jpo.modifyFromCheck(C, new String[] { "modify", host, id, "NewVersion model" }));
		assertThrows(MatrixException.class, () -> jpo.modifyFromCheck(C, new String[] { "revise", host, id, "" }));
		// A plain modify with an empty fourth argument passes even before promotion, so the
		// refusal depends on the event and that argument.
		assertEquals(0, jpo.modifyFromCheck(C, new String[] { "modify", host, id, "" }));
		// Two promotions move the parameter on by two states, after which the revise check passes.
		new DomainObject(id).promote(C);
		new DomainObject(id).promote(C);
		assertEquals(0, jpo.modifyFromCheck(C, new String[] { "revise", host, id, "NewVersion" }));
		assertEquals(0, jpo.modifyFromOverride(C, new String[] { "modify", host, id, "" }));
	}

	/** A host revision revises its parameter and moves the aggregation to it; an orphan is deleted on disconnect; the owner follows. */
	@Test
	void followsHost() throws Exception {
		emxParameterDeferredAction_mxJPO jpo = new emxParameterDeferredAction_mxJPO(C, null);
		// The aggregated parameter starts at Value 7; the usage-only one shows that revision
		// follows only aggregation.
		String host = requirement(C), id = length(host, AGGREGATION, "Value", "7"), used = length(host, USAGE);
		assertEquals(0, jpo.modifyFromAction(C, new String[] { "revise", host, id, "" }));
		assertEquals(0, jpo.modifyFromAction(C, new String[] { "revise", host, used, "" }));
		// After the revise action the host's aggregated row points to a new object, not to the
		// original id.
		String revision = (String) aggregated(host).get(0).get("id");
		// The new object is revision B and keeps the value, read back as "7.0".
		assertEquals(List.of("B", "7.0"), List.of(new DomainObject(revision).getInfo(C, "revision"), column("emxParameterEdit", "getParameterValue", revision).get(0)));
		assertEquals(List.of(""), column("emxParameter", "getAggregator", id));
		// A single revision row means the usage-connected parameter was not revised.
		assertEquals(1, ((MapList) call(C, "emxParameter", "getRevisions", map("objectId", used))).size());

		String name = new DomainObject(revision).getInfo(C, "name");
		// The arguments are event, name, type-name-revision, the object id and an empty string; an
		// empty event means a plain disconnect.
		String[] disconnect = { "", name, "PlmParameter " + name + " B", revision, "" };
		assertEquals(0, jpo.disconnectAction(C, disconnect));
		assertTrue(new BusinessObject(revision).exists(C), "still aggregated");
		// The connection id is taken from the host's aggregated row so that exactly the
		// aggregation link is removed, leaving the revision orphaned.
		call(C, "emxParameterConnect", "removeConnections", map("objectId", revision, "connectionsId", new String[] { (String) aggregated(host).get(0).get("id[connection]") }));
		assertEquals(0, jpo.disconnectAction(C, new String[] { "revise", name, disconnect[2], revision, "" }));
		assertTrue(new BusinessObject(revision).exists(C), "kept during a revision");
		assertEquals(0, jpo.disconnectAction(C, disconnect));
		assertFalse(new BusinessObject(revision).exists(C), "orphan deleted");

		String owned = length(host, AGGREGATION);
		// A call with an empty new owner is only checked to return 0; the owner asserts follow the
		// second call.
		assertEquals(0, jpo.changeOwnerAction(C, new String[] { host, "" }));
		assertEquals(0, jpo.changeOwnerAction(C, new String[] { host, "NewOwner" }));
		// Only the aggregated parameter takes the new owner; the usage-connected one, still linked
		// from the earlier steps, stays with Creator.
		assertEquals(List.of("NewOwner", "Creator"), List.of(new DomainObject(owned).getInfo(C, "owner"), new DomainObject(used).getInfo(C, "owner")));
	}

	/** Rule: a host clone clones its parameter (here at B) as "Copy of X" at A, then "Copy of X (2)", "(3)"; a copy's copy gets the next number. */
	@Test
	void namesClones() throws Exception {
		emxParameterDeferredAction_mxJPO jpo = new emxParameterDeferredAction_mxJPO(C, null);
		String name = unique("Part"), first = parameter(C, name, null, null, "Dimension", "RealParameter", "ValuationType", "1", "Value", "4");
		call(C, "emxParameter", "createMajorRevision", map("objectId", first));
		// Row 1 of the revisions is revision B, the one each host aggregates below.
		String id = (String) ((MapList) call(C, "emxParameter", "getRevisions", map("objectId", first))).get(1).get("id");
		String[] expected = { "Copy of " + name, "Copy of " + name + " (2)", "Copy of " + name + " (3)" };
		String firstCopy = null;
		// Each loop pass uses a new host that aggregates the same B revision, so three copies
		// exist by the end.
		for (int i = 0; i < 3; i++) {
			String host = requirement(C);
			connect(C, host, AGGREGATION, id);
			// The first copy comes from a "clone" event, the later ones from a "modify" carrying
			// "Clone model"; both paths produce a copy.
			assertEquals(0, jpo.modifyFromAction(C, i == 0 ? new String[] { "clone", host, id, "" } : new String[] { "modify", host, id, "Clone model" }));
			MapList copies = aggregated(host);
			assertEquals(expected[i], copies.get(0).get("name"));
			assertEquals("A", copies.get(0).get("revision"));
			firstCopy = i == 0 ? (String) copies.get(0).get("id") : firstCopy;
		}
		// The first copy keeps the source value 4, shown as "4.0".
		assertEquals(List.of("4.0"), column("emxParameterEdit", "getParameterValue", firstCopy));
		// The source no longer has an aggregator, since each host now aggregates its copy.
		assertEquals(List.of(""), column("emxParameter", "getAggregator", id));

		// The first copy's associated object is the host from the first loop pass.
		String host = (String) ((MapList) call(C, "emxParameterConnect", "getAssociatedObjects", map("objectId", firstCopy))).get(0).get("id");
		assertEquals(0, jpo.modifyFromAction(C, new String[] { "clone", host, firstCopy, "" }));
		// Copies (2) and (3) already exist, so cloning the first copy yields (4) rather than a
		// "Copy of Copy of" name.
		assertEquals("Copy of " + name + " (4)", aggregated(host).get(0).get("name"));
	}

	/** Rule: a role is unique among the parameters of one aggregator, and only given under an aggregation. */
	@Test
	void rolesUnique() throws Exception {
		String host = requirement(C), otherHost = requirement(C);
		// Two parameters share one aggregator, one has another aggregator, and one is only under
		// usage.
		String width = length(host, AGGREGATION), second = length(host, AGGREGATION), elsewhere = length(otherHost, AGGREGATION), used = length(host, USAGE);
		// The relationship is passed by its symbolic name, as the create form sends it.
		String aggregation = "relationship_ParameterAggregation";
		assertEquals(0, role(width, aggregation, host, "Width"));
		// Setting the same role again on the same parameter is accepted, so it does not count as a
		// duplicate of itself.
		assertEquals(0, role(width, aggregation, host, "Width"));
		Exception refused = assertThrows(Exception.class, () -> role(second, aggregation, host, "Width"));
		assertTrue(refused.getMessage().contains("already used"), refused.getMessage());
		assertEquals(0, role(second, aggregation, host, "Height"));
		// The same role under another aggregator is accepted, since uniqueness holds per
		// aggregator.
		assertEquals(0, role(elsewhere, aggregation, otherHost, "Width"));
		refused = assertThrows(Exception.class, () -> role(used, "relationship_ParameterUsage", host, "Depth"));
		assertTrue(refused.getMessage().contains("only be given"), refused.getMessage());
		// Under usage, an empty role is accepted while a non-empty one is refused.
		assertEquals(0, role(used, "relationship_ParameterUsage", host, ""));
		assertEquals(List.of("Width", "Height", "Width", ""), column("emxParameterEdit", "getParameterRole", width, second, elsewhere, used));
	}
}
