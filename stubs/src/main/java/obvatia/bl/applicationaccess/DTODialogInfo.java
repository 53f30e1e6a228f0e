// Stand-in for the application server's shared library: a dialog opened by the user and whether it is read-only.
package obvatia.bl.applicationaccess;

import java.io.Serializable;

public class DTODialogInfo implements Serializable {

	private final String code;
	private final boolean readOnly;

	public DTODialogInfo(String code, boolean readOnly) {
		this.code = code;
		this.readOnly = readOnly;
	}

	public String getCode() {
		return code;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
