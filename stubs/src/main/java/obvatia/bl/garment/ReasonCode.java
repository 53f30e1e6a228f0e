// Stand-in for the application server's shared library: a reason code.
package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class ReasonCode extends PersistentObject {

	private String code;
	private String description;
	private int invoiceAdjustment;
	private int cancelInvoice;
	private boolean billingAdjustment;

	public ReasonCode(long ID) {
		super(ID);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DescriptionObject getDescription(Language language) {
		return new DescriptionObject(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getInvoiceAdjustment() {
		return invoiceAdjustment;
	}

	public void setInvoiceAdjustment(int invoiceAdjustment) {
		this.invoiceAdjustment = invoiceAdjustment;
	}

	public int getCancelInvoice() {
		return cancelInvoice;
	}

	public void setCancelInvoice(int cancelInvoice) {
		this.cancelInvoice = cancelInvoice;
	}

	public boolean isBillingAdjustment() {
		return billingAdjustment;
	}

	public void setBillingAdjustment(boolean billingAdjustment) {
		this.billingAdjustment = billingAdjustment;
	}
}
