// Stand-in for the application server: the signed-in user's session, as the settings name it.
package obvatia.proxy;

import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;

import java.io.Serializable;

public class UserSession implements Serializable {

	private final long systemUserID = Long.parseLong(AppServerSettings.get("signIn.systemUserID", "1"));
	private final Language currentLanguage = new Language();
	private final BusinessUnit businessUnit = new BusinessUnit();

	public UserSession() {
		currentLanguage.setCode(AppServerSettings.get("signIn.language", "EN"));
		businessUnit.setCode(AppServerSettings.get("signIn.businessUnitCode", ""));
		businessUnit.setDescription(AppServerSettings.get("signIn.businessUnitDescription", ""));
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public Language getCurrentLanguage() {
		return currentLanguage;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public String getAccessLevel(String dialogCode) {
		return AppServerSettings.get("signIn.accessLevel." + dialogCode, "FULL_ACCESS");
	}
}
