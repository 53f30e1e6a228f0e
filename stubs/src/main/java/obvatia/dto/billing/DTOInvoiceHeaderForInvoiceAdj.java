// Stand-in for the application server's shared library: an invoice of the route with its amounts.
package obvatia.dto.billing;

import obvatia.bl.PersistentObject;
import java.util.Date;

public class DTOInvoiceHeaderForInvoiceAdj extends PersistentObject {

	private long invoiceNumber;
	private int invoiceType;
	private double prebillAmount;
	private double payThisAmount;
	private Date originalInvoiceDate;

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

	public double getPrebillAmount() {
		return prebillAmount;
	}

	public void setPrebillAmount(double prebillAmount) {
		this.prebillAmount = prebillAmount;
	}

	public double getPayThisAmount() {
		return payThisAmount;
	}

	public void setPayThisAmount(double payThisAmount) {
		this.payThisAmount = payThisAmount;
	}

	public Date getOriginalInvoiceDate() {
		return originalInvoiceDate;
	}

	public void setOriginalInvoiceDate(Date originalInvoiceDate) {
		this.originalInvoiceDate = originalInvoiceDate;
	}

}
