// Stand-in for the application server's client library: the dialogs the user opened, and those opened read-only.
package obvatia.proxy;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.io.Serializable;
import java.util.List;

public class DialogsAccessRightsDetails implements Serializable {

	private final List<String> openedReadOnlyDialogs;
	private final DTODialogInfo dialogInfo;

	public DialogsAccessRightsDetails(List<String> openedReadOnlyDialogs, DTODialogInfo dialogInfo) {
		this.openedReadOnlyDialogs = openedReadOnlyDialogs;
		this.dialogInfo = dialogInfo;
	}

	public List<String> getOpenedReadOnlyDialogs() {
		return openedReadOnlyDialogs;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}
}
