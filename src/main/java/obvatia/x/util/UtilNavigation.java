/*
 * Moves the current JSF request to another view by handing an outcome string to the application's
 * navigation handler, built either from a page object or from a raw page plus query parameters.
 */
package obvatia.x.util;

import obvatia.x.menu.WebXPage;

import java.util.Map;

import javax.faces.context.FacesContext;

public class UtilNavigation {

	public static void navigateToPageRedirect(WebXPage page) {
		navigate(page.getNameRedirect());
	}

	public static void navigateToPageRedirectWithCIDAndParams(String page, String cid, Map<String, String> params) {
		StringBuilder outcome = new StringBuilder(page);
		if (cid != null) {
			// Parameters are joined with '&' only, so page must already hold a '?'; e.g.
			// "orders?faces-redirect=true" with cid "7" gives "orders?faces-redirect=true&cid=7".
			outcome.append("&cid=").append(cid);
		}
		// params must not be null; entries follow the map's iteration order.
		params.forEach((name, value) -> outcome.append('&').append(name).append('=').append(value));
		navigate(outcome.toString());
	}

	private static void navigate(String outcome) {
		FacesContext context = FacesContext.getCurrentInstance();
		// Needs an active JSF request, as the context is used without a null check.
		context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
	}
}
