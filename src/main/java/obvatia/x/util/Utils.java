/*
 * Gives JSF beans access to per-session state: an application-server proxy created once and cached
 * in the HTTP session, raw session attributes, and localized error messages attached to
 * components. getProxy also copies the user's current language and business unit into the session
 * when it creates the proxy, so later code can read them through getHttpSessionAttr.
 */
package obvatia.x.util;

import obvatia.proxy.WebClientProxyAppServer;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class Utils {

	private static final String PROXY = "webClientProxyAppServer";

	/**
	 * The session's handle on the application server; the first call of a session signs it in.
	 */
	public static WebClientProxyAppServer getProxy() {
		Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
		WebClientProxyAppServer proxy = (WebClientProxyAppServer) session.get(PROXY);
		if (proxy == null) {
			proxy = new WebClientProxyAppServer();
			session.put(PROXY, proxy);
			// These copies are taken only when the proxy is created and are not refreshed by later
			// calls.
			session.put("currentLanguage", proxy.getUserSession().getCurrentLanguage());
			session.put("currentBusinessUnit", proxy.getUserSession().getBusinessUnit());
		}
		return proxy;
	}

	public static Object getHttpSessionAttr(String name) {
		// Returns null when no attribute has that name.
		return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(name);
	}

	public static void addErrorMessage(String bundle, String key, String componentId, Object... params) {
		FacesMessage message = UtilResources.getMessageFromResourceFile(bundle, key, params);
		message.setSeverity(FacesMessage.SEVERITY_ERROR);
		// A null componentId makes the message global rather than tied to one component.
		FacesContext.getCurrentInstance().addMessage(componentId, message);
	}
}
