/*
 * Backs a dialog that marks a stop as unable to deliver and picks a reason code for it. initForm
 * must run first. It loads the stop from the conversation bean and snapshots the original flag and
 * reason code ID. chgDelivery clears the selected reason, and showSavePanel compares the current
 * selection with the snapshot to decide whether saving is offered.
 * showRouteTransactionCancelDialog has the injected RouteTransactionCancelForm load route
 * transactions for the stop, and it opens a client dialog when there are any.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.DTONumber;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import java.util.ArrayList;
import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class ChangeVisitStatusForm extends GenericTableForm<OverviewTableObject> {

	@Inject private RouteTransactionCancelForm routeTransactionCancelForm;
	
	private Stop currentStop;
	private boolean unableToDeliver;
	private ReasonCode reasonCode;
	/**
	 * Snapshot taken in initForm, used by showSavePanel to detect a change.
	 */
	private boolean origUnableToDeliver;
	private long origReasonCodeId;

	private List<ReasonCode> lstReasonCodesVisitStatus = new ArrayList<ReasonCode>();
	private String lblRouteInfo;
	private List<DTONumber> routeTransactionCancelList;

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	@Override
	public void initForm() {
		valuesChanged = false;
		unableToDeliver = false;
		currentStop = (Stop) conversationBean.get(ChangeVisitStatusForm.class, "currentObject");
		// -1 stands for "no reason code", used both when there is no stop and when the stop has no
		// reason.
		long reasonCodeId = (currentStop != null && currentStop.getReasonCode() != null) ? currentStop.getReasonCode().getID() : -1;
		// After initForm, reasonCode is never null; with no code it holds ID -1.
		reasonCode = new ReasonCode(reasonCodeId);
		// Only a positive ID counts as originally unable to deliver, so an ID of 0 is treated like
		// no code.
		if (reasonCodeId > 0) {
			unableToDeliver = true;
		}
		origUnableToDeliver = unableToDeliver;
		origReasonCodeId = reasonCodeId;
	}

	@Override
	public String getTableFormTitle() {
		return null;
	}

	public Stop getCurrentStop() {
		return currentStop;
	}

	public boolean isUnableToDeliver() {
		return unableToDeliver;
	}

	public void setUnableToDeliver(boolean unableToDeliver) {
		this.unableToDeliver = unableToDeliver;
	}

	public List<ReasonCode> getLstReasonCodesVisitStatus() {
		return lstReasonCodesVisitStatus;
	}

	public void setLstReasonCodesVisitStatus(List<ReasonCode> lstReasonCodesVisitStatus) {
		this.lstReasonCodesVisitStatus = lstReasonCodesVisitStatus;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

	public boolean isOrigUnableToDeliver() {
		return origUnableToDeliver;
	}

	public void setOrigUnableToDeliver(boolean origUnableToDeliver) {
		this.origUnableToDeliver = origUnableToDeliver;
	}

	public long getOrigReasonCodeId() {
		return origReasonCodeId;
	}

	public void setOrigReasonCodeId(long origReasonCodeId) {
		this.origReasonCodeId = origReasonCodeId;
	}

	/**
	 * Toggling delivery drops any chosen reason by resetting the selection to ID -1.
	 */
	public void chgDelivery() {
		setValuesChanged(true);
		reasonCode = new ReasonCode(-1);
	}

	public boolean showSavePanel() {
		// Worked example: if the stop was originally unable to deliver with code 5, choosing 7
		// gives true and keeping 5 gives false. Resetting to -1 also gives true, since -1 differs
		// from 5. If it was originally deliverable, choosing code 3 gives true and -1 gives false.
		if (origUnableToDeliver && reasonCode != null && origReasonCodeId != reasonCode.getID()) {
			return true;
		} else if (!origUnableToDeliver && reasonCode != null && reasonCode.getID() > 0) {
			return true;
		}
		return false;
	}

	public String getLblRouteInfo() {
		// The label is rebuilt on every call. Without a stop, it returns the last label built, or
		// null if none was ever built.
		if (currentStop != null) {
			lblRouteInfo = currentStop.getRouteControl().getRoute().getRouteNumber() + " - "
					+ currentStop.getRouteControl().getRoute().getDescription();
		}
		return lblRouteInfo;
	}

	public List<DTONumber> getRouteTransactionCancelList() {
		return routeTransactionCancelList;
	}

	public void setRouteTransactionCancelList(List<DTONumber> routeTransactionCancelList) {
		this.routeTransactionCancelList = routeTransactionCancelList;
	}

	public boolean showRouteTransactionCancelDialog() {
		// Needs currentStop to be set, since its ID selects the transactions. The returned count
		// alone decides whether the dialog is shown.
		int rtCancelListSize = routeTransactionCancelForm.loadRouteTransactionsToBeCancelList(currentStop.getID());
		boolean showRTCancelDialog = rtCancelListSize > 0;
		if (showRTCancelDialog) {
			// Runs on the client and opens the widget registered as
			// idRouteTransactionCancelDialog.
			PrimeFaces.current().executeScript("PF('idRouteTransactionCancelDialog').show();");
		}
		return showRTCancelDialog;
	}
}
