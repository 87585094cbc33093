// Stand-in for the ENOVIA server class com.matrixone.apps.domain.util.EnoviaResourceBundle: plain, not the product.
package com.matrixone.apps.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

/** The string bundles: BUNDLE.properties on the class path, English only. */
public class EnoviaResourceBundle {
	private static final Map<String, Properties> BUNDLES = new ConcurrentHashMap<>();

	/** The value of key in bundle (the locale is not used), the key itself when missing. */
	public static String getProperty(Context context, String bundle, Locale locale, String key) {
		return bundle(bundle).getProperty(key, key);
	}

	/** The bundle of that name, read once from the class path (empty when absent). */
	static Properties bundle(String name) {
		return BUNDLES.computeIfAbsent(name, n -> {
			Properties bundle = new Properties();
			try (InputStream in = EnoviaResourceBundle.class.getResourceAsStream("/" + n + ".properties")) {
				if (in != null)
					bundle.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return bundle;
		});
	}
}
