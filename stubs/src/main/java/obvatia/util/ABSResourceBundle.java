// Stand-in for the application server's shared library: a resource bundle of the client's texts.
package obvatia.util;

import java.io.Serializable;
import java.util.ResourceBundle;

public class ABSResourceBundle implements Serializable {

	private final String name;

	private ABSResourceBundle(String name) {
		this.name = name;
	}

	public static ABSResourceBundle getBundle(String name) {
		return new ABSResourceBundle(name);
	}

	public String getString(String key) {
		return ResourceBundle.getBundle(name).getString(key);
	}
}
