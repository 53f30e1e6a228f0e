// Stand-in for the application server's shared library: the counts of the Route Check-In tabs.
package obvatia.dto.delivery;

import java.io.Serializable;

public class DTORouteCheckInCounts implements Serializable {

	private int noOfStops;
	private int noOfInvoiceAdjustments;
	private int noOfOrders;
	private int noOfContractAdjustments;
	private int noOfSoilCounts;
	private int noOfContacts;
	private int noOfWebOrders;
	private int noOfAccountsReceivables;

	public int getNoOfStops() {
		return noOfStops;
	}

	public void setNoOfStops(int noOfStops) {
		this.noOfStops = noOfStops;
	}

	public int getNoOfInvoiceAdjustments() {
		return noOfInvoiceAdjustments;
	}

	public void setNoOfInvoiceAdjustments(int noOfInvoiceAdjustments) {
		this.noOfInvoiceAdjustments = noOfInvoiceAdjustments;
	}

	public int getNoOfOrders() {
		return noOfOrders;
	}

	public void setNoOfOrders(int noOfOrders) {
		this.noOfOrders = noOfOrders;
	}

	public int getNoOfContractAdjustments() {
		return noOfContractAdjustments;
	}

	public void setNoOfContractAdjustments(int noOfContractAdjustments) {
		this.noOfContractAdjustments = noOfContractAdjustments;
	}

	public int getNoOfSoilCounts() {
		return noOfSoilCounts;
	}

	public void setNoOfSoilCounts(int noOfSoilCounts) {
		this.noOfSoilCounts = noOfSoilCounts;
	}

	public int getNoOfContacts() {
		return noOfContacts;
	}

	public void setNoOfContacts(int noOfContacts) {
		this.noOfContacts = noOfContacts;
	}

	public int getNoOfWebOrders() {
		return noOfWebOrders;
	}

	public void setNoOfWebOrders(int noOfWebOrders) {
		this.noOfWebOrders = noOfWebOrders;
	}

	public int getNoOfAccountsReceivables() {
		return noOfAccountsReceivables;
	}

	public void setNoOfAccountsReceivables(int noOfAccountsReceivables) {
		this.noOfAccountsReceivables = noOfAccountsReceivables;
	}

}
