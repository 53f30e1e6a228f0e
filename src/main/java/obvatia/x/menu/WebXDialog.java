/*
 * The dialogs whose access is checked, each carrying its code. FULL_ACCESS_DIALOG has a null code
 * and is answered by LicenseMenus without a lookup.
 */
package obvatia.x.menu;

import obvatia.bl.applicationaccess.DialogEnum;

public enum WebXDialog implements IWebDialog {
	ROUTE_CHECK_IN(DialogEnum.WEB_ROUTE_CHECK_IN.getCode()),
	FULL_ACCESS_DIALOG(null);

	private final String code;

	WebXDialog(String code) {
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}
}
