/*
 * A view-scoped bean that exposes read-only system details for a page. It reports the local host
 * name, the code and description of the business unit stored in the session, and the application
 * server host name obtained from the proxy's access manager.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.util.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@Named
@ViewScoped
public class SystemInformationForm extends GenericForm<PersistentObject> {

	private static final Logger log = LogManager.getLogger(SystemInformationForm.class);

	public SystemInformationForm() {
	}

	public String getHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// On lookup failure, the message goes to the inherited logger and the full stack trace
			// to this class's log. The method then returns an empty string.
			logger.info(e.getMessage());
			log.error("", e);
		}
		return "";
	}

	public String getBuCodeAndDesc() {
		// Expects "currentBusinessUnit" in the session map; if it is absent, businessUnit is null
		// and the next line throws NullPointerException.
		BusinessUnit businessUnit = (BusinessUnit) FacesContext.getCurrentInstance().getExternalContext()
				.getSessionMap().get("currentBusinessUnit");
		// For example, code "A1" and description "North" produce "A1 - North".
		return businessUnit.getCode() + " - " + businessUnit.getDescription();
	}

	public String getApplicationServerMachineName() {
		return Utils.getProxy().getApplicationAccessMgr().getApplicationServerHostname();
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.FULL_ACCESS_DIALOG;
	}

}
