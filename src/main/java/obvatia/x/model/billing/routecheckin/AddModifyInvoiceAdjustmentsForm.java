/*
 * Dialog form for adding or modifying one invoice adjustment transaction. initForm reads the
 * transaction from the conversation, copies its quantities and amount into editable fields,
 * remembers the starting amount and reason code, and computes the lowest quantity and amount
 * allowed. The mode and parent transaction are set from outside, and the parent must be in place
 * before initForm because the minimums read it.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.RouteTransaction;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;
import obvatia.x.util.Utils;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class AddModifyInvoiceAdjustmentsForm extends GenericForm<RouteTransaction> {

	public enum Mode {
		ADD, MODIFY
	}

	private Mode mode;
	private RouteTransaction parentRouteTransaction;
	private long adjustedQty;
	private long adjustedDeliveredQty;
	private long minAdjustedQty;
	private double adjustedAmount;
	private double minAdjustedAmount;
	/**
	 * Set once per initForm to the loaded amount; setAdjustedAmount leaves it unchanged.
	 */
	private double origAdjustedAmount;
	private long prevReasonCodeID;

	/**
	 * The transaction to add or modify is under (AddModifyInvoiceAdjustmentsForm, "currentObject").
	 */
	@Override
	public void initForm() {
		// Reset first, so a dialog opened again starts unchanged even when no transaction is
		// stored.
		valuesChanged = false;
		currentObject = (RouteTransaction) conversationBean.get(AddModifyInvoiceAdjustmentsForm.class, "currentObject");
		if (currentObject == null) {
			// With no transaction, the other fields keep their values from the previous use of
			// this form.
			return;
		}
		adjustedQty = currentObject.getNumberValue1();
		adjustedDeliveredQty = currentObject.getNumberValue2();
		adjustedAmount = currentObject.getDoubleValue1();
		origAdjustedAmount = adjustedAmount;
		// -1 stands for no reason code.
		prevReasonCodeID = currentObject.getReasonCode() != null ? currentObject.getReasonCode().getID() : -1L;
		// a line cannot be adjusted below zero, with the adjustment it is made on top of
		InvoiceLine il = currentObject.getInvoiceLine();
		// A line counts as linked only if it exists and has a positive id, so an unsaved line adds
		// nothing to the minimums.
		boolean linked = il != null && il.getID() > 0;
		// E.g. billed quantity 5 and parent quantity 2 give a minimum of -7. With a line amount of
		// 40.0 and no parent, the amount minimum is -40.0.
		minAdjustedQty = -((linked ? il.getBilledQty() : 0) + (parentRouteTransaction != null ? parentRouteTransaction.getNumberValue1() : 0));
		minAdjustedAmount = -((linked ? il.getAmount() : 0) + (parentRouteTransaction != null ? parentRouteTransaction.getDoubleValue1() : 0));
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	/**
	 * A sales note's line is rebilled only with a quantity.
	 */
	public boolean blockRebillSalesNote(InvoiceLine invoiceLine) {
		// True for invoice type 4 with a zero adjusted quantity. A null header never blocks.
		return currentObject.getInvoiceHeader() != null && currentObject.getInvoiceHeader().getInvoiceType() == 4 && adjustedQty == 0;
	}

	public boolean hasUNFCustom() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
	}

	public RouteTransaction getCurrentRouteTransaction() {
		return currentObject;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setParentRouteTransaction(RouteTransaction parentRouteTransaction) {
		this.parentRouteTransaction = parentRouteTransaction;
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

	public long getMinAdjustedQty() {
		return minAdjustedQty;
	}

	public double getMinAdjustedAmount() {
		return minAdjustedAmount;
	}

	public double getOrigAdjustedAmount() {
		return origAdjustedAmount;
	}

	public long getPrevReasonCodeID() {
		return prevReasonCodeID;
	}
}
