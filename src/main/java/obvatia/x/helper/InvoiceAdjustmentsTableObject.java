/*
 * A grid row that wraps one route transaction and carries display values that are set from
 * outside; nothing here computes them. The transaction is fixed at construction. Every other field
 * starts as null or 0.0 until set. The cell-blank map is created once per row and handed out as
 * the live map, so callers mark cells by putting into it directly.
 */
package obvatia.x.helper;

import obvatia.bl.billing.RouteTransaction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A row of the invoice adjustments grid: its route transaction and the values computed for the screen.
 */
public class InvoiceAdjustmentsTableObject implements Serializable {

	/**
	 * Fixed for the row's life. equals and hashCode are not overridden, so the row's identity in
	 * sets and lists is plain object identity, as in GenericTableForm's changed-row set.
	 */
	private final RouteTransaction rt;
	/**
	 * String keys with a Boolean each. A missing key gives null from get, not false.
	 * getGridInvAdjCellBlankMap returns this same map, so puts from outside change the row.
	 */
	private final Map<String, Boolean> gridInvAdjCellBlankMap = new HashMap<>();

	/**
	 * Codes and descriptions (delivery point, size, finMeth) are kept as separate strings, each
	 * set on its own.
	 */
	private String transactionTypeDesc;
	private String wearerName;
	private String wearerNumber;
	private String deliveryPointCode;
	private String deliveryPointDesc;
	private String sizeCode;
	private String sizeDesc;
	private String finMethCode;
	private String finMethDesc;
	private String invoiceLineTypeDesc;
	/**
	 * Prebilled values sit beside their adjusted or new counterparts. As doubles they start at
	 * 0.0, which looks the same as a value set to zero.
	 */
	private double prebilledAmount;
	private double adjustedAmt;
	private double prebilledBilledQty;
	private double newBilledQty;
	private double prebilledDeliveredQty;
	private double newDeliveredQty;
	/**
	 * Held as text, so any number formatting is done before it is set.
	 */
	private String percentage;
	private String billingMethod;
	private String adjustmentSource;

	public InvoiceAdjustmentsTableObject(RouteTransaction rt) {
		this.rt = rt;
	}

	public RouteTransaction getRt() {
		return rt;
	}

	public Map<String, Boolean> getGridInvAdjCellBlankMap() {
		return gridInvAdjCellBlankMap;
	}

	public String getTransactionTypeDesc() {
		return transactionTypeDesc;
	}

	public void setTransactionTypeDesc(String transactionTypeDesc) {
		this.transactionTypeDesc = transactionTypeDesc;
	}

	public String getWearerName() {
		return wearerName;
	}

	public void setWearerName(String wearerName) {
		this.wearerName = wearerName;
	}

	public String getWearerNumber() {
		return wearerNumber;
	}

	public void setWearerNumber(String wearerNumber) {
		this.wearerNumber = wearerNumber;
	}

	public String getDeliveryPointCode() {
		return deliveryPointCode;
	}

	public void setDeliveryPointCode(String deliveryPointCode) {
		this.deliveryPointCode = deliveryPointCode;
	}

	public String getDeliveryPointDesc() {
		return deliveryPointDesc;
	}

	public void setDeliveryPointDesc(String deliveryPointDesc) {
		this.deliveryPointDesc = deliveryPointDesc;
	}

	public String getSizeCode() {
		return sizeCode;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}

	public String getSizeDesc() {
		return sizeDesc;
	}

	public void setSizeDesc(String sizeDesc) {
		this.sizeDesc = sizeDesc;
	}

	public String getFinMethCode() {
		return finMethCode;
	}

	public void setFinMethCode(String finMethCode) {
		this.finMethCode = finMethCode;
	}

	public String getFinMethDesc() {
		return finMethDesc;
	}

	public void setFinMethDesc(String finMethDesc) {
		this.finMethDesc = finMethDesc;
	}

	public String getInvoiceLineTypeDesc() {
		return invoiceLineTypeDesc;
	}

	public void setInvoiceLineTypeDesc(String invoiceLineTypeDesc) {
		this.invoiceLineTypeDesc = invoiceLineTypeDesc;
	}

	public double getPrebilledAmount() {
		return prebilledAmount;
	}

	public void setPrebilledAmount(double prebilledAmount) {
		this.prebilledAmount = prebilledAmount;
	}

	public double getAdjustedAmt() {
		return adjustedAmt;
	}

	public void setAdjustedAmt(double adjustedAmt) {
		this.adjustedAmt = adjustedAmt;
	}

	public double getPrebilledBilledQty() {
		return prebilledBilledQty;
	}

	public void setPrebilledBilledQty(double prebilledBilledQty) {
		this.prebilledBilledQty = prebilledBilledQty;
	}

	public double getNewBilledQty() {
		return newBilledQty;
	}

	public void setNewBilledQty(double newBilledQty) {
		this.newBilledQty = newBilledQty;
	}

	public double getPrebilledDeliveredQty() {
		return prebilledDeliveredQty;
	}

	public void setPrebilledDeliveredQty(double prebilledDeliveredQty) {
		this.prebilledDeliveredQty = prebilledDeliveredQty;
	}

	public double getNewDeliveredQty() {
		return newDeliveredQty;
	}

	public void setNewDeliveredQty(double newDeliveredQty) {
		this.newDeliveredQty = newDeliveredQty;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getBillingMethod() {
		return billingMethod;
	}

	public void setBillingMethod(String billingMethod) {
		this.billingMethod = billingMethod;
	}

	public String getAdjustmentSource() {
		return adjustmentSource;
	}

	public void setAdjustmentSource(String adjustmentSource) {
		this.adjustmentSource = adjustmentSource;
	}

}
