/*
 * Drives the orders tab of route check-in: it loads the order transactions of the current route
 * control and lets the user approve them one by one or all at once, edit quantities where allowed,
 * save the changed rows and toggle a wearer-maintenance reviewed flag. Rows edited in the table
 * are tracked in the form's changed-row set; saving sends that set to the billing manager, then
 * refreshes the tab count and reloads the table. The save and the review toggle are guarded by a
 * check that the route's settlement has not started. The module flag and the quantity-edit setting
 * are read once at construction and used by later calls.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class OrdersTabController extends AbstractController<RouteTransaction, OrdersTabForm> {

	@Inject
	private OrdersTabForm form;
	
	@Inject
	private ContractAdjustmentsHelper contractAdjustmentsHelper;
	
	/**
	 * Quantity edits are offered only when this setting equals 1.
	 */
	private int ssALLOWGARMNTQTYCHANGEINRCI;
	private boolean hasUNFCustom;

	@Override
	@PostConstruct
	public void init() {
		// Settings load first because loadTableRecords reads the module flag to decide whether to
		// copy the reviewed state into the form.
		this.loadModulesAndSystemSettings();
		this.loadReasonCodesList();
		this.loadTableRecords();
	}

	public void loadTableRecords() {
		// With no current route control the table is left as it was, with no message.
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (rc == null)
			return;
		if (this.hasUNFCustom()) {
			form.setReviewed(rc.getRouteControlExtraInfo().isWearerMaintenanceReview());
		}
		SelectionCriteria conditions = buildSelectionCriteria(rc);
		try {
			ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr().getOrderTransactionsForCheckInScreen(conditions);
			form.setObjectsList(data);
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	private void loadReasonCodesList() {
		try {
			List<RouteTransactionType> data = Utils.getProxy().getBillingMgr().loadReasonCodesListForRouteTransactionOrdersAndGarmentScans();
			// An empty result keeps any list already on the form, and a failure is only logged, so
			// the tab still loads without reason codes.
			if (!data.isEmpty()) {
				form.setRouteTransactionTypeList(data);
			}
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	private void loadModulesAndSystemSettings() {
		this.hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
		this.ssALLOWGARMNTQTYCHANGEINRCI = Utils.getProxy().getIntegerSettingValue("ALLOWGARMNTQTYCHANGEINRCI");
	}



	private SelectionCriteria buildSelectionCriteria(RouteControl rc) {
		SelectionCriteria conditions = new SelectionCriteria();
		// Restricts the query to transactions of this route control and passes false for
		// calculatePLPCPrices.
		conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(), 9);
		conditions.addCondition("calculatePLPCPrices", 1, false, 9);
		return conditions;
	}

	@Override
	public OrdersTabForm getForm() {
		return form;
	}

	@Override
	public void setForm(OrdersTabForm form) {
		this.form = form;
	}

	public String getGenderFromRouteTransaction(RouteTransaction rt) {
		if (rt == null) {
			return "";
		}

		// A wearer with a positive ID takes precedence over the numeric code on the transaction;
		// for example, a wearer with sex 'F' yields the translated Female even if the transaction
		// holds 1.
		if (rt.getWearer() != null && rt.getWearer().getID() > 0) {
			return getGenderFromWearer(rt);
		}

		return getGenderFromRT(rt);
	}

	private String getGenderFromRT(RouteTransaction rt) {
		// The numeric code is compared case by case: 1 gives Male, 0 Female, and so on through 6;
		// any other value gives an empty string.
		if (rt.getNumberValue9() == 1) {
			return UtilResources.translate("WebClientX_General_Res", "Male");
		}
		if (rt.getNumberValue9() == 0) {
			return UtilResources.translate("WebClientX_General_Res", "Female");
		}
		if (rt.getNumberValue9() == 2) {
			return UtilResources.translate("WebClientX_General_Res", "NonBinary");
		}
		if (rt.getNumberValue9() == 3) {
			return UtilResources.translate("WebClientX_General_Res", "Transgender");
		}
		if (rt.getNumberValue9() == 4) {
			return UtilResources.translate("WebClientX_General_Res", "Intersex");
		}
		if (rt.getNumberValue9() == 5) {
			return UtilResources.translate("WebClientX_General_Res", "LetMeSpecify");
		}
		if (rt.getNumberValue9() == 6) {
			return UtilResources.translate("WebClientX_General_Res", "IPreferNotToSay");
		}
		return "";
	}

	private String getGenderFromWearer(RouteTransaction rt) {
		if (rt.getWearer().getSex() == 'M') {
			return UtilResources.translate("WebClientX_General_Res", "Male");
		}
		if (rt.getWearer().getSex() == 'F') {
			return UtilResources.translate("WebClientX_General_Res", "Female");
		}
		if (rt.getWearer().getSex() == 'X') {
			return UtilResources.translate("WebClientX_General_Res", "NonBinary");
		}
		if (rt.getWearer().getSex() == 'T') {
			return UtilResources.translate("WebClientX_General_Res", "Transgender");
		}
		if (rt.getWearer().getSex() == 'I') {
			return UtilResources.translate("WebClientX_General_Res", "Intersex");
		}
		if (rt.getWearer().getSex() == 'U') {
			return UtilResources.translate("WebClientX_General_Res", "IPreferNotToSay");
		}
		// 'S' returns the wearer's own gender text untranslated; any unmatched code yields an
		// empty string.
		if (rt.getWearer().getSex() == 'S') {
			return rt.getWearer().getMyGender();
		}
		return "";
	}

	/**
	 * Resetting the table and the bulk status before reloading drops unsaved edits and returns the
	 * bulk selector to 0.
	 */
	public void discardChanges() {
		form.resetDataTable();
		form.setValuesChanged(false);
		form.setStatusApprovedForAll(0);
		this.loadTableRecords();
	}

	public void saveRouteTransactions() {
		RouteControl routeControl = getCurrentRouteControl();
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		Set<RouteTransaction> list = form.getChangedRowObjectSet();
		// The changed-row set is copied into a list, which the billing manager's store call takes;
		// on failure the edits stay in the form for another attempt.
		ArrayList<RouteTransaction> routeTransactionsList = new ArrayList<>(list);
		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(routeTransactionsList);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
			return;
		}
		// The count is computed from the rows in memory before discardChanges reloads them, so the
		// saved statuses are counted.
		this.updateTabCount();
		this.discardChanges();
	}
	
	public void updateTabCount() {
		RouteCheckInUtils.updateTabCount(conversationBean, form.getObjectsList() != null ? this.getTabCount() : 0, RouteCheckInDetailsController.TAB_ORDERS);
	}
	
	// counts the transactions still waiting for approval
	private int getTabCount() {
		// Example: five rows with approval statuses 0, 1, 0, 2 and 1 give a count of 2.
		return (int) form.getObjectsList().stream().filter(rt -> (rt.getApprovalStatus() == 0)).count();
	}

	public void statusChangedForAll() {
		form.setValuesChanged(true);

		int status = form.getStatusApprovedForAll();
		List<RouteTransaction> list = this.getForm().getObjectsList();
		for (RouteTransaction rt : list) {
			// Only rows whose transaction type requires manual approval and whose route is not yet
			// processed take the bulk status; each one is recorded as changed so saving stores it.
			if (rt.getRouteTransactionType().isApproveManually_YN() && !contractAdjustmentsHelper.isRouteProcessed(rt)) {
				rt.setApprovalStatus(status);
				form.updateChangedRowObjects(rt);
			}
		}
	}

	public boolean isQuantityEditable(RouteTransaction routeTransaction) {
		// Every condition must hold: the setting is 1, the row exists, its type is not 350, its
		// route is not processed and it is still awaiting approval (status 0).
		return ssALLOWGARMNTQTYCHANGEINRCI == 1 && routeTransaction != null && this.doesTransactionAllowQuantityEdit(routeTransaction.getRouteTransactionType().getID()) &&
				!contractAdjustmentsHelper.isRouteProcessed(routeTransaction) && routeTransaction.getApprovalStatus() == 0;
	}

	public boolean isRouteTransactionTypeWearerTransfer(long routeTransactionType) {
		return routeTransactionType == 350L;
	}

	public boolean doesTransactionAllowQuantityEdit(long routeTransactionTypeID) {
		return routeTransactionTypeID != 350L;
	}

	public boolean isRouteTransactionTypeOneOffOrder(long routeTransactionType) {
		return  routeTransactionType == 360L;
	}


	public boolean hasUNFCustom() {
		return this.hasUNFCustom;
	}
	
	public boolean isBtnReviewedDisabled() {
		// Disabled while the orders tab still counts any item or the route is settled.
		return RouteCheckInUtils.getCountForOrdersTab(conversationBean) > 0 || RouteCheckInUtils.isRouteSettled(conversationBean);
	}
	
	private RouteControl getCurrentRouteControl() {
		Object currentObject = this.getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteControl ? (RouteControl)currentObject : null;
	}

	public void markWearerMaintenanceReviewed() throws ServerArchipelException {
		RouteControl routeControl = getCurrentRouteControl();
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		// Each call flips the current flag; the form changes first, then the server, then the
		// cached route control when it has extra info, and a server exception propagates to the
		// caller.
		boolean reviewedStatus = !form.isReviewed();
		form.setReviewed(reviewedStatus);
		Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.WEARERMAINTENANCEREVIEW, routeControl.getID(), reviewedStatus);
		if (routeControl.getRouteControlExtraInfo() != null) {
			routeControl.getRouteControlExtraInfo().setWearerMaintenanceReview(reviewedStatus);
		}
	}
	
}
