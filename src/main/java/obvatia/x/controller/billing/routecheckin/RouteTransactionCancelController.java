/*
 * Handles the answer from the route transaction cancel dialog by delegating to the injected
 * ChangeVisitStatusController.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.x.controller.AbstractController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.model.billing.routecheckin.RouteTransactionCancelForm;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteTransactionCancelController extends AbstractController<OverviewTableObject, RouteTransactionCancelForm> {

	@Inject
	private ChangeVisitStatusController changeVisitStatusController;

	@Inject
	private RouteTransactionCancelForm form;

	public RouteTransactionCancelController() {
	}

	@Override
	public RouteTransactionCancelForm getForm() {
		return this.form;
	}

	@Override
	public void setForm(RouteTransactionCancelForm form) {
		this.form = form;
	}

	/**
	 * True continues the stop's visit status change, passing the flag on; false leaves the change
	 * undone and returns to the overview tab.
	 */
	public void rejectRTNotInvAdjProcess(boolean rejectRTNotInvAdj) {
		if (rejectRTNotInvAdj) {

			changeVisitStatusController.changeVisitStatusForStopProcess(rejectRTNotInvAdj);
		}
		else {

			changeVisitStatusController.goToOverviewTab();
		}
	}
}
