/*
 * Backs the wearer maintenance tab of route check-in as a view-scoped table of route transactions.
 * Row edits go through updateChangedRowObjects, which also raises the values-changed flag that
 * RouteCheckInDetailsForm checks. Setting approval status 2 on a decreasing transaction first asks
 * the billing manager whether an invoice line loss adjustment exists. If one does, the row is
 * parked and a confirmation dialog opens, whose yes and no handlers finish or undo the change. The
 * display helpers read product and size data from the wearer inventory or from getPlpc, depending
 * on the transaction type.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.DescriptionObject;
import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.event.ValueChangeEvent;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class OrdersTabForm extends GenericTableForm<RouteTransaction> {

	/**
	 * Source list for the reason-code combos. Entries are matched by ID, so the type passed to
	 * getReasonCodesListForCombo need not be the same instance as one held here.
	 */
	private List<RouteTransactionType> routeTransactionTypeList = new ArrayList<>();
	private int statusApprovedForAll;
	/**
	 * Old approval status captured by approvalStatusIsChanging and restored by
	 * confirmRejectApprovedNo. The value-change listener must fire before updateApprovalStatus, or
	 * the undo puts back a stale value.
	 */
	private int prevApprovalStatus;
	/**
	 * Row waiting for the user's answer in the confirmation dialog. Only updateApprovalStatus sets
	 * it, and both confirm handlers read it.
	 */
	private RouteTransaction confirmRejectApprovedRouteTransaction;
	
	private boolean reviewed;

	@PostConstruct
	public void initForm() {

		setExportFileName("RouteCheckInWearerMaintenance");
		setExportFileTitle("Wearer Maintenance");

	}

	public String getTableFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.WearerMaintenance");
	}

	private static boolean hasUnfCustomModule() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
	}

	public List<RouteTransactionType> getRouteTransactionTypeList() {
		return routeTransactionTypeList;
	}

	public void setRouteTransactionTypeList(List<RouteTransactionType> routeTransactionTypeList) {
		this.routeTransactionTypeList = routeTransactionTypeList;
	}

	public ArrayList<ReasonCode> getReasonCodesListForCombo(RouteTransactionType routeTransactionType) {

		// Finds the first entry in routeTransactionTypeList with the same ID and maps its
		// reason-code links to their ReasonCode objects, keeping list order. If the list is null,
		// nothing matches, or the match has null links, the result is an empty list.
		List<RouteTransTypeReasonCode> routeTransTypeReasonCodeList = new ArrayList<>();
		if (routeTransactionTypeList != null) {
			Optional<RouteTransactionType> firstRouteTransactionType = routeTransactionTypeList.stream()
					.filter(rtt -> rtt.getID() == routeTransactionType.getID()).findFirst();
			if (firstRouteTransactionType.isPresent()) {
				routeTransTypeReasonCodeList = firstRouteTransactionType.get().getRouteTransTypeReasonCodes();
			}
		}
		return routeTransTypeReasonCodeList != null
				? (ArrayList) routeTransTypeReasonCodeList.stream().map(RouteTransTypeReasonCode::getReasonCode)
						.collect(Collectors.toList())
				: new ArrayList<>();
	}

	@Override
	public void updateChangedRowObjects(RouteTransaction object) {

		super.updateChangedRowObjects(object);
		// Marking the form dirty after the base bookkeeping lets
		// RouteCheckInDetailsForm.isValuesChanged report unsaved edits on this tab.
		setValuesChanged(true);
	}

	public int getStatusApprovedForAll() {
		return statusApprovedForAll;
	}

	public void setStatusApprovedForAll(int statusApprovedForAll) {
		this.statusApprovedForAll = statusApprovedForAll;
	}

	public String getTransactionTypeColor(RouteTransaction rt) {
		// Types 301, 303, 306 and 308 are shown in red. Every other type, and a row with no type,
		// is shown in black.
		if (rt.getRouteTransactionType() != null
				&& (rt.getRouteTransactionType().getID() == 301 || rt.getRouteTransactionType().getID() == 303
						|| rt.getRouteTransactionType().getID() == 306 || rt.getRouteTransactionType().getID() == 308)) {
			return "red";
		} else {
			return "black";
		}
	}

	public String getWearerInventoryRemark(RouteTransaction rt) {
		// Only types 314 and 300 carry a remark, read from string value 7; other types show an
		// empty cell.
		if (rt.getRouteTransactionType().getID() == 314l || rt.getRouteTransactionType().getID() == 300l) {
			return rt.getStringValue7();
		} else {
			return "";
		}
	}

	public String getTransferValue(RouteTransaction rt) {
		// Only type 350 shows a transfer value, taken from string value 1.
		if (rt.getRouteTransactionType().getID() == 350) {
			return rt.getStringValue1();
		} else {
			return "";
		}
	}

	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public void approvalStatusIsChanging(ValueChangeEvent valueChangedEvent)
	{
		// Runs as the value-change listener before updateApprovalStatus sees the new value, so the
		// old status is kept for a possible undo.
		prevApprovalStatus = (Integer)valueChangedEvent.getOldValue();
	}

	// Rejecting a decrease that already has an invoice line loss adjustment asks for confirmation first
	public void updateApprovalStatus(RouteTransaction rt) 
	{
		boolean existsInvoiceLineLossAdjustmentTransaction = false;
		// The server check runs only for status 2 on a type that RouteTransaction.hasDecreased
		// accepts. Every other change goes straight to the row update below.
		if(rt.getApprovalStatus() == 2 && (RouteTransaction.hasDecreased(rt.getRouteTransactionType().getID()))){
			try {
				existsInvoiceLineLossAdjustmentTransaction = Utils.getProxy().getBillingMgr().existsInvoiceLineLossAdjustmentTransaction(rt.getStop().getID(), rt.getWearerInventory().getID());
			} catch (ServerArchipelException ex) {
	        	// On a server error the flag stays false, so the change is applied without asking.
	        	ExceptionHandler.handleException(ex.getMessage(), ex);
	        }

			if (existsInvoiceLineLossAdjustmentTransaction) {
				// The row is not updated here; the dialog's yes or no handler completes or reverts
				// it.
				confirmRejectApprovedRouteTransaction = rt;
				PrimeFaces.current().executeScript("PF('confirmRejectApprovedDlg').show();");
			} 	
		}
		if (!existsInvoiceLineLossAdjustmentTransaction) updateChangedRowObjects(rt);
	}

	public void confirmRejectApprovedYes(){
		// Goes through this class's override, so the tab is marked as changed.
		updateChangedRowObjects(confirmRejectApprovedRouteTransaction);
	}

	public void confirmRejectApprovedNo(){
		// Puts back the status recorded by approvalStatusIsChanging. It then calls the base method
		// directly, skipping the setValuesChanged(true) done by the override.
		confirmRejectApprovedRouteTransaction.setApprovalStatus(prevApprovalStatus);
		super.updateChangedRowObjects(confirmRejectApprovedRouteTransaction);
	}


	public String getProductCode(RouteTransaction routeTransaction)
	{
		// For types 801 and 805 the product comes from the wearer inventory, otherwise from
		// getPlpc. The three size and description helpers below follow the same rule.
		if(isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction))
		{
			return routeTransaction.getWearerInventory().getProduct().getCode();
		}
		return routeTransaction.getPlpc().getProduct().getCode();
	}

	public DescriptionObject getProductDescription(RouteTransaction routeTransaction)
	{
		if(isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction))
		{
			// Descriptions use the language of the current user session.
			return routeTransaction.getWearerInventory().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage());
		}
		return routeTransaction.getPlpc().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage());
	}

	public String getSizeDefinitionCode(RouteTransaction routeTransaction)
	{
		if(isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction))
		{
			return routeTransaction.getWearerInventory().getSizeDefinition().getCode();
		}
		return routeTransaction.getPlpc().getSizeDefinition().getCode();
	}

	public DescriptionObject getSizeDescription(RouteTransaction routeTransaction)
	{
		if(isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction))
		{
			return routeTransaction.getWearerInventory().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage());
		}
		return routeTransaction.getPlpc().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage());
	}

	public boolean isRouteTransactionOfTypeModifyWIorGarmentReplace(RouteTransaction routeTransaction) {
		// True only for type IDs 801 and 805; this picks which source the four product and size
		// helpers read.
		return routeTransaction.getRouteTransactionType().getID() == 801l || routeTransaction.getRouteTransactionType().getID() == 805l;
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

}
