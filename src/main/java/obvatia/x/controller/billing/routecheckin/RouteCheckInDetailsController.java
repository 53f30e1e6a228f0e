/*
 * Backs the route check-in details screen and its tab bar. On creation it takes the route control
 * to show from the conversation: the preview object in preview, otherwise the current one. It then
 * works out which of eleven tabs are visible from module licences and route transaction
 * categories, and reads the selected tab from the tabIndexID request parameter. redirectToTab
 * turns a screen constant into a position among the visible tabs, picks that screen's page, and
 * redirects with the conversation ID and that position, which init reads back. The other getters
 * supply tab counts, labels and red title styles from the conversation and from module checks.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;

@Named
@ViewScoped
public class RouteCheckInDetailsController extends AbstractController<RouteControl, RouteCheckInDetailsForm> {

	/**
	 * Position of the selected tab among the visible tabs only, not a TAB_ constant; redirectToTab
	 * converts a screen constant into this position.
	 */
	private int tabIndex = 0;

	/**
	 * Screen identifiers used as keys in tabsVisibility and as cases in redirectToTab; they run
	 * from 0 to 10 without gaps, so NO_OF_TABS must stay one above the largest for the seeding
	 * loop to cover every key.
	 */
	public final static int TAB_START_MY_DAY = 0;
	public static final int TAB_OVERVIEW = 1;
	public static final int TAB_INVOICE_ADJUSTMENT = 2;
	public static final int TAB_ORDERS = 3;
	public static final int TAB_CONTRACT_ADJUSTMENT = 4;
	public static final int TAB_SOIL_COUNTS = 5;
	public static final int TAB_CASH_IN = 6;
	public static final int TAB_CONTACTS = 7;
	public static final int TAB_WEB_ORDERS = 8;
	public static final int TAB_ACCOUNTS_RECEIVABLE = 9;
	public static final int TAB_SERVICE = 10;
	public static final int NO_OF_TABS = 11;
	/**
	 * Request parameter that carries tabIndex across the redirect built in redirectToTab and read
	 * back in setSelectedTab.
	 */
	public static final String TAB_INDEX = "tabIndexID";

	@Inject
	private RouteCheckInDetailsForm form;

	public RouteCheckInDetailsController() {
	}

	/**
	 * Keyed by screen constant; the seeding loop inserts keys 0 to 10 in order, and later puts on
	 * existing keys keep that order, which getTabIndexForScreen relies on.
	 */
	private Map<Integer, Boolean> tabsVisibility = new LinkedHashMap<>();
	/**
	 * Records whether setFormCurrentObject chose the preview object.
	 */
	private boolean previewMode;
	private ABSResourceBundle res = ABSResourceBundle.getBundle("WebClientX_RouteCheckIn_Res");

	@PostConstruct
	@Override
	public void init() {
		super.init();
		setFormCurrentObject();
		checkTabsVisibility();
		setSelectedTab();
	}

	private void setFormCurrentObject() {
		boolean previewTab = RouteCheckInUtils.isPreviewTab(conversationBean);
		// In preview the form shows the previewObject conversation entry, otherwise currentObject.
		form.setCurrentObject((RouteControl) conversationBean.get(RouteCheckInForm.class, previewTab ? "previewObject" : "currentObject"));
		previewMode = previewTab;
		if (previewTab) {
			updateTabCountForPreview();

		}
		else {
			// Clearing previewObject outside preview matters because redirectToTab picks the
			// overview preview page whenever that entry is non-null.
			conversationBean.set(RouteCheckInForm.class, "previewObject", null);
		}
	}

	private void updateTabCountForPreview() {
		// In preview, RouteCheckInUtils.updateTabCount is called with 0 for the contacts tab and
		// the web orders tab.
		RouteCheckInUtils.updateTabCount(conversationBean, 0, TAB_CONTACTS);
		RouteCheckInUtils.updateTabCount(conversationBean, 0, TAB_WEB_ORDERS);

	}

	private void setSelectedTab() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();
		// Without the parameter, tabIndex keeps its default of 0; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException out of init.
		if (request.getParameter(TAB_INDEX) != null) {
			setTabIndex(Integer.parseInt(request.getParameter(TAB_INDEX)));
		}
	}

	@Override
	public RouteCheckInDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(RouteCheckInDetailsForm form) {
		this.form = form;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void checkTabsVisibility() {

		// All tabs start visible; some are then restricted by route transaction categories or modules.
		for (int i = 0; i < NO_OF_TABS; i++) {
			tabsVisibility.put(i, true);
		}

		// If the category lookup fails and returns null, the invoice adjustment, orders and
		// contract adjustment tabs keep their visible default. TAB_OVERVIEW is never overwritten
		// below, so it is always visible.
		List<RouteTransactionCategory> data = getRouteTransactionCategoriesToShow();
		if (data != null) {
			tabsVisibility.put(TAB_INVOICE_ADJUSTMENT, hasRouteTransactionCategory(data, 1));
			tabsVisibility.put(TAB_ORDERS, hasRouteTransactionCategory(data, 2));
			// Contract adjustments need both the module and category ID 4; the module check runs
			// first, so when the module is missing the list is not scanned.
			tabsVisibility.put(TAB_CONTRACT_ADJUSTMENT, hasModule(ABSModules.ROUTEASSISTANTCONTRACT) && hasRouteTransactionCategory(data, 4));
		}

		tabsVisibility.put(TAB_SOIL_COUNTS, hasModule(ABSModules.WEBRCISOILCOUNT));
		tabsVisibility.put(TAB_CONTACTS, hasModule(ABSModules.WEBRCICONTACTS));
		// This calls the proxy directly rather than through hasModule, so an exception here is not
		// caught and propagates out of checkTabsVisibility.
		tabsVisibility.put(TAB_ACCOUNTS_RECEIVABLE, Utils.getProxy().hasModule(ABSModules.WEBRCIARDEBT));
		tabsVisibility.put(TAB_CASH_IN, hasModule(ABSModules.WEBRCICASHINSUMMARY));
		tabsVisibility.put(TAB_WEB_ORDERS, hasModule(ABSModules.WEBRCIWEBORDERAPPROVAL));
		tabsVisibility.put(TAB_SERVICE, hasModule(ABSModules.UNIQUEITEMSERVICE));
		tabsVisibility.put(TAB_START_MY_DAY, hasModule(ABSModules.UNFCUSTOM));
	}

	private boolean hasRouteTransactionCategory(List<RouteTransactionCategory> data, int routeTransactionCategoryType) {
		// True when any category in the list has exactly this ID; an empty list gives false.
		return data.stream().anyMatch(rtc -> rtc.getID() == routeTransactionCategoryType);
	}

	private boolean hasModule(ABSModules module) {
		// Any exception is passed to ExceptionHandler and the module is treated as absent.
		try {
			return Utils.getProxy().hasModule(module);
		}
		catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		return false;
	}

	private List<RouteTransactionCategory> getRouteTransactionCategoriesToShow() {
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("showTab_YN", 1, true, 9);

		// Stays null when the fetch throws, which checkTabsVisibility treats as no category
		// restriction.
		List<RouteTransactionCategory> data = null;
		try {
			data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransactionCategory.class);
		}
		catch (Exception ex) {
			ExceptionHandler.handleException(ex);
		}

		return data;
	}

	public boolean isTabInvoiceAdjustmentsVisible() {
		// Each visibility getter reads the flag computed in init, so visibility stays fixed for
		// this view unless checkTabsVisibility is called again.
		return tabsVisibility.get(TAB_INVOICE_ADJUSTMENT);
	}

	public boolean isTabOrdersVisible() {
		return tabsVisibility.get(TAB_ORDERS);
	}

	public boolean isTabContractAdjustmentsVisible() {
		return tabsVisibility.get(TAB_CONTRACT_ADJUSTMENT);
	}

	public boolean isTabSoilCountsVisible() {
		return tabsVisibility.get(TAB_SOIL_COUNTS);
	}

	public boolean isTabContactsVisible() {
		return tabsVisibility.get(TAB_CONTACTS);
	}

	public boolean isTabCashInSummaryVisible() {
		return tabsVisibility.get(TAB_CASH_IN);
	}

	public boolean isTabWebOrdersVisible() {
		return tabsVisibility.get(TAB_WEB_ORDERS);
	}

	public boolean isTabAccountsReceivableVisible() {
		return tabsVisibility.get(TAB_ACCOUNTS_RECEIVABLE);
	}

	public boolean isTabServiceVisible() {
		return tabsVisibility.get(TAB_SERVICE);
	}

	public boolean isTabStartMyDayVisible() {
		return tabsVisibility.get(TAB_START_MY_DAY);
	}

	public int getTabIndexForScreen(int screen) {
		// Counts the visible tabs whose screen constant is below screen, which gives that screen's
		// position in the rendered tab bar. For example, with tab 0 hidden and tabs 1 and 2
		// visible, screen 3 gives 2. A screen of 11 or more counts every visible tab.
		return (int) tabsVisibility.values().stream().limit(screen).filter(Boolean::booleanValue).count();
	}

	public void redirectToTab(int screen) {
		// tabIndex is set before the redirect so its converted value goes out as the tabIndexID
		// parameter below.
		setTabIndex(getTabIndexForScreen(screen));
		String page = null;
		switch (screen) {
			case TAB_START_MY_DAY:
				page = WebXPage.ROUTE_CHECK_IN_START_MY_DAY.getNameRedirect();
				break;
			case TAB_OVERVIEW:
				// The overview has a separate preview page, chosen while previewObject is still in
				// the conversation.
				page = conversationBean.get(RouteCheckInForm.class, "previewObject") != null ? WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect()
						: WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect();
				break;
			case TAB_INVOICE_ADJUSTMENT:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS.getNameRedirect();
				break;
			case TAB_ORDERS:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_ORDERS.getNameRedirect();
				break;
			case TAB_CONTRACT_ADJUSTMENT:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_CONTRACT_ADJUSTMENTS.getNameRedirect();
				break;
			case TAB_SOIL_COUNTS:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_SOIL_COUNTS.getNameRedirect();
				break;
			case TAB_CASH_IN:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_CASH_IN.getNameRedirect();
				break;
			case TAB_CONTACTS:
				page = WebXPage.ROUTE_CHECK_IN_CONTACTS_TAB.getNameRedirect();
				break;
			case TAB_WEB_ORDERS:
				page = WebXPage.ROUTE_CHECK_IN_WEB_ORDERS_TAB.getNameRedirect();
				break;
			case TAB_ACCOUNTS_RECEIVABLE:
				page = WebXPage.ROUTE_CHECK_IN_ACCOUNTS_RECEIVABLE.getNameRedirect();
				break;
			case TAB_SERVICE:
				page = WebXPage.ROUTE_CHECK_IN_SERVICE.getNameRedirect();
				break;
			default:
				break;
		}
		Map<String, String> params = new HashMap<>();
		params.put(TAB_INDEX, String.valueOf(getTabIndex()));
		// The redirect carries the conversation ID and tabIndexID, and setSelectedTab reads
		// tabIndexID back when the target view initialises.
		UtilNavigation.navigateToPageRedirectWithCIDAndParams(page, conversationBean.getConversation().getId(), params);
	}

	public void redirectToRouteCheckIn() {
		UtilNavigation.navigateToPageRedirect(WebXPage.ROUTE_CHECK_IN);
	}

	public String getOrdersTransactionColumnName() {
		// With the UNFCUSTOM module the column is labelled for wearer maintenance transactions,
		// otherwise for order transactions.
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", hasUnfCustomModule() ? "routeCheckIn.stops.column.noOfWearerMaintenanceTransactions" : "routeCheckIn.stops.column.noOfOrderTransactions");
	}

	public String getOrdersTabName() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.WearerMaintenance");
	}

	private static boolean hasUnfCustomModule() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}

	public String getDriversNameLabel() {
		// The driver labels switch wording on the same UNFCUSTOM check and read from the bundle
		// loaded into res.
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM) ? res.getString("routeCheckInDetails.labelRSR") : res.getString("routeCheckInDetails.labelRouteMan");
	}

	public String getDriversNoLabel() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM) ? res.getString("routeCheckInDetails.labelRSRNo") : res.getString("routeCheckInDetails.labelRouteManNo");
	}

	public int getCountForOverviewTab() {
		// Tab counts come from RouteCheckInUtils for this conversation on every call; nothing is
		// cached here.
		return RouteCheckInUtils.getCountForOverviewTab(conversationBean);
	}

	public int getCountForInvoiceAdjustmentsTab() {
		return RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean);
	}

	public int getCountForOrdersTab() {
		return RouteCheckInUtils.getCountForOrdersTab(conversationBean);
	}

	public int getCountForContractAdjustmentsTab() {
		return RouteCheckInUtils.getCountForContractAdjustmentsTab(conversationBean);
	}

	public int getCountForSoilCountsTab() {
		return RouteCheckInUtils.getCountForSoilCountsTab(conversationBean);
	}

	public int getCountForContactsTab() {
		return RouteCheckInUtils.getCountForContactsTab(conversationBean);
	}

	public int getCountForWebOrdersTab() {
		return RouteCheckInUtils.getCountForWebOrdersTab(conversationBean);
	}

	public int getCountForAccountsReceivable() {
		return RouteCheckInUtils.getCountForAccountsReceivable(conversationBean);
	}

	public String isInvoiceAdjustmentsTabTitleRedColor() {
		// Returns inline CSS for the tab title, or null for no style. Red is returned only when
		// UNFCUSTOM is on, the extra info ID is above 0, the route is not settled, the tab count
		// is below 1 and invoice adjustments are not marked reviewed. The module check comes
		// first, so without the module nothing else is read.
		return hasUnfCustomModule()
				&& form.getCurrentObject().getRouteControlExtraInfo().getID() > 0
				&& !RouteCheckInUtils.isRouteSettled(conversationBean)
				&& RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) < 1
				&& !form.getCurrentObject().getRouteControlExtraInfo().isInvoiceAdjustmentReview() ? "color: red;" : null;
	}

	public String isWearerMaintenanceTabTitleRedColor() {
		// No highlight when the route status is 2 and the orders were reviewed automatically
		if (hasUnfCustomModule()) {
			if (form.getCurrentObject().getPocketPCStatus() == 2 && (Boolean) conversationBean.get(RouteCheckInForm.class, "ordersAutomaticallyReviewed")) {
				return null;
			}
		}

		// Same five conditions as the invoice adjustments title, using the orders count and the
		// wearer maintenance review flag.
		return hasUnfCustomModule()
				&& form.getCurrentObject().getRouteControlExtraInfo().getID() > 0
				&& !RouteCheckInUtils.isRouteSettled(conversationBean)
				&& RouteCheckInUtils.getCountForOrdersTab(conversationBean) < 1
				&& !form.getCurrentObject().getRouteControlExtraInfo().isWearerMaintenanceReview() ? "color: red;" : null;
	}

	public String isContactsTabTitleRedColor() {
		// Same rule for the contacts tab, using the contacts count and the contacts review flag.
		return hasUnfCustomModule()
				&& form.getCurrentObject().getRouteControlExtraInfo().getID() > 0
				&& !RouteCheckInUtils.isRouteSettled(conversationBean)
				&& RouteCheckInUtils.getCountForContactsTab(conversationBean) < 1
				&& !form.getCurrentObject().getRouteControlExtraInfo().isContactsReview() ? "color: red;" : null;
	}

}
