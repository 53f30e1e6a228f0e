/*
 * Static helpers for a route check-in screen: they read and write per-conversation state held in a
 * ConversationBean under RouteCheckInForm.class (the keys "previewObject", "currentObject",
 * "tabsCounts" and "startMyDayReviewed") and call the billing and delivery managers through
 * Utils.getProxy(). refreshCounts loads tab counts from the server into "tabsCounts", the
 * getCountFor* methods read them back, and updateTabCount overwrites one count at a time. The
 * reason-code map built by getReasonCodesByTransTypeMap is later queried through
 * getReasonCodeByRouteTransTypeId, which applies the same type substitutions.
 * createInvoiceAdjustmentTableObject turns one route transaction into an invoice adjustment grid
 * row, and the rebill predicates decide which rows can be rebilled.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.DialogEnum;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.dto.delivery.DTORouteCheckInCounts;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.DialogsAccessRightsDetails;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.util.ABSStringUtils;
import obvatia.x.controller.LicenseMenus;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.menu.AccessLevel;
import obvatia.x.menu.WebXDialog;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;

/**
 * Every member is static, so this session-scoped named bean keeps no state of its own; all shared
 * state lives in the ConversationBean or the JSF context passed in or looked up.
 */
@SessionScoped
@Named
public class RouteCheckInUtils implements Serializable {
    
    
    /**
     * Map key under which the full list of billing adjustment reason codes is stored when UNF
     * custom is off; getReasonCodeByRouteTransTypeId also uses it as the fallback key, and
     * positive type ids never reach that key directly.
     */
    public static final long TRANSACTION_TYPE_ALL_REASON_CODES = 0; 
	
	/**
	 * True on the preview page itself, and also on any page other than the overview page while a
	 * preview object is stored; on the overview page it is always false. Needs a current
	 * FacesContext, so it only works inside a JSF request.
	 */
	public static boolean isPreviewTab(ConversationBean conversationBean) {
		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getXhtmlName().equals(FacesContext.getCurrentInstance().getViewRoot().getViewId()) || 
				(!WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getXhtmlName().equals(FacesContext.getCurrentInstance().getViewRoot().getViewId()) && conversationBean.get(RouteCheckInForm.class, "previewObject") != null);
	}
	
	/**
	 * Chooses the preview or current object according to isPreviewTab, and returns null when the
	 * chosen entry is missing or is not a RouteControl.
	 */
	public static RouteControl getCurrentRouteControl(ConversationBean conversationBean) {
		Object currentObject = isPreviewTab(conversationBean) ? conversationBean.get(RouteCheckInForm.class, "previewObject") : conversationBean.get(RouteCheckInForm.class, "currentObject");
		return (currentObject instanceof RouteControl) ? (RouteControl) currentObject : null;
	}
	
	/**
	 * A missing route control counts as not settled; only settlement status 3 returns true.
	 */
	public static boolean isRouteSettled(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		return rc != null && rc.getSettlementstatus() == 3;
	}
	
	/**
	 * Call after anything that changes the data behind the tabs. When no route control is
	 * selected, or the server call fails (getCountsForTabsFromDB then returns null), null is
	 * stored, and every getCountFor* method then returns 0.
	 */
	public static void refreshCounts(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		if (rc != null) {
			DTORouteCheckInCounts dtoRouteCheckInCounts = getCountsForTabsFromDB(rc);
			conversationBean.set(RouteCheckInForm.class, "tabsCounts", dtoRouteCheckInCounts);
		} else {
			conversationBean.set(RouteCheckInForm.class, "tabsCounts", null);
		}
	}
	
	/**
	 * Any exception is passed to ExceptionHandler and turned into a null result instead of being
	 * thrown. rc.getRoute() must not be null, because its route code is sent with the ID.
	 */
	public static DTORouteCheckInCounts getCountsForTabsFromDB(RouteControl rc) {
		try {
			return Utils.getProxy().getBillingMgr().getTabsCountsForRouteCheckInScreen(rc.getID(), rc.getRoute().getRouteCode());
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		return null;
	}
 
	/**
	 * Reads only the cached counts and never calls the server, so it returns null until
	 * refreshCounts or updateTabCount has stored something.
	 */
	public static DTORouteCheckInCounts getCountsForTabs(ConversationBean conversationBean) {
		Object counts = conversationBean.get(RouteCheckInForm.class, "tabsCounts");
		return (counts instanceof DTORouteCheckInCounts) ? (DTORouteCheckInCounts) counts : null;
	}
	
	/**
	 * Like the other tab getters, this returns 0 in preview mode or when no counts are cached, so
	 * tab badges stay empty in those cases.
	 */
	public static int getCountForOrdersTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfOrders() : 0;
	}
	
	public static int getCountForContractAdjustmentsTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfContractAdjustments() : 0;
	}
	
	/**
	 * Returns 0 when there is no route control or extra info, and also once the soil-count review
	 * flag is set. The null checks come first because the review flag is read from the extra info.
	 */
	public static int getCountForSoilCountsTab(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		if (rc == null || rc.getRouteControlExtraInfo() == null) {
			return 0;
		}
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && !(rc.getRouteControlExtraInfo().isSoilCountReview()) && 
				tabsCounts != null ? tabsCounts.getNoOfSoilCounts() : 0;
	}
	
	public static int getCountForOverviewTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfStops() : 0;
	}
	
	public static int getCountForWebOrdersTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfWebOrders() : 0;
	}
	
	/**
	 * Same pattern as the soil counts tab, but hidden by the accounts-receivable review flag.
	 */
	public static int getCountForAccountsReceivable(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		if (rc == null || rc.getRouteControlExtraInfo() == null) {
			return 0;
		}
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && !(rc.getRouteControlExtraInfo().isAccountsReceivableReview()) && 
				tabsCounts != null ? tabsCounts.getNoOfAccountsReceivables() : 0;
	}
	
	public static int getCountForInvoiceAdjustmentsTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfInvoiceAdjustments() : 0;
	}
	
	public static int getCountForContactsTab(ConversationBean conversationBean) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		return !isPreviewTab(conversationBean) && tabsCounts != null ? tabsCounts.getNoOfContacts() : 0;
	}
	
	public static void setStartMyDayReviewed(ConversationBean conversationBean, boolean reviewed) {
		conversationBean.set(RouteCheckInForm.class, "startMyDayReviewed", reviewed);
	}
	
	/**
	 * A missing or non-Boolean value reads as false, so the flag stays off until
	 * setStartMyDayReviewed(true) has been called in this conversation.
	 */
	public static boolean isStartMyDayReviewed(ConversationBean conversationBean) {
		Object object = conversationBean.get(RouteCheckInForm.class, "startMyDayReviewed");
		return (object instanceof Boolean) && ((Boolean) object);
	}
	
	/**
	 * The dialog is read-only only when the license access level for ROUTE_CHECK_IN is exactly
	 * READ_ONLY. In that case the dialog code is also put in the list of read-only dialogs;
	 * otherwise that list is empty. The result replaces whatever access details the proxy held
	 * before.
	 */
	public static void setDialogInfoOnProxy(WebClientProxyAppServer proxy, LicenseMenus licenseMenus) {
		boolean readOnly = AccessLevel.READ_ONLY == licenseMenus.getAccessLevel(WebXDialog.ROUTE_CHECK_IN);
    	String dialogCode = DialogEnum.WEB_ROUTE_CHECK_IN.getCode();
    	DTODialogInfo dialogInfo = new DTODialogInfo(dialogCode, readOnly);
    	List <String> openedReadOnlyDialogs = new ArrayList<>(1);
    	if (readOnly) {
    		openedReadOnlyDialogs.add(dialogCode);
    	}	
    	DialogsAccessRightsDetails details = new DialogsAccessRightsDetails(openedReadOnlyDialogs, dialogInfo);
    	proxy.setDialogsAccessRightsDetails(details);
	}
	
	/**
	 * Changes one cached count without a server round trip. For example, with nothing cached,
	 * updateTabCount(cb, 5, TAB_ORDERS) stores a new DTO whose order count is 5 and whose other
	 * counts keep the DTO's defaults. An index that matches no case changes nothing, but the DTO
	 * is still stored.
	 */
	public static void updateTabCount(ConversationBean conversationBean, int no, int tabIndex) {
		DTORouteCheckInCounts tabsCounts = getCountsForTabs(conversationBean);
		tabsCounts = (tabsCounts == null) ? new DTORouteCheckInCounts() : tabsCounts;
		switch (tabIndex) {
		case RouteCheckInDetailsController.TAB_OVERVIEW:
			tabsCounts.setNoOfStops(no);
			break;
		case RouteCheckInDetailsController.TAB_INVOICE_ADJUSTMENT:
			tabsCounts.setNoOfInvoiceAdjustments(no);
			break;
		case RouteCheckInDetailsController.TAB_ORDERS:
			tabsCounts.setNoOfOrders(no);
			break;
		case RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT:
			tabsCounts.setNoOfContractAdjustments(no);
			break;
		case RouteCheckInDetailsController.TAB_SOIL_COUNTS:
			tabsCounts.setNoOfSoilCounts(no);
			break;
		case RouteCheckInDetailsController.TAB_CONTACTS:
			tabsCounts.setNoOfContacts(no);
			break;
		case RouteCheckInDetailsController.TAB_WEB_ORDERS:
			tabsCounts.setNoOfWebOrders(no);
			break;
		case RouteCheckInDetailsController.TAB_ACCOUNTS_RECEIVABLE:
			tabsCounts.setNoOfAccountsReceivables(no);
			break;
		}
		// The store is needed even when a DTO was already cached, because a new one may have been
		// created above and would otherwise be lost.
		conversationBean.set(RouteCheckInForm.class, "tabsCounts", tabsCounts);
	}

 
	/**
	 * Under UNF custom, each transaction's type id goes through the same substitution that
	 * getReasonCodeByRouteTransTypeId applies, duplicates are removed, and the server returns a
	 * map keyed by those ids. For example, types [705, 100, 806] become [806, 100], and then [806,
	 * 100, 701, 702] once the fixed ids are added. Otherwise the map has one entry under
	 * TRANSACTION_TYPE_ALL_REASON_CODES. Every transaction must have a non-null route transaction
	 * type.
	 */
	public static Map<Long, List<ReasonCode>> getReasonCodesByTransTypeMap(List<RouteTransaction> data, boolean hasUNFCustom) throws ServerArchipelException {
		Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodesMap = new HashMap<>();
		
		if (hasUNFCustom) {
			// Route transaction type 705 takes its reason codes from type 806,
			// and type 706 takes them from type 313
			
			List<Long> transactionTypeId = data.stream().map(rt -> {
				Long typeId = rt.getRouteTransactionType().getID();
				if (typeId == 705L) {
					return 806L;
				} else if (typeId == 706L) {
					return 313L;
				}
				return typeId;
			}).distinct().collect(Collectors.toList());
			// These two ids are requested even when no transaction in data has them, and even when
			// data is empty.
			transactionTypeId.add(701L);
			transactionTypeId.add(702L);
			
			// The server's map replaces the empty HashMap created above, so the caller gets
			// whatever map instance the billing manager returns.
			routeTransTypeIdReasonCodesMap = Utils.getProxy().getBillingMgr().getReasonCodesForSpecificRouteTransactionTypes(transactionTypeId);
		} else {
			routeTransTypeIdReasonCodesMap.put(TRANSACTION_TYPE_ALL_REASON_CODES, Utils.getProxy().getBillingMgr().getBillingAdjustmentReasonCodes());
		}
		
		return routeTransTypeIdReasonCodesMap; 
	}
	
	/**
	 * Never returns null. A positive id is looked up after substitution; a zero or negative id, or
	 * a key not in the map, falls back to the key 0 entry, and then to an empty list. Without UNF
	 * custom the map only has key 0, so any id returns the full list. Under UNF custom, a type
	 * that was not requested returns an empty list unless the server map has key 0.
	 */
	public static List<ReasonCode> getReasonCodeByRouteTransTypeId(Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap, long transTypeId) {		
		List<ReasonCode> reasonCodeList = null;
		
		if (transTypeId > 0) {
			if (transTypeId == 705L) {
				reasonCodeList = routeTransTypeIdReasonCodeMap.get(806L);
			} else if (transTypeId == 706L) {
				reasonCodeList = routeTransTypeIdReasonCodeMap.get(313L);
			} else {
				reasonCodeList = routeTransTypeIdReasonCodeMap.get(transTypeId);
			}
		}
		if (reasonCodeList == null) { //In all other cases we need to get all reason Codes
			reasonCodeList = routeTransTypeIdReasonCodeMap.get(TRANSACTION_TYPE_ALL_REASON_CODES);
		}
		
		return reasonCodeList != null ? reasonCodeList : new ArrayList<ReasonCode>();
	}
	
	 /**
	  * Builds one grid row. The transaction type, the invoice line with its type, and the stop are
	  * dereferenced without null checks, so they must be set. nbValue9RtMap, keyed by
	  * NumberValue9, may be null, in which case no on-top adjustment is detected.
	  */
	 public static InvoiceAdjustmentsTableObject createInvoiceAdjustmentTableObject(RouteTransaction rt,
			 Map<Long, RouteTransaction> nbValue9RtMap){
	        InvoiceAdjustmentsTableObject obj = new InvoiceAdjustmentsTableObject(rt);
	        // Two language sources are used: type descriptions use the user session's current
	        // language, while size and finishing-method descriptions use the HTTP session
	        // attribute "currentLanguage".
	        if (rt.getRouteTransactionType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null){
	            obj.setTransactionTypeDesc(rt.getRouteTransactionType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
	        }
	        // For product lines, the wearer name comes from the employed wearer when there is one,
	        // and from the line's sales wearer name otherwise.
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct){
	            if (((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null){
	                obj.setWearerName(((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getFullName());
	            }else{
	                obj.setWearerName(((InvoiceLineProduct) rt.getInvoiceLine()).getSalesWearerName());
	            }
	        }
	        if (rt.getStop().getDeliveryPoint() != null){
	            obj.setDeliveryPointCode(rt.getStop().getDeliveryPoint().getCode());
	            obj.setDeliveryPointDesc(rt.getStop().getDeliveryPoint().getDescription());
	        }
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null){
	            obj.setSizeCode(((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getCode());
	        }
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null){
	            obj.setSizeDesc(String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage"))));
	        }
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null){
	            obj.setFinMethCode(((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getCode());
	        }
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null){
	            obj.setFinMethDesc(String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage"))));
	        }
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null){
	            obj.setWearerNumber(String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getWearerNumber()));
	        }
	        if (rt.getInvoiceLine().getInvoiceLineType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null){
	            obj.setInvoiceLineTypeDesc(rt.getInvoiceLine().getInvoiceLineType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
	        }
	        // An invoice line ID of -1 marks a transaction with no persisted line; the line's own
	        // amount, billed and delivered quantities are then left out of the new totals.
	        boolean noInvoiceLine = rt.getInvoiceLine().getID() == -1L;
	        // When the map holds a different transaction under the same NumberValue9, this one
	        // sits on top of an earlier adjustment, and the earlier one's deltas (DoubleValue1,
	        // NumberValue1, NumberValue2) are added in.
	        RouteTransaction origRt = nbValue9RtMap != null ? nbValue9RtMap.get(rt.getNumberValue9()) : null;
	        boolean isOnTopAdj = origRt != null && origRt.getID() != rt.getID();
	        double prebilledQty = 0, newBilledQty = 0;
	        // Extend lines: the prebilled values come from the original transaction when it has no
	        // persisted line, and from this line otherwise. Example: line amount 100, this
	        // DoubleValue1 -20, on-top original DoubleValue1 -5 gives an adjusted amount of 75;
	        // billed 10, NumberValue1 -2, original -1 gives a new billed quantity of 7.
	        if (rt.getInvoiceLine() != null && rt.getInvoiceLine().isExtend()){
	        	obj.setPrebilledAmount(isOnTopAdj && origRt.getInvoiceLine().getID() == -1L ? origRt.getDoubleValue1() : rt.getInvoiceLine().getAmount());
	            obj.setAdjustedAmt((noInvoiceLine ? 0 : rt.getInvoiceLine().getAmount()) + rt.getDoubleValue1() + (isOnTopAdj ? origRt.getDoubleValue1() : 0));
	            prebilledQty = isOnTopAdj && origRt.getInvoiceLine().getID() == -1L ? origRt.getNumberValue1() : rt.getInvoiceLine().getBilledQty();
	            newBilledQty = (noInvoiceLine ? 0 : rt.getInvoiceLine().getBilledQty()) + rt.getNumberValue1() + (isOnTopAdj ? origRt.getNumberValue1() : 0);
	        }else {
	        	obj.setAdjustedAmt((noInvoiceLine ? 0 : rt.getInvoiceLine().getAmount()) + (isOnTopAdj ? origRt.getDoubleValue1() : 0));
	            newBilledQty = rt.getNumberValue1() + (isOnTopAdj ? origRt.getNumberValue1() : 0);
	        }
	        obj.setPrebilledBilledQty(prebilledQty);
	        obj.setNewBilledQty(newBilledQty);
	        // Prebilled delivered quantity is set only for product lines, using the same rule: the
	        // original's NumberValue2 when the original has no persisted line, otherwise the
	        // line's delivered quantity.
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct){
	        	double prebilledDeliveredQty = isOnTopAdj && origRt.getInvoiceLine().getID() == -1L ? origRt.getNumberValue2() : ((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty();
	        	obj.setPrebilledDeliveredQty(prebilledDeliveredQty);
	        }
	        double deliveredQty = 0;
	        if (rt.getInvoiceLine() instanceof InvoiceLineProduct){
	            deliveredQty = ((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty();
	        }
	        // Non-product lines contribute 0 delivered, so their new delivered quantity is only
	        // the two NumberValue2 deltas. Example: delivered 4, delta -1, no on-top original
	        // gives 3.
	        obj.setNewDeliveredQty((noInvoiceLine ? 0 : deliveredQty) + rt.getNumberValue2() + (isOnTopAdj ?  origRt.getNumberValue2() : 0));
	        // A percentage is shown only for various lines whose invoice line type ID is 16 or 18.
	        if (rt.getInvoiceLine() instanceof InvoiceLineVarious){
	            if (rt.getInvoiceLine().getInvoiceLineType().getID() == 16L || rt.getInvoiceLine().getInvoiceLineType().getID() == 18L){
	                obj.setPercentage(String.valueOf(((InvoiceLineVarious) rt.getInvoiceLine()).getPercentage()));
	            }
	        }
	        obj.setBillingMethod(getBillingMethod(rt));
	        obj.setAdjustmentSource(getStringAdjustmentSource(rt.getMobileDevice()));
	        // Must run last, because the blank flags compare the quantities set above.
	        setBlanksOnGridInvAdj(rt, obj, origRt);
	        return obj;
	    }   
	 
	 /**
	  * Fills the row's map from column id to "show this cell blank". Prebilled billed quantity and
	  * amount are blank for line IDs below 1 or non-extend lines. The new billed quantity is blank
	  * for a real line whose quantity did not change. Prebilled delivered is blank for non-product
	  * lines or line IDs below 1. The new delivered quantity is blank when it equals the prebilled
	  * one, e.g. 4 and 4.
	  */
	 private static void setBlanksOnGridInvAdj(RouteTransaction rt, InvoiceAdjustmentsTableObject obj, RouteTransaction origRt){
	     obj.getGridInvAdjCellBlankMap().put("colPrebilledBilledQty", rt.getInvoiceLine().getID() < 1 || !rt.getInvoiceLine().isExtend());
	     obj.getGridInvAdjCellBlankMap().put("colNewBilledQty", rt.getInvoiceLine().getID() >= 1 && obj.getPrebilledBilledQty() == obj.getNewBilledQty() );
	     obj.getGridInvAdjCellBlankMap().put("colPrebilledAmount", rt.getInvoiceLine().getID() < 1 || !rt.getInvoiceLine().isExtend());
	     obj.getGridInvAdjCellBlankMap().put("colPrebilledDeliveredQty", !(rt.getInvoiceLine() instanceof InvoiceLineProduct) || rt.getInvoiceLine().getID() < 1);
	     obj.getGridInvAdjCellBlankMap().put("colNewDeliveredQty", obj.getPrebilledDeliveredQty() == obj.getNewDeliveredQty());
	 }
	 
	 /**
	  * Gives the grid an empty string instead of whatever text ABSStringUtils.isEmpty treats as
	  * empty; any other text is returned unchanged.
	  */
	 public static String formatStringInScreen(String text){
		 return ABSStringUtils.isEmpty(text) ? "" : text;
	 }
	 
	 /**
	  * Zero shows as a blank cell: 0 gives "" and 42 gives "42".
	  */
	 public static String formatLongInScreen(long nb){
		 return nb == 0 ? "" : String.valueOf(nb);
	 }
	 
	 /**
	  * A negative line ID, such as the -1 marker, gives "". Product lines with billing method 1 to
	  * 6 get the translated label billingMethod1 to billingMethod6. Any other code, and any
	  * non-product line with a non-negative ID, gives null.
	  */
	 public static String getBillingMethod(RouteTransaction rt){
		 if (rt.getInvoiceLine().getID() < 0){
			 return "";
		 }
		 if (rt.getInvoiceLine() instanceof InvoiceLineProduct){
			 InvoiceLineProduct ilp = (InvoiceLineProduct) rt.getInvoiceLine();
			 switch (ilp.getBillingMethod()) {
			case 1:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod1");
			case 2:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod2");
			case 3:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod3");
			case 4:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod4");
			case 5:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod5");
			case 6:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.billingMethod6");
			default:
				break;
			}
		 }
		 return null;
	 }
	 
	 /**
	  * For a DTO, a positive mobile device id wins over a positive route transaction id, and
	  * neither gives null. A MobileDevice gives the "ra" label. Anything else, including null,
	  * gives the "WebXrci" label, so rows built from route transactions without a mobile device
	  * get that label.
	  */
	 public static String getStringAdjustmentSource(Object sourceAdjustmentSourceObj){
		 if (sourceAdjustmentSourceObj instanceof DTOInvoiceLineForInvoiceAdj){
			 DTOInvoiceLineForInvoiceAdj dtoInvoiceLine = ((DTOInvoiceLineForInvoiceAdj) sourceAdjustmentSourceObj);
			 if (dtoInvoiceLine.getMobileDeviceId() > 0){
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.adjustment_source_ra");
			 }else if (dtoInvoiceLine.getRouteTransactionId() > 0){
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.adjustment_source_WebXrci");
			 }
			 return null;
		 }
		 if (sourceAdjustmentSourceObj instanceof MobileDevice){
			 return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.adjustment_source_ra");
		 }
		 return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.adjustment_source_WebXrci");
	 }
	 
	 /**
	  * False when the transaction, its header or its line is missing. Otherwise the line type must
	  * be flagged as rebill adjustment, and invoice type 4 also needs a negative NumberValue1. For
	  * example, type 4 with NumberValue1 = 3 gives false. The line's invoice line type must not be
	  * null.
	  */
	 public static boolean isInvoiceLineTypeRebillAdjustment(RouteTransaction currentRouteTransaction){
		 if (currentRouteTransaction != null 
		     && currentRouteTransaction.getInvoiceHeader() != null
		     && currentRouteTransaction.getInvoiceLine() != null){
		     boolean businessRuleRebill = currentRouteTransaction.getInvoiceHeader().getInvoiceType() != 4 || currentRouteTransaction.getNumberValue1() < 0;
		     return currentRouteTransaction.getInvoiceLine().getInvoiceLineType().isRebillAdjustment() && businessRuleRebill;
		 }
		 return false;
	 }
	 
	 /**
	  * Rebill stays enabled only when all of these hold: the type is 701; it is not the case that
	  * NumberValue10 is 707 and the invoice type is 1 or 2; the line and its type exist, with type
	  * ID not 9, 17 or 18; and any route control has settlement status other than 2 or 3 and no
	  * invoice-adjustment review flag. The order of the checks keeps each null check ahead of the
	  * dereference it guards.
	  */
	 public static boolean isRebillDisabled(RouteTransaction currentRouteTransaction){
		 return currentRouteTransaction == null || 
				 currentRouteTransaction.getRouteTransactionType() == null ||
				 currentRouteTransaction.getRouteTransactionType().getID() != 701L ||
				 (currentRouteTransaction.getNumberValue10() == 707L && isInvoiceTypeGeneratedOrManual(currentRouteTransaction)) ||
				 currentRouteTransaction.getInvoiceLine() == null ||
				 currentRouteTransaction.getInvoiceLine().getInvoiceLineType() == null ||
				 currentRouteTransaction.getInvoiceLine().getInvoiceLineType().getID() == 9L ||
				 currentRouteTransaction.getInvoiceLine().getInvoiceLineType().getID() == 17L ||
				 currentRouteTransaction.getInvoiceLine().getInvoiceLineType().getID() == 18L ||
				 (currentRouteTransaction.getRouteControl() != null && 
					(currentRouteTransaction.getRouteControl().getSettlementstatus() == 3 ||
					 currentRouteTransaction.getRouteControl().getSettlementstatus() == 2 ||
				 	 (currentRouteTransaction.getRouteControl().getRouteControlExtraInfo() != null && currentRouteTransaction.getRouteControl().getRouteControlExtraInfo().isInvoiceAdjustmentReview())));
	 }
	 
	 /**
	  * Reached only when NumberValue10 is 707; the invoice header is then dereferenced without a
	  * null check, so it must be set.
	  */
	 private static boolean isInvoiceTypeGeneratedOrManual(RouteTransaction currentRouteTransaction){
		 return currentRouteTransaction.getInvoiceHeader().getInvoiceType() == 1 || 
				 currentRouteTransaction.getInvoiceHeader().getInvoiceType() == 2;
	 }
	 	 
	 /**
	  * Never returns null: when the server has no start-my-day info, an empty RouteControlAD with
	  * only the route control ID is returned. Server exceptions go to the caller.
	  */
	 public static RouteControlAD getRouteControlADDTO(RouteControl routeControl) throws ServerArchipelException {
		 RouteControlAD dto = Utils.getProxy().getDeliveryMgr().getStartMyDayInfo(routeControl.getID());
			if (dto == null) {
				dto = new RouteControlAD(routeControl.getID());
			}
		 return dto;			
	 }
	 
	 /**
	  * When settlement has already started, an error message is attached to componentID and the
	  * current JSF request is marked as failed validation, so the caller should stop its action. A
	  * ServerArchipelException is handled here and also returns false, but without that message.
	  */
	 public static boolean isSettlementNotStarted(long routeControlID, String componentID) {
			boolean settlementNotStarted = false;
			try {
				settlementNotStarted = Utils.getProxy().getBillingMgr().isSettlementNotStarted(routeControlID);
				if (!settlementNotStarted) {
					Utils.addErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.PendingActions.RefreshRoute", componentID);
					FacesContext.getCurrentInstance().validationFailed();
				} 
			} catch (ServerArchipelException ex) {
				ExceptionHandler.handleException(ex.getMessage(), ex);
			}
			return settlementNotStarted; 
		}
	 
}
