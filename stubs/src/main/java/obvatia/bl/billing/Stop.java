// Stand-in for the application server's shared library: a stop of a route control.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.delivery.DTORoute;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Stop extends PersistentObject {

	private RouteControl routeControl;
	private Customer customer;
	private DeliveryPoint deliveryPoint;
	private int status;
	private int stopType;
	private int paymentMethod;
	private int chargeDeliveryFee;
	private Date arrivalTime;
	private ReasonCode reasonCode;
	private List<InvoiceHeader> invoiceHeaders = new ArrayList<>();
	private DTORoute manualRouteSelectedInRouteCheckInForUndeliveredStop;
	private int noOfTransactionsForApproval;
	private int noOfOrderTransactions;
	private int countPendingInvoiceLineTransactions;
	private double prebilledAmountCOD;
	private double prebilledAmountCharge;
	private double lossAndRuinAmnt;
	private double totalPlusAdjustments;
	private double totalMinusAdjustments;
	private double totalAmountCOD;
	private double totalAmountCharge;
	private double cashCollected;
	private double totalAmountUndeliveredCOD;
	private double totalAmountUndeliveredCharge;

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public DeliveryPoint getDeliveryPoint() {
		return deliveryPoint;
	}

	public void setDeliveryPoint(DeliveryPoint deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStopType() {
		return stopType;
	}

	public void setStopType(int stopType) {
		this.stopType = stopType;
	}

	public int getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(int paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public int getChargeDeliveryFee() {
		return chargeDeliveryFee;
	}

	public void setChargeDeliveryFee(int chargeDeliveryFee) {
		this.chargeDeliveryFee = chargeDeliveryFee;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

	public List<InvoiceHeader> getInvoiceHeaders() {
		return invoiceHeaders;
	}

	public void setInvoiceHeaders(List<InvoiceHeader> invoiceHeaders) {
		this.invoiceHeaders = invoiceHeaders;
	}

	public DTORoute getManualRouteSelectedInRouteCheckInForUndeliveredStop() {
		return manualRouteSelectedInRouteCheckInForUndeliveredStop;
	}

	public void setManualRouteSelectedInRouteCheckInForUndeliveredStop(DTORoute manualRouteSelectedInRouteCheckInForUndeliveredStop) {
		this.manualRouteSelectedInRouteCheckInForUndeliveredStop = manualRouteSelectedInRouteCheckInForUndeliveredStop;
	}

	public int getNoOfTransactionsForApproval() {
		return noOfTransactionsForApproval;
	}

	public void setNoOfTransactionsForApproval(int noOfTransactionsForApproval) {
		this.noOfTransactionsForApproval = noOfTransactionsForApproval;
	}

	public int getNoOfOrderTransactions() {
		return noOfOrderTransactions;
	}

	public void setNoOfOrderTransactions(int noOfOrderTransactions) {
		this.noOfOrderTransactions = noOfOrderTransactions;
	}

	public int getCountPendingInvoiceLineTransactions() {
		return countPendingInvoiceLineTransactions;
	}

	public void setCountPendingInvoiceLineTransactions(int countPendingInvoiceLineTransactions) {
		this.countPendingInvoiceLineTransactions = countPendingInvoiceLineTransactions;
	}

	public double getPrebilledAmountCOD() {
		return prebilledAmountCOD;
	}

	public void setPrebilledAmountCOD(double prebilledAmountCOD) {
		this.prebilledAmountCOD = prebilledAmountCOD;
	}

	public double getPrebilledAmountCharge() {
		return prebilledAmountCharge;
	}

	public void setPrebilledAmountCharge(double prebilledAmountCharge) {
		this.prebilledAmountCharge = prebilledAmountCharge;
	}

	public double getLossAndRuinAmnt() {
		return lossAndRuinAmnt;
	}

	public void setLossAndRuinAmnt(double lossAndRuinAmnt) {
		this.lossAndRuinAmnt = lossAndRuinAmnt;
	}

	public double getTotalPlusAdjustments() {
		return totalPlusAdjustments;
	}

	public void setTotalPlusAdjustments(double totalPlusAdjustments) {
		this.totalPlusAdjustments = totalPlusAdjustments;
	}

	public double getTotalMinusAdjustments() {
		return totalMinusAdjustments;
	}

	public void setTotalMinusAdjustments(double totalMinusAdjustments) {
		this.totalMinusAdjustments = totalMinusAdjustments;
	}

	public double getTotalAmountCOD() {
		return totalAmountCOD;
	}

	public void setTotalAmountCOD(double totalAmountCOD) {
		this.totalAmountCOD = totalAmountCOD;
	}

	public double getTotalAmountCharge() {
		return totalAmountCharge;
	}

	public void setTotalAmountCharge(double totalAmountCharge) {
		this.totalAmountCharge = totalAmountCharge;
	}

	public double getCashCollected() {
		return cashCollected;
	}

	public void setCashCollected(double cashCollected) {
		this.cashCollected = cashCollected;
	}

	public double getTotalAmountUndeliveredCOD() {
		return totalAmountUndeliveredCOD;
	}

	public void setTotalAmountUndeliveredCOD(double totalAmountUndeliveredCOD) {
		this.totalAmountUndeliveredCOD = totalAmountUndeliveredCOD;
	}

	public double getTotalAmountUndeliveredCharge() {
		return totalAmountUndeliveredCharge;
	}

	public void setTotalAmountUndeliveredCharge(double totalAmountUndeliveredCharge) {
		this.totalAmountUndeliveredCharge = totalAmountUndeliveredCharge;
	}

}
