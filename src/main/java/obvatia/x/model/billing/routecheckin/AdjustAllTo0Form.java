/*
 * Dialog form for adjusting an invoice to zero. initForm takes the prepared route transaction from
 * the conversation and clears the rebill choice. The reason code list and the selected code are
 * set from outside and kept across initForm calls.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class AdjustAllTo0Form extends GenericForm<RouteTransaction> {

	private List<ReasonCode> reasonCodeList;
	private ReasonCode reasonCodeSelected;
	private boolean reBill;

	/**
	 * The invoice's transaction to recreate is under (AdjustAllTo0Form, "currentObject").
	 */
	@Override
	public void initForm() {
		// Read again on each initForm, so the dialog follows whichever transaction was stored
		// last, or null if none.
		currentObject = (RouteTransaction) conversationBean.get(AdjustAllTo0Form.class, "currentObject");
		reBill = false;
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public RouteTransaction getCurrentRouteTransaction() {
		return currentObject;
	}

	public List<ReasonCode> getReasonCodeList() {
		return reasonCodeList;
	}

	public void setReasonCodeList(List<ReasonCode> reasonCodeList) {
		this.reasonCodeList = reasonCodeList;
	}

	public ReasonCode getReasonCodeSelected() {
		return reasonCodeSelected;
	}

	public void setReasonCodeSelected(ReasonCode reasonCodeSelected) {
		this.reasonCodeSelected = reasonCodeSelected;
	}

	public boolean isReBill() {
		return reBill;
	}

	public void setReBill(boolean reBill) {
		this.reBill = reBill;
	}
}
