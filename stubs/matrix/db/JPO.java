// Stand-in for the ENOVIA server class matrix.db.JPO: plain in-memory, not the product.
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Base64;

import matrix.util.MatrixException;

/** Calls of the server's Java programs (JPOs) and the packing of their arguments. */
public class JPO {
	/** Packs a (serializable) map into one string: Java serialization, Base64. */
	public static String[] packArgs(Object map) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(map);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}

	/** Unpacks what packArgs packed. */
	public static Object unpackArgs(String[] args) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0])))) {
			return in.readObject();
		}
	}

	/**
	 * Runs program.method as the server does: constructs PROGRAM_mxJPO(context, initArgs), then calls its public
	 * method(Context, String[]) (static or not) and returns what it returns. An exception of the program is
	 * rethrown as it is; an unknown program or method is a MatrixException.
	 */
	public static Object invoke(Context context, String program, String[] initArgs, String method, String[] args) throws Exception {
		Constructor<?> constructor;
		Method callee;
		try {
			Class<?> jpo = Class.forName(program + "_mxJPO", true, Thread.currentThread().getContextClassLoader());
			constructor = jpo.getConstructor(Context.class, String[].class);
			callee = jpo.getMethod(method, Context.class, String[].class);
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			throw new MatrixException("No program '" + program + "' with method '" + method + "': " + e.getMessage());
		}
		try {
			return callee.invoke(constructor.newInstance(context, initArgs), context, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception cause)
				throw cause;
			throw (Error) e.getCause();
		}
	}
}
