/*
 * Maps each route check-in page to its view name, giving either the view's path or a navigation
 * outcome that redirects to it.
 */
package obvatia.x.menu;

public enum WebXPage {
	ROUTE_CHECK_IN("routeCheckIn"),
	ROUTE_CHECK_IN_START_MY_DAY("routeCheckInStartMyDay"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW("routeCheckInDetailsOverview"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW("routeCheckInDetailsOverviewPreview"),
	ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS("routeCheckInDetailsInvoiceAdjustments"),
	ROUTE_CHECK_IN_INVOICE_DETAILS("routeCheckInInvoiceDetails"),
	ROUTE_CHECK_IN_DETAILS_ORDERS("routeCheckInDetailsOrders"),
	ROUTE_CHECK_IN_DETAILS_CONTRACT_ADJUSTMENTS("routeCheckInDetailsContractAdjustments"),
	ROUTE_CHECK_IN_DETAILS_SOIL_COUNTS("routeCheckInDetailsSoilCounts"),
	ROUTE_CHECK_IN_DETAILS_CASH_IN("routeCheckInDetailsCashIn"),
	ROUTE_CHECK_IN_CONTACTS_TAB("routeCheckInContactsTab"),
	ROUTE_CHECK_IN_WEB_ORDERS_TAB("routeCheckInWebOrdersTab"),
	ROUTE_CHECK_IN_ACCOUNTS_RECEIVABLE("routeCheckInAccountsReceivable"),
	ROUTE_CHECK_IN_SERVICE("routeCheckInService");

	private final String name;

	WebXPage(String name) {
		this.name = name;
	}

	public String getXhtmlName() {
		// E.g. ROUTE_CHECK_IN gives "/routeCheckIn.xhtml".
		return "/" + name + ".xhtml";
	}

	public String getNameRedirect() {
		// The query string starts here, so callers add more parameters with "&", as
		// RouteCheckInForm does for tabIndexID. faces-redirect makes JSF answer with a redirect
		// instead of a forward.
		return getXhtmlName() + "?faces-redirect=true";
	}
}
