/*
 * Loads the current route's adjustment transactions, those with type IDs 701 to 707, into the
 * invoice adjustments grid, and stores the approvals and edits made there. loadTableRecords fills
 * the form's full list, reason-code map, customer list and filtered rows, then refreshes the tab
 * count. A successful save ends in discardChanges, which reloads, so the grid is rebuilt from the
 * server after each stored change. The route control comes from the ConversationBean, and
 * openInvoiceDetails hands the chosen invoice header and tab index on through it. Saving and
 * marking reviewed do nothing unless isSettlementNotStarted returns true.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.dto.billing.DTOCustomerInvoiceAdjustments;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.routecheckin.InvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class InvoiceAdjustmentsController extends AbstractController<InvoiceAdjustmentsTableObject, InvoiceAdjustmentsForm> {

	@Inject
	private InvoiceAdjustmentsForm form;

	@Inject
	private RouteCheckInDetailsController routeCheckInDetailsController;

	/**
	 * Read once in init and passed to the reason-code mapping, so it must be set before
	 * loadTableRecords runs.
	 */
	private boolean hasUNFCustom;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
		loadTableRecords();
	}

	/**
	 * Without a current route control this returns before touching the form, so the grid and the
	 * tab count keep their previous values.
	 */
	public void loadTableRecords() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (rc == null) {
			return;
		}
		// With no extra info, the reviewed flag keeps whatever value the form held before.
		if (rc.getRouteControlExtraInfo() != null) {
			form.setReviewed(rc.getRouteControlExtraInfo().isInvoiceAdjustmentReview());
		}
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(), 9);
		try {
			// Both bounds are inclusive: type IDs 701 and 707 are kept, and 700 and 708 are
			// dropped. Every list below is built from this subset.
			List<RouteTransaction> data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransaction.class).stream()
					.filter(rt -> rt.getRouteTransactionType().getID() >= 701L && rt.getRouteTransactionType().getID() <= 707L).collect(Collectors.toList());
			// This is the full list, not the filtered rows, so the tab count and the customer
			// choices ignore the grid's checkboxes.
			form.setAllAdjustments(data);
			form.setRouteTransTypeIdReasonCodeMap(RouteCheckInUtils.getReasonCodesByTransTypeMap(data, hasUNFCustom));
			form.setCustomerList(getCustomers(data));
			// Built from every adjustment, so a shown row can still find its chain's original when
			// that original is filtered out of the grid.
			Map<Long, RouteTransaction> nbValue9RtMap = getOriginalTransactionsByNrValue9(data);
			form.setObjectsList(data.stream().filter(this::isShown)
					.map(rt -> RouteCheckInUtils.createInvoiceAdjustmentTableObject(rt, nbValue9RtMap)).collect(Collectors.toList()));
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		// This also runs after a failed fetch, and then counts whatever list the form held before.
		updateTabCount();
	}

	// the chain's original transaction is its first one
	private static Map<Long, RouteTransaction> getOriginalTransactionsByNrValue9(List<RouteTransaction> data) {
		Map<Long, RouteTransaction> map = new HashMap<>();
		// A value of 0 or less puts a transaction in no chain. On a clash, merge keeps the lower
		// ID: for example, IDs 205 and 203 that share value 7 leave 203 under key 7.
		data.stream().filter(rt -> rt.getNumberValue9() > 0)
				.forEach(rt -> map.merge(rt.getNumberValue9(), rt, (a, b) -> a.getID() < b.getID() ? a : b));
		return map;
	}

	/**
	 * Returns one entry per customer ID, in order of first appearance. Transactions whose stop has
	 * no customer add nothing.
	 */
	private static List<DTOCustomerInvoiceAdjustments> getCustomers(List<RouteTransaction> data) {
		Map<Long, DTOCustomerInvoiceAdjustments> customers = new LinkedHashMap<>();
		data.stream().map(rt -> rt.getStop().getCustomer()).filter(c -> c != null).forEach(c -> customers.computeIfAbsent(c.getID(), id -> {
			DTOCustomerInvoiceAdjustments customer = new DTOCustomerInvoiceAdjustments();
			customer.setCustomerId(id);
			customer.setCustomerNumber(c.getNumber());
			customer.setCustomerName(c.getName());
			return customer;
		}));
		return new ArrayList<>(customers.values());
	}

	/**
	 * A row shows only when all four checks pass. With pending-only set, status 1 hides a row.
	 * Line type 9 needs showAdjustedTaxLines, and types 16 to 18 need
	 * showAdjustedSpecialChargeLines. A selected customer ID of 0 or less turns the customer
	 * filter off.
	 */
	private boolean isShown(RouteTransaction rt) {
		long lineTypeId = rt.getInvoiceLine().getInvoiceLineType().getID();
		boolean specialCharge = lineTypeId == 16L || lineTypeId == 17L || lineTypeId == 18L;
		return (!form.isShowPendingAdjustmentsOnly() || rt.getApprovalStatus() == 0)
				&& (form.isShowAdjustedTaxLines() || lineTypeId != 9L)
				&& (form.isShowAdjustedSpecialChargeLines() || !specialCharge)
				&& (form.getSelectedCustomerId() <= 0 || (rt.getStop().getCustomer() != null && rt.getStop().getCustomer().getID() == form.getSelectedCustomerId()));
	}

	// counts the transactions still waiting for approval
	public void updateTabCount() {
		List<RouteTransaction> all = form.getAllAdjustments();
		// Counts status 0 over the full list, whatever the grid hides. A null list counts as 0.
		RouteCheckInUtils.updateTabCount(conversationBean, all != null ? (int) all.stream().filter(rt -> rt.getApprovalStatus() == 0).count() : 0, RouteCheckInDetailsController.TAB_INVOICE_ADJUSTMENT);
	}

	public void saveRouteTransactions() {
		RouteControl routeControl = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		// Approval changes come first, then edited rows. The set keeps a single copy, by equals,
		// of a transaction that was both approved and edited.
		Set<RouteTransaction> changed = new LinkedHashSet<>(form.getApproveRejectRTChanged());
		form.getChangedRowObjectSet().forEach(row -> changed.add(row.getRt()));
		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(new ArrayList<>(changed));
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
			// Returning here skips discardChanges, so the changes stay in the form for another
			// try.
			return;
		}
		discardChanges();
	}

	public void discardChanges() {
		form.resetDataTable();
		form.setValuesChanged(false);
		form.setStatusApprovedForAll(0);
		loadTableRecords();
	}

	/**
	 * Only rows in the current grid list are touched, so rows hidden by the filters keep their
	 * status. updateApproveReject records each change for the next save.
	 */
	public void statusChangedForAll() {
		for (InvoiceAdjustmentsTableObject row : form.getObjectsList()) {
			if (row.getRt().getRouteTransactionType().isApproveManually_YN()) {
				row.getRt().setApprovalStatus(form.getStatusApprovedForAll());
				form.updateApproveReject(row);
			}
		}
	}

	public String openInvoiceDetails(InvoiceAdjustmentsTableObject row) {
		try {
			// Fetches all invoice headers of the row's route and keeps the one whose ID matches
			// the row's header, or null if none matches.
			List<DTOInvoiceHeaderForInvoiceAdj> invoiceHeaders = Utils.getProxy().getBillingMgr().getInvoiceHeaderForInvoiceAdjustmentsFromWebX(row.getRt().getRouteControl().getID());
			conversationBean.set(InvoiceListAdjustmentsForm.class, "currentObject",
					invoiceHeaders.stream().filter(ih -> ih.getID() == row.getRt().getInvoiceHeader().getID()).findFirst().orElse(null));
			conversationBean.set(InvoiceListAdjustmentsForm.class, "tabIndexID", routeCheckInDetailsController.getTabIndex());
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
			return null;
		}
		// The tab index also travels in the URL, so the details page can lead back to this tab.
		return WebXPage.ROUTE_CHECK_IN_INVOICE_DETAILS.getNameRedirect() + "&tabIndexID=" + routeCheckInDetailsController.getTabIndex();
	}

	public boolean isBtnReviewedDisabled() {
		return RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0 || RouteCheckInUtils.isRouteSettled(conversationBean);
	}

	public void markInvoiceAdjustmentsReviewed() throws ServerArchipelException {
		RouteControl routeControl = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		// Flips the flag and stores it for the route, then mirrors it on the cached extra info so
		// the next loadTableRecords reads the same value.
		boolean reviewedStatus = !form.isReviewed();
		form.setReviewed(reviewedStatus);
		Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.INVOICEADJUSTMENTREVIEW, routeControl.getID(), reviewedStatus);
		if (routeControl.getRouteControlExtraInfo() != null) {
			routeControl.getRouteControlExtraInfo().setInvoiceAdjustmentReview(reviewedStatus);
		}
	}

	public boolean hasUNFCustom() {
		return hasUNFCustom;
	}

	@Override
	public InvoiceAdjustmentsForm getForm() {
		return form;
	}

	@Override
	public void setForm(InvoiceAdjustmentsForm form) {
		this.form = form;
	}
}
