// Stand-in for the application server's shared library: the review flags of a route control.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteControlExtraInfo extends PersistentObject {

	private boolean invoiceAdjustmentReview;
	private boolean wearerMaintenanceReview;
	private boolean contactsReview;
	private boolean soilCountReview;
	private boolean accountsReceivableReview;

	public boolean isInvoiceAdjustmentReview() {
		return invoiceAdjustmentReview;
	}

	public void setInvoiceAdjustmentReview(boolean invoiceAdjustmentReview) {
		this.invoiceAdjustmentReview = invoiceAdjustmentReview;
	}

	public boolean isWearerMaintenanceReview() {
		return wearerMaintenanceReview;
	}

	public void setWearerMaintenanceReview(boolean wearerMaintenanceReview) {
		this.wearerMaintenanceReview = wearerMaintenanceReview;
	}

	public boolean isContactsReview() {
		return contactsReview;
	}

	public void setContactsReview(boolean contactsReview) {
		this.contactsReview = contactsReview;
	}

	public boolean isSoilCountReview() {
		return soilCountReview;
	}

	public void setSoilCountReview(boolean soilCountReview) {
		this.soilCountReview = soilCountReview;
	}

	public boolean isAccountsReceivableReview() {
		return accountsReceivableReview;
	}

	public void setAccountsReceivableReview(boolean accountsReceivableReview) {
		this.accountsReceivableReview = accountsReceivableReview;
	}

}
