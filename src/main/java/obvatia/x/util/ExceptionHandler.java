/*
 * Logs an error with its stack trace and, during a JSF request, also shows it to the user as a
 * global error message.
 */
package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;

public class ExceptionHandler {

	private static final Logger LOGGER = Logger.getLogger(ExceptionHandler.class);

	public static void handleException(Throwable ex) {
		handleException(ex.getMessage(), ex);
	}

	public static void handleException(String message, Throwable ex) {
		LOGGER.error(message, ex);
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			// A null client id makes the message global, and ex.toString() stands in when no
			// message text is given.
			context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, message != null ? message : ex.toString(), null));
		}
	}
}
