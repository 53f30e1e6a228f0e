// Stand-in for the application server's shared library: an invoice line of a various charge.
package obvatia.bl.billing;

public class InvoiceLineVarious extends InvoiceLine {

	private double percentage;

	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

}
