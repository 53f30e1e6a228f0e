// Stand-in for the application server's shared library: an invoice line of a product.
package obvatia.bl.billing;

import obvatia.bl.customer.WearerEmployment;
import obvatia.bl.garment.FinishingMethod;
import obvatia.bl.garment.SizeDefinition;

public class InvoiceLineProduct extends InvoiceLine {

	private WearerEmployment wearerEmployment;
	private String salesWearerName;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private long deliveredQty;
	private int billingMethod;

	public WearerEmployment getWearerEmployment() {
		return wearerEmployment;
	}

	public void setWearerEmployment(WearerEmployment wearerEmployment) {
		this.wearerEmployment = wearerEmployment;
	}

	public String getSalesWearerName() {
		return salesWearerName;
	}

	public void setSalesWearerName(String salesWearerName) {
		this.salesWearerName = salesWearerName;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	public long getDeliveredQty() {
		return deliveredQty;
	}

	public void setDeliveredQty(long deliveredQty) {
		this.deliveredQty = deliveredQty;
	}

	public int getBillingMethod() {
		return billingMethod;
	}

	public void setBillingMethod(int billingMethod) {
		this.billingMethod = billingMethod;
	}

}
