// Stand-in for the ENOVIA server class matrix.db.Context: plain in-memory, not the product.
package matrix.db;

/** A user's session on the server. */
public class Context {
	private final String user;
	private final Session session = new Session();

	/** A session of user, in English. */
	public Context(String user) {
		this.user = user;
	}

	/** The user name. */
	public String getUser() {
		return user;
	}

	/** The session settings. */
	public Session getSession() {
		return session;
	}

	/** The session settings: the language. */
	public static class Session {
		/** The language of the session: "en". */
		public String getLanguage() {
			return "en";
		}
	}
}
