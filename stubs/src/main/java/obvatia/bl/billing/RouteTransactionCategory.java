// Stand-in for the application server's shared library: a category of route transaction types.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteTransactionCategory extends PersistentObject {

	private String description;
	private boolean showTab_YN;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isShowTab_YN() {
		return showTab_YN;
	}

	public void setShowTab_YN(boolean showTab_YN) {
		this.showTab_YN = showTab_YN;
	}

}
