// Stand-in for the application server's shared library: the dialogs whose access rights the server knows.
package obvatia.bl.applicationaccess;

public enum DialogEnum {
	WEB_ROUTE_CHECK_IN("WEBRCI");

	private final String code;

	DialogEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
