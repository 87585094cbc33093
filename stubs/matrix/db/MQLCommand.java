// Stand-in for the ENOVIA server class matrix.db.MQLCommand: plain in-memory, not the product.
package matrix.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;

/**
 * An MQL command, answered from the store. Only these forms ($1..$n are replaced by the arguments, each one word):
 * <ul>
 * <li>{@code temp query bus T N R [owner O] select S... [dump D]} (T, N, R, O may hold {@code *}; S is {@code id} or
 * {@code to[REL]}): one line per object, oldest first; with dump {@code T D N D R D value...}, else {@code T N R}
 * then {@code "    S = value"} per select, {@code to[REL]} being {@code True} or {@code False};</li>
 * <li>{@code print bus ID select majorids[].bestsofar.id dump D}: the ids of every revision of that object (same type
 * and name), oldest first, joined with D.</li>
 * </ul>
 */
public class MQLCommand {
	private static final Pattern ARGUMENT = Pattern.compile("\\$(\\d+)");
	private static final Pattern TO = Pattern.compile("to\\[(.+)\\]");
	private String result = "";

	/** Runs command with its $1..$n arguments; MatrixException naming the command when it is not supported. */
	public boolean executeCommand(Context context, String command, String... args) throws MatrixException {
		List<String> words = new ArrayList<>();
		for (String word : command.trim().split("\\s+"))
			words.add(ARGUMENT.matcher(word).replaceAll(m -> Matcher.quoteReplacement(args[Integer.parseInt(m.group(1)) - 1])));
		int size = words.size();
		if (size == 7 && String.join(" ", words.subList(0, 2)).equals("print bus") && words.get(3).equals("select") && words.get(4).equals("majorids[].bestsofar.id") && words.get(5).equals("dump"))
			result = majorIds(words.get(2), words.get(6));
		else if (size > 6 && String.join(" ", words.subList(0, 3)).equals("temp query bus"))
			result = query(words, String.join(" ", words));
		else
			throw new MatrixException("Unsupported MQL command: " + String.join(" ", words));
		return true;
	}

	/** The output of the last command. */
	public String getResult() {
		return result;
	}

	/** The ids of every revision of object id, oldest first, joined with dump. */
	private static String majorIds(String id, String dump) throws MatrixException {
		Map<String, String> object = Store.object(id);
		List<String> ids = new ArrayList<>();
		for (Map<String, String> row : Store.rows(true))
			if (row.get("type").equals(object.get("type")) && row.get("name").equals(object.get("name")))
				ids.add(row.get("id"));
		return String.join(dump, ids);
	}

	/** Answers temp query bus (see the class comment). */
	private static String query(List<String> words, String command) throws MatrixException {
		int at = 6;
		String owner = "*";
		if (words.get(at).equals("owner") && words.size() > at + 1) {
			owner = words.get(at + 1);
			at += 2;
		}
		int dumpAt = words.lastIndexOf("dump") > at ? words.lastIndexOf("dump") : words.size();
		List<String> selects = at < words.size() && words.get(at).equals("select") ? words.subList(at + 1, dumpAt) : List.of();
		if (selects.isEmpty() || dumpAt != words.size() && dumpAt != words.size() - 2)
			throw new MatrixException("Unsupported MQL command: " + command);
		String dump = dumpAt < words.size() ? words.get(dumpAt + 1) : null;
		List<Map<String, String>> connections = Store.rows(false);
		List<String> lines = new ArrayList<>();
		for (Map<String, String> row : Store.rows(true)) {
			if (!matches(words.get(3), row.get("type")) || !matches(words.get(4), row.get("name")) || !matches(words.get(5), row.get("revision")) || !matches(owner, row.get("owner")))
				continue;
			StringBuilder line = new StringBuilder(String.join(dump != null ? dump : " ", row.get("type"), row.get("name"), row.get("revision")));
			for (String select : selects)
				line.append(dump != null ? dump : "\n    " + select + " = ").append(value(row, select, connections, command));
			lines.add(line.toString());
		}
		return String.join("\n", lines);
	}

	/** The value of select (id or to[REL]) on the object of row. */
	private static String value(Map<String, String> row, String select, List<Map<String, String>> connections, String command) throws MatrixException {
		if (select.equals("id"))
			return row.get("id");
		Matcher to = TO.matcher(select);
		if (!to.matches())
			throw new MatrixException("Unsupported select '" + select + "' in MQL command: " + command);
		for (Map<String, String> connection : connections)
			if (connection.get("type").equals(to.group(1)) && connection.get("to").equals(row.get("id")))
				return "True";
		return "False";
	}

	/** Whether value matches pattern, where * stands for any text. */
	private static boolean matches(String pattern, String value) {
		return value.matches(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"));
	}
}
