// Stand-in for the application server's client handle: one per HTTP session, signed in as the user the settings name.
package obvatia.proxy;

import obvatia.bl.ABSModules;

import java.io.Serializable;
import java.util.Arrays;

public class WebClientProxyAppServer implements Serializable {

	private final UserSession userSession = new UserSession();
	private DialogsAccessRightsDetails dialogsAccessRightsDetails;

	public BillingMgr getBillingMgr() {
		return new BillingMgr();
	}

	public DeliveryMgr getDeliveryMgr() {
		return new DeliveryMgr();
	}

	public ApplicationAccessMgr getApplicationAccessMgr() {
		return new ApplicationAccessMgr();
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public boolean hasModule(ABSModules module) {
		return Arrays.asList(AppServerSettings.get("modules", "").split(",")).contains(module.name());
	}

	public int getIntegerSettingValue(String name) {
		return Integer.parseInt(AppServerSettings.get(name, "0").trim());
	}

	public String getSysUserName(long systemUserID) {
		return AppServerStore.getSystemUserName(systemUserID);
	}

	public DialogsAccessRightsDetails getDialogsAccessRightsDetails() {
		return dialogsAccessRightsDetails;
	}

	public void setDialogsAccessRightsDetails(DialogsAccessRightsDetails dialogsAccessRightsDetails) {
		this.dialogsAccessRightsDetails = dialogsAccessRightsDetails;
	}
}
