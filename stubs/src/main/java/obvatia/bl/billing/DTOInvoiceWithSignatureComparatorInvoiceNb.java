// Stand-in for the application server's shared library: orders invoices with signature by invoice number.
package obvatia.bl.billing;

import java.io.Serializable;
import java.util.Comparator;

public class DTOInvoiceWithSignatureComparatorInvoiceNb implements Comparator<DTOInvoiceWithSignature>, Serializable {

	@Override
	public int compare(DTOInvoiceWithSignature a, DTOInvoiceWithSignature b) {
		return Long.compare(a.getInvoiceNumber(), b.getInvoiceNumber());
	}
}
