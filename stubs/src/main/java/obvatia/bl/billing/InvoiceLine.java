// Stand-in for the application server's shared library: an invoice line.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class InvoiceLine extends PersistentObject {

	private InvoiceLineType invoiceLineType;
	private InvoiceHeader invoiceHeader;
	private int lineNumber;
	private double amount;
	private long billedQty;
	private boolean extend;

	public InvoiceLineType getInvoiceLineType() {
		return invoiceLineType;
	}

	public void setInvoiceLineType(InvoiceLineType invoiceLineType) {
		this.invoiceLineType = invoiceLineType;
	}

	public InvoiceHeader getInvoiceHeader() {
		return invoiceHeader;
	}

	public void setInvoiceHeader(InvoiceHeader invoiceHeader) {
		this.invoiceHeader = invoiceHeader;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getBilledQty() {
		return billedQty;
	}

	public void setBilledQty(long billedQty) {
		this.billedQty = billedQty;
	}

	public boolean isExtend() {
		return extend;
	}

	public void setExtend(boolean extend) {
		this.extend = extend;
	}

}
