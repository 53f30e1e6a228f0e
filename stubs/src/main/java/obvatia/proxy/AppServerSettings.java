// Stand-in for the application server: its settings, read from appserver.properties, each overridden by a system property of the same name.
package obvatia.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppServerSettings {

	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = AppServerSettings.class.getResourceAsStream("/appserver.properties")) {
			PROPERTIES.load(in);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public static String get(String key, String defaultValue) {
		return System.getProperty(key, PROPERTIES.getProperty(key, defaultValue));
	}
}
