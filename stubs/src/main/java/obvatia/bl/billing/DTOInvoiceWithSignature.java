// Stand-in for the application server's shared library: an invoice of a stop with its signature.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class DTOInvoiceWithSignature extends PersistentObject {

	private long invoiceNumber;
	private Signature signature;
	private String personIdentification;

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public String getPersonIdentification() {
		return personIdentification;
	}

	public void setPersonIdentification(String personIdentification) {
		this.personIdentification = personIdentification;
	}

}
