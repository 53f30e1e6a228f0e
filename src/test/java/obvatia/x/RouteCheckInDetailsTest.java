/*
 * Checks the header and tab bar shared by the route detail pages. These are the route, driver and
 * district manager texts, the counts in the tab titles, the highlighted tab and the back button.
 * The tests also show how system properties and route transaction categories decide which tabs
 * exist and which driver labels show. Preview mode shows the route with zero counts. A preview
 * opened after another route must show nothing of that other route.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.proxy.AppServerStore;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class RouteCheckInDetailsTest extends WebTestBase {

	@Test
	public void openRouteShowsHeaderTabsAndCountsAndTabsLead() throws Exception {
		HtmlPage page = openRoute(0, "openBtn");

		assertTrue(page.getUrl().toString().contains("routeCheckInDetailsOverview.xhtml"));
		assertEquals("10 - North City", text(page, "headerForm:routeInfo"));
		assertEquals("Mark Driver", text(page, "headerForm:driversName"));
		assertEquals("E100 - Mark Driver", text(page, "headerForm:routeDistrictManager"));
		// Counts for a route opened with the open button; the preview test expects 0 for the same
		// tabs.
		assertEquals("Overview (2)", text(page, "headerForm:tabOverview"));
		assertEquals("Invoice Adjustments (7)", text(page, "headerForm:tabInvoiceAdjustments"));
		assertEquals("Wearer Maintenance (7)", text(page, "headerForm:tabOrders"));
		assertTrue(activeTab(page).contains("Overview"));

		page = click(page, "headerForm:tabInvoiceAdjustments");
		assertTrue(page.getUrl().toString().contains("routeCheckInDetailsInvoiceAdjustments.xhtml"));
		assertTrue(activeTab(page).contains("Invoice Adjustments"));
		assertEquals("10 - North City", text(page, "headerForm:routeInfo"));

		// The back button leads to the route list page.
		page = click(page, "headerForm:backBtn");
		assertTrue(page.getUrl().toString().contains("routeCheckIn.xhtml"));
	}

	@Test
	public void tabsFollowModulesAndRouteTransactionCategories() throws Exception {
		System.setProperty("modules", "UNFCUSTOM,WEBRCICONTACTS");
		// Category 2 is hidden before the route opens, so the tab bar is built without it.
		AppServerStore.find(RouteTransactionCategory.class, 2).setShowTab_YN(false);

		HtmlPage page = openRoute(0, "openBtn");

		assertNull(page.getElementById("headerForm:tabOrders"));
		assertNull(page.getElementById("headerForm:tabContractAdjustments"));
		assertNull(page.getElementById("headerForm:tabService"));
		assertNull(page.getElementById("headerForm:tabSoilCounts"));
		// The two modules add Contacts and Start My Day, while the four tabs above are absent.
		assertTrue(page.getElementById("headerForm:tabContacts") != null);
		assertTrue(page.getElementById("headerForm:tabStartMyDay") != null);
		page = click(page, "headerForm:tabContacts");
		assertTrue(activeTab(page).contains("Contacts"));
	}

	@Test
	public void invoiceAdjustmentsTitleIsRedOnlyWithNothingPendingAndNotReviewed() throws Exception {
		HtmlPage page = openRoute(2, "openBtn");
		// Route row 2 gets a red title and route row 0 does not, so the colour depends on each
		// route's data.
		assertTrue(element(page, "headerForm:tabInvoiceAdjustments").getAttribute("style").contains("color: red"));

		page = openRoute(0, "openBtn");
		assertFalse(element(page, "headerForm:tabInvoiceAdjustments").getAttribute("style").contains("red"));
	}

	@Test
	public void driverLabelsFollowUnfCustom() throws Exception {
		HtmlPage page = openRoute(0, "openBtn");
		// With no modules property the labels read RSR; a modules value without UNFCUSTOM gives
		// Route manager.
		assertEquals("RSR", text(page, "headerForm:driversNameLabel"));
		assertEquals("RSR No.", text(page, "headerForm:driversNoLabel"));

		System.setProperty("modules", "WEBRCICONTACTS");
		page = openRoute(0, "openBtn");
		assertEquals("Route manager", text(page, "headerForm:driversNameLabel"));
		assertEquals("Route manager No.", text(page, "headerForm:driversNoLabel"));
	}

	@Test
	public void previewShowsTheRouteWithoutCounts() throws Exception {
		HtmlPage page = openRoute(0, "previewBtn");

		assertTrue(page.getUrl().toString().contains("routeCheckInDetailsOverviewPreview.xhtml"));
		assertEquals("Preview", text(page, "headerForm:previewMode"));
		assertEquals("10 - North City", text(page, "headerForm:routeInfo"));
		assertEquals("Overview (0)", text(page, "headerForm:tabOverview"));
		assertEquals("Invoice Adjustments (0)", text(page, "headerForm:tabInvoiceAdjustments"));
	}

	@Test
	public void previewAfterOpeningAnotherRouteHoldsNoneOfThatRoute() throws Exception {
		// Opens route row 1 first, then goes back and previews row 0, so any state left over from
		// row 1 would show in the preview.
		HtmlPage page = click(openRoute(1, "openBtn"), "headerForm:backBtn");
		page = click(page, "routeCheckInForm:gridRoutes:0:previewBtn");
		assertEquals("10 - North City", text(page, "headerForm:routeInfo"));

		page = click(page, "headerForm:tabService");
		assertEquals("10 - North City", text(page, "headerForm:routeInfo"));
		// The Service tab of the preview must not list the item the other route's data brings.
		assertFalse(text(page, "detailForm:gridService").contains("Floor mop"));
	}

	/**
	 * Returns the text of the first list item with the ui-state-active class; if none exists the
	 * cast value is null and the call throws NullPointerException.
	 */
	private static String activeTab(HtmlPage page) {
		return ((DomNode) page.getFirstByXPath("//li[contains(@class,'ui-state-active')]")).asNormalizedText();
	}
}
