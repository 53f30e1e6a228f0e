// Stand-in for the application server's shared library: an invoice.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import java.util.Date;

public class InvoiceHeader extends PersistentObject {

	private Stop stop;
	private long invoiceNumber;
	private int invoiceType;
	private String dummyPurchaseOrder;
	private Date invoiceDate;
	private Date originalInvoiceDate;
	private Signature signature;
	private String signedBy;

	public Stop getStop() {
		return stop;
	}

	public void setStop(Stop stop) {
		this.stop = stop;
	}

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getDummyPurchaseOrder() {
		return dummyPurchaseOrder;
	}

	public void setDummyPurchaseOrder(String dummyPurchaseOrder) {
		this.dummyPurchaseOrder = dummyPurchaseOrder;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getOriginalInvoiceDate() {
		return originalInvoiceDate;
	}

	public void setOriginalInvoiceDate(Date originalInvoiceDate) {
		this.originalInvoiceDate = originalInvoiceDate;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public String getSignedBy() {
		return signedBy;
	}

	public void setSignedBy(String signedBy) {
		this.signedBy = signedBy;
	}

}
