// Stand-in for the application server's shared library: an invoice line with its adjustment transaction's data.
package obvatia.dto.billing;

import obvatia.bl.PersistentObject;

public class DTOInvoiceLineForInvoiceAdj extends PersistentObject {

	private long lineNumber;
	private long invoiceLineTypeId;
	private String invoiceLineTypeDesc;
	private long wearerNumber;
	private String wearerName;
	private long billedQty;
	private long deliveredQty;
	private double amount;
	private long routeTransactionId;
	private long mobileDeviceId;
	private long systemUserID;
	private long adjustedQty;
	private long adjustedDeliveredQty;
	private double adjustedAmount;
	private String approvalStatus;
	private String rtReasonCodeDescr;
	private boolean routeTransactionLinkedToExistingInvoiceLine;

	public long getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}

	public long getInvoiceLineTypeId() {
		return invoiceLineTypeId;
	}

	public void setInvoiceLineTypeId(long invoiceLineTypeId) {
		this.invoiceLineTypeId = invoiceLineTypeId;
	}

	public String getInvoiceLineTypeDesc() {
		return invoiceLineTypeDesc;
	}

	public void setInvoiceLineTypeDesc(String invoiceLineTypeDesc) {
		this.invoiceLineTypeDesc = invoiceLineTypeDesc;
	}

	public long getWearerNumber() {
		return wearerNumber;
	}

	public void setWearerNumber(long wearerNumber) {
		this.wearerNumber = wearerNumber;
	}

	public String getWearerName() {
		return wearerName;
	}

	public void setWearerName(String wearerName) {
		this.wearerName = wearerName;
	}

	public long getBilledQty() {
		return billedQty;
	}

	public void setBilledQty(long billedQty) {
		this.billedQty = billedQty;
	}

	public long getDeliveredQty() {
		return deliveredQty;
	}

	public void setDeliveredQty(long deliveredQty) {
		this.deliveredQty = deliveredQty;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getRouteTransactionId() {
		return routeTransactionId;
	}

	public void setRouteTransactionId(long routeTransactionId) {
		this.routeTransactionId = routeTransactionId;
	}

	public long getMobileDeviceId() {
		return mobileDeviceId;
	}

	public void setMobileDeviceId(long mobileDeviceId) {
		this.mobileDeviceId = mobileDeviceId;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public long getAdjustedQty() {
		return adjustedQty;
	}

	public void setAdjustedQty(long adjustedQty) {
		this.adjustedQty = adjustedQty;
	}

	public long getAdjustedDeliveredQty() {
		return adjustedDeliveredQty;
	}

	public void setAdjustedDeliveredQty(long adjustedDeliveredQty) {
		this.adjustedDeliveredQty = adjustedDeliveredQty;
	}

	public double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getRtReasonCodeDescr() {
		return rtReasonCodeDescr;
	}

	public void setRtReasonCodeDescr(String rtReasonCodeDescr) {
		this.rtReasonCodeDescr = rtReasonCodeDescr;
	}

	public boolean isRouteTransactionLinkedToExistingInvoiceLine() {
		return routeTransactionLinkedToExistingInvoiceLine;
	}

	public void setRouteTransactionLinkedToExistingInvoiceLine(boolean routeTransactionLinkedToExistingInvoiceLine) {
		this.routeTransactionLinkedToExistingInvoiceLine = routeTransactionLinkedToExistingInvoiceLine;
	}
}
