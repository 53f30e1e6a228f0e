// Stand-in for the application server's shared library: texts of the invoice types.
package obvatia.bl.billing;

public class InvoiceHeaderUtil {

	public static String getInvoiceTypeDescription(int invoiceType) {
		switch (invoiceType) {
			case 1:
				return "Generated invoice";
			case 2:
				return "Manual invoice";
			case 3:
				return "Credit note";
			case 4:
				return "Sales note";
			default:
				return "";
		}
	}
}
