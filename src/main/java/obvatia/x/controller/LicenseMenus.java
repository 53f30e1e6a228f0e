/*
 * Gives the signed-in session's access level for a dialog. FULL_ACCESS_DIALOG always gets
 * FULL_ACCESS. Every other dialog's level is read from the proxy's user session by the dialog's
 * code.
 */
package obvatia.x.controller;

import obvatia.proxy.WebClientProxyAppServer;
import obvatia.x.menu.AccessLevel;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.util.Utils;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * The signed-in user's access level per dialog.
 */
@Named
@SessionScoped
public class LicenseMenus implements Serializable {

	public AccessLevel getAccessLevel(IWebDialog dialog) {
		WebClientProxyAppServer proxy = Utils.getProxy();
		if (dialog == WebXDialog.FULL_ACCESS_DIALOG) {
			return AccessLevel.FULL_ACCESS;
		}
		// valueOf needs the session's string to match an AccessLevel constant name exactly; any
		// other string throws IllegalArgumentException.
		return AccessLevel.valueOf(proxy.getUserSession().getAccessLevel(dialog.getCode()));
	}
}
