/*
 * Holds one row of an overview table: the Stop it describes plus display values such as visit
 * status, amounts, reason code, delivery point and visit address. The constructor stores only the
 * stop. Every other field keeps its Java default (null for strings and the date, 0.0 for amounts)
 * until a caller fills it through the setters. Two rows compare equal when the superclass says so,
 * their classes match exactly, and their stops have the same ID. The hash combines the superclass
 * hash with a hash of the stop object.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Stop;

import java.util.Date;
import java.util.Objects;

public class OverviewTableObject extends PersistentObject{
	/**
	 * The stop backing this row; equals compares rows through this stop's ID.
	 */
	private Stop st;
	private String visitStatus;
	/**
	 * The amounts are stored exactly as set. Nothing in this class derives totalAmount from
	 * preBillAmount and totalAdjustments, so callers must keep them consistent.
	 */
	private double preBillAmount;
	private double totalAdjustments;
	private double totalAmount;
	/**
	 * The reason code is kept as display text, not as a ReasonCode object.
	 */
	private String reasonCode;
	private String deliveryPointCode;
	private String deliveryPointDesc;
	private String stopType;
	private String paymentMethod;
	/**
	 * The Date is stored and returned by reference, so mutating the returned instance changes this
	 * row.
	 */
	private Date contractEndDate;
	private String stopStatus;
	private String chargeDeliveryFee;
	private String visitAddressStreet;
	private String visitAddressStreet2;
	private String visitAddressCity;
	private String visitAddressZipCode;
	private String visitAddressState;
	private double totalAmountUndelivered;
	private String purchaseOrder;
	
	public OverviewTableObject(Stop st){
		this.st = st;
	}
	
	public void fillDefaultValues(){

	}
	
	public Stop getSt() {
		return st;
	}

	public void setSt(Stop st) {
		this.st = st;
	}

	public String getVisitStatus() {
		return visitStatus;
	}

	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}

	public double getPreBillAmount() {
		return preBillAmount;
	}

	public void setPreBillAmount(double preBillAmount) {
		this.preBillAmount = preBillAmount;
	}

	public double getTotalAdjustments() {
		return totalAdjustments;
	}

	public void setTotalAdjustments(double totalAdjustments) {
		this.totalAdjustments = totalAdjustments;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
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

	public String getStopType() {
		return stopType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getStopStatus() {
		return stopStatus;
	}

	public void setStopStatus(String stopStatus) {
		this.stopStatus = stopStatus;
	}

	public String getChargeDeliveryFee() {
		return chargeDeliveryFee;
	}

	public void setChargeDeliveryFee(String chargeDeliveryFee) {
		this.chargeDeliveryFee = chargeDeliveryFee;
	}

	public String getVisitAddressStreet() {
		return visitAddressStreet;
	}

	public void setVisitAddressStreet(String visitAddressStreet) {
		this.visitAddressStreet = visitAddressStreet;
	}

	public String getVisitAddressStreet2() {
		return visitAddressStreet2;
	}

	public void setVisitAddressStreet2(String visitAddressStreet2) {
		this.visitAddressStreet2 = visitAddressStreet2;
	}

	public String getVisitAddressCity() {
		return visitAddressCity;
	}

	public void setVisitAddressCity(String visitAddressCity) {
		this.visitAddressCity = visitAddressCity;
	}

	public String getVisitAddressZipCode() {
		return visitAddressZipCode;
	}

	public void setVisitAddressZipCode(String visitAddressZipCode) {
		this.visitAddressZipCode = visitAddressZipCode;
	}

	public String getVisitAddressState() {
		return visitAddressState;
	}

	public void setVisitAddressState(String visitAddressState) {
		this.visitAddressState = visitAddressState;
	}

	public double getTotalAmountUndelivered() {
		return totalAmountUndelivered;
	}

	public void setTotalAmountUndelivered(double totalAmountUndelivered) {
		this.totalAmountUndelivered = totalAmountUndelivered;
	}

	public Date getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(Date contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	@Override
	public int hashCode() {
		// Worked example: with a superclass hash of 7 and a null stop, Objects.hash(null) is 31,
		// giving 31*7 + 31 = 248.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + Objects.hash(st);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The exact class check means a subclass instance never equals a plain
		// OverviewTableObject, even with the same stop.
		if (!super.equals(obj) || getClass() != obj.getClass())
			return false;
		OverviewTableObject other = (OverviewTableObject) obj;
		// Reads the ID from both stops, so a row whose st is null throws NullPointerException
		// here.
		return Objects.equals(st.getID(), other.st.getID());
	}

	public String getPurchaseOrder() {
		return purchaseOrder;
	}

	public void setPurchaseOrder(String purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

}
