/*
 * Backs the move-invoice step of route check-in: it lists the routes an undelivered stop's invoice
 * can be moved to and, on approval, assigns the chosen route to the stop. On initialization the
 * candidate routes are fetched for the current stop and its driving date, reordered so routes
 * sharing the stop's route code come first, and the first one is preselected. Approval rechecks
 * three things before updating the stop and refreshing counts: that settlement has not started,
 * that no finalization is running when the UNFCUSTOM module is active, and that the chosen route
 * is still offered. The stop is read from the conversation bean under the MoveInvoiceForm key,
 * while the route control is read under the RouteCheckInForm key.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.dto.delivery.DTORoute;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.MoveInvoiceForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class MoveInvoiceController extends AbstractController<DTORoute, MoveInvoiceForm> {

	@Inject
	private MoveInvoiceForm form;
	/**
	 * Set once in initController from the module check; when true, approval first asks the billing
	 * manager whether a finalization is in progress.
	 */
	private boolean hasUNFCUSTOM;


	/**
	 * The form is reset before the route list loads, because loading fills the form's route list,
	 * selection and changed flag.
	 */
	public void initController() {
		super.init();
		form.initForm();
		this.loadModulesAndSystemSettings();
		loadNewRouteList();
	}

	private void loadModulesAndSystemSettings() {
		hasUNFCUSTOM = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
	}

	private RouteControl getCurrentRouteControl() {
		Object currentObject = this.getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteControl ? (RouteControl)currentObject : null;
	}

	public String approveRejectAction(boolean approve) {
		RouteControl routeControl = getCurrentRouteControl();
		// A missing route control returns null with no message; a rejection skips the settlement
		// check and the whole approval block, going straight to the next step.
		if (routeControl == null || (approve && !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null))) {
			return null; // approving is only allowed while the route settlement has not started
		}

		try {

			if (approve) {
				if (hasUNFCUSTOM) {//if module UNFC is active check if there is a finalization in progress
					Long minutesFinalizationInProgress = Utils.getProxy().getBillingMgr().getMinutesInProgressForActiveFinalization(form.getRouteSelected().getRouteControlId());
					if(minutesFinalizationInProgress != null) {
						FacesMessage message = UtilResources.getMessageFromResourceFile(
								"WebClientX_RouteCheckIn_Res",
								"moveInvoiceDialog.NewRoute.warningFinalizationInProgress",
								new Object[] {minutesFinalizationInProgress});
						displayError(message.getSummary());
						return null;
					}
				}

				// The list is fetched again instead of reusing the form's copy, so a route that
				// stopped being offered after the dialog opened is detected here.
				List<DTORoute> newRouteList = Utils.getProxy().getDeliveryMgr().getNewRoutesForMovingInvoiceInRouteCheckIn(getCurrentStop().getID(), ABSDateUtils.fromDateToLong(getCurrentStop().getRouteControl().getDrivingDate()));
				if (!newRouteList.stream().anyMatch(r -> r.getRouteControlId() == form.getRouteSelected().getRouteControlId())) { //check if the selected route is still available in the current list
					FacesMessage message = UtilResources.getMessageFromResourceFile("WebClientX_RouteCheckIn_Res", "moveInvoiceDialog.NewRoute.warningMessageRouteTransferred", null );
					displayError(message.getSummary());
					// The fresh list replaces the form's list and preselects its first route, so
					// the user can retry with a current choice.
					updateNewRouteList(newRouteList);
					return null;
				}
				
				// Stored for a later page: true when the chosen route number differs from the
				// number of the stop's current route.
				conversationBean.set(MoveInvoiceForm.class, "showMessageDeliveryReprint",getCurrentStop().getRouteControl().getRoute().getRouteNumber() != form.getRouteSelected().getNumber());
				getCurrentStop().setManualRouteSelectedInRouteCheckInForUndeliveredStop(form.getRouteSelected());											
				Utils.getProxy().getBillingMgr().updateRouteTransactionWithNewRouteControlForUndeliverableStop(getCurrentStop().getID(), form.getRouteSelected().getRouteControlId());
				RouteCheckInUtils.refreshCounts(conversationBean);
			}
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
		// Reached after a rejection, a completed approval, or an exception handled above; the
		// form's next step takes precedence over the redirect to the details overview, which opens
		// on tab index 1.
		if (form.hasNext()) {
			return form.next();
		}

		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect() + "&tabIndexID=1";
	}

	@Override
	public MoveInvoiceForm getForm() {
		return form;
	}

	@Override
	public void setForm(MoveInvoiceForm form) {
		this.form = form;
	}

	public void loadNewRouteList() {
		try {
			List<DTORoute> newRouteList = Utils.getProxy().getDeliveryMgr().getNewRoutesForMovingInvoiceInRouteCheckIn(getCurrentStop().getID(), ABSDateUtils.fromDateToLong(getCurrentStop().getRouteControl().getDrivingDate()));
			updateNewRouteList(newRouteList);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
	}

	/**
	 * Example: routes A (code 10), B (code 20) and C (code 10) for a stop on code 10 are split
	 * into [B] and [A, C]; index 1 is taken as the matches, so the result is [A, C, B] and A is
	 * preselected. An empty input clears the list and leaves the selection and the changed flag
	 * unchanged.
	 */
	private void updateNewRouteList(List<DTORoute> newRouteList) {
		// routes with the same route code as the current stop come first
		List<List<DTORoute>> subSets = new ArrayList<>(newRouteList.stream().collect(Collectors.partitioningBy(this::isRouteStopCodeEqualToRouteCode)).values());
		List<DTORoute> sortedList = subSets.get(1);
		sortedList.addAll(subSets.get(0));

		if (!sortedList.isEmpty()) {
			form.setValuesChanged(true);
			form.setNewRouteList(sortedList);
			form.setRouteSelected(sortedList.get(0));
		} else {
			form.setNewRouteList(null);
		}
	}

	private boolean isRouteStopCodeEqualToRouteCode(DTORoute r) {
		return getCurrentStop().getRouteControl().getRoute().getRouteCode().equals(r.getRouteCode());
	}

	public Stop getCurrentStop() {
		return (Stop)conversationBean.get(MoveInvoiceForm.class, "currentObject");
	}


	public List<DTORoute> getDtoRouteList() {
		return form.getNewRouteList();
	}
	
	/**
	 * The message is set before the client-side dialog with widget variable errorDlg is shown, so
	 * the dialog shows the new text.
	 */
	public void displayError(String message) {
		form.setMessage(message);
		PrimeFaces.current().executeScript("PF('errorDlg').show()");
	}
}
