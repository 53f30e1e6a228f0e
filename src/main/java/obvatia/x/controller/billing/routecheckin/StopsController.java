/*
 * Loads the current route's stops into the overview grid. It works out which stops are
 * undeliverable and how many of those have no manual route yet, and opens the visit status, move
 * invoice and signature dialogs for a row. Each dialog gets its input through the ConversationBean
 * under its own form class, and that input is set before the dialog controller's initController
 * runs. The module check and the tab counts are fetched from the server on every call.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.dto.delivery.DTORouteCheckInCounts;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.model.billing.routecheckin.ChangeVisitStatusForm;
import obvatia.x.model.billing.routecheckin.MoveInvoiceForm;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.model.billing.routecheckin.ViewInvoiceSignatureForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class StopsController extends AbstractController<OverviewTableObject, StopsForm> {

	@Inject
	private StopsForm form;

	@Inject
	private ChangeVisitStatusController changeVisitStatusController;

	@Inject
	private MoveInvoiceController moveInvoiceController;

	@Inject
	private ViewInvoiceSignatureController viewInvoiceSignatureController;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		loadTableRecords();
	}

	public void loadTableRecords() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (rc == null) {
			return;
		}
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(), 9);
		try {
			List<Stop> stops = Utils.getProxy().getBillingMgr().genericGetAll(conditions, Stop.class);
			boolean hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
			// The form decides which stops count as undeliverable, and the not-moved count below
			// reuses the same list.
			List<Stop> undeliverableStops = stops.stream().filter(s -> form.isUndeliverableStop(s, hasUNFCustom)).collect(Collectors.toList());
			form.setUndeliverableStops(undeliverableStops);
			// A stop counts as not moved while no manual route has been selected for it.
			form.setCountOfUndeliverableStopsNotMoved(undeliverableStops.stream().filter(s -> s.getManualRouteSelectedInRouteCheckInForUndeliveredStop() == null).count());
			// With showUndeliverableStops set, the grid holds only undeliverable stops, matched by
			// equals. Otherwise it holds every stop.
			form.setObjectsList(stops.stream().filter(s -> !form.isShowUndeliverableStops() || undeliverableStops.contains(s))
					.map(this::createTableObject).collect(Collectors.toList()));
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	// once, where the grid is shown again after Move Invoice moved an invoice to a route with another route number
	public void showMessageDeliveryReprint() {
		// A missing key reads as null and so as false. The flag is cleared before the message is
		// added, so a second call adds nothing.
		if (Boolean.TRUE.equals(conversationBean.get(MoveInvoiceForm.class, "showMessageDeliveryReprint"))) {
			conversationBean.set(MoveInvoiceForm.class, "showMessageDeliveryReprint", false);
			FacesContext.getCurrentInstance().addMessage(null, UtilResources.getMessageFromResourceFile("WebClientX_RouteCheckIn_Res", "moveInvoiceDialog.messageDeliveryReprint", null));
		}
	}

	/**
	 * Each amount combines two stop fields. For example, prebilled COD 30 and charge 5 give 35,
	 * and plus adjustments 10 with minus adjustments 4 give 6. The delivery point fields stay
	 * unset when the stop has none.
	 */
	private OverviewTableObject createTableObject(Stop stop) {
		OverviewTableObject row = new OverviewTableObject(stop);
		row.setID(stop.getID());
		row.setVisitStatus(form.getStopVisitStatus(stop));
		row.setStopType(form.getStopType(stop.getStopType()));
		row.setPaymentMethod(form.getPaymentMethod(stop.getPaymentMethod()));
		row.setStopStatus(form.getStopStatus(stop.getStatus()));
		row.setChargeDeliveryFee(form.getChargeDeliveryFee(stop.getChargeDeliveryFee()));
		row.setPurchaseOrder(form.getStopPurchaseOrder(stop));
		row.setReasonCode(stop.getReasonCode() != null ? stop.getReasonCode().getCode() : null);
		if (stop.getDeliveryPoint() != null) {
			row.setDeliveryPointCode(stop.getDeliveryPoint().getCode());
			row.setDeliveryPointDesc(stop.getDeliveryPoint().getDescription());
		}
		row.setPreBillAmount(stop.getPrebilledAmountCOD() + stop.getPrebilledAmountCharge());
		row.setTotalAdjustments(stop.getTotalPlusAdjustments() - stop.getTotalMinusAdjustments());
		row.setTotalAmount(stop.getTotalAmountCOD() + stop.getTotalAmountCharge());
		row.setTotalAmountUndelivered(stop.getTotalAmountUndeliveredCOD() + stop.getTotalAmountUndeliveredCharge());
		return row;
	}

	// the route's stops with invoice line transactions waiting for approval, as the server counts them, whatever the grid shows
	public void updateTabCount() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		// With no current route, or no counts returned, the tab shows 0.
		DTORouteCheckInCounts counts = rc != null ? RouteCheckInUtils.getCountsForTabsFromDB(rc) : null;
		RouteCheckInUtils.updateTabCount(conversationBean, counts != null ? counts.getNoOfStops() : 0, RouteCheckInDetailsController.TAB_OVERVIEW);
	}

	public void openChangeVisitStatus(OverviewTableObject row) {
		// This dialog receives the row's stop, not the row itself.
		conversationBean.set(ChangeVisitStatusForm.class, "currentObject", row.getSt());
		changeVisitStatusController.initController();
	}

	// the dialog goes on through the undeliverable stops not moved yet
	public void openMoveInvoice(OverviewTableObject row) {
		List<Stop> stopsNotMoved = form.getUndeliverableStops().stream().filter(s -> s.getManualRouteSelectedInRouteCheckInForUndeliveredStop() == null)
				.collect(Collectors.toList());
		conversationBean.set(MoveInvoiceForm.class, "parentTableFilteredList", stopsNotMoved);
		// indexOf gives -1 when the clicked stop is not in the list, for example one that has
		// already been moved.
		conversationBean.set(MoveInvoiceForm.class, "indexOfCurrentObject", stopsNotMoved.indexOf(row.getSt()));
		conversationBean.set(MoveInvoiceForm.class, "currentObject", row.getSt());
		moveInvoiceController.initController();
	}

	public void openInvoiceSignature(OverviewTableObject row) {
		// Unlike the other dialogs, this one gets the whole row rather than its stop.
		conversationBean.set(ViewInvoiceSignatureForm.class, "currentObject", row);
		viewInvoiceSignatureController.initController();
	}

	public boolean canViewInvoiceSignature(OverviewTableObject row) {
		// Returns false when the stop has no header list or none of its headers carries a
		// signature.
		return row.getSt().getInvoiceHeaders() != null && row.getSt().getInvoiceHeaders().stream().anyMatch(ih -> ih.getSignature() != null);
	}

	public void updateCurrentObjectForInvoiceSignature(OverviewTableObject row) {
		form.setCurrentObject(row);
	}

	@Override
	public StopsForm getForm() {
		return form;
	}

	@Override
	public void setForm(StopsForm form) {
		this.form = form;
	}
}
