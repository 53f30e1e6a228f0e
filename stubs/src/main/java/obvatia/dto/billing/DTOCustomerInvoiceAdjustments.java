// Stand-in for the application server's shared library: a customer of the route's invoice adjustments.
package obvatia.dto.billing;

import java.io.Serializable;

public class DTOCustomerInvoiceAdjustments implements Serializable {

	private long customerId;
	private String customerNumber;
	private String customerName;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

}
