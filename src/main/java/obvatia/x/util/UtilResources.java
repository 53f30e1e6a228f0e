/*
 * Looks up localized texts in resource bundles and wraps them, formatted with optional arguments,
 * in FacesMessage objects.
 */
package obvatia.x.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;

public class UtilResources {

	public static String translate(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException ex) {
			// A missing bundle or key yields a visible marker such as ???save.ok??? instead of an
			// exception.
			return "???" + key + "???";
		}
	}

	public static FacesMessage getMessageFromResourceFile(String bundle, String key, Object[] params) {
		String text = translate(bundle, key);
		// Without arguments the text stays raw, so MessageFormat quoting rules such as single
		// quotes do not touch it.
		return new FacesMessage(params == null || params.length == 0 ? text : MessageFormat.format(text, params));
	}
}
