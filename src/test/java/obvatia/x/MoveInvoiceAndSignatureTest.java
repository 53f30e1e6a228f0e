/*
 * Tests the Move Invoice and invoice signature dialogs opened from the first route's stops grid.
 * Moves are checked in AppServerStore: approval moves the transaction to the new route control,
 * and refusals leave it on 31. Further checks cover the one-time reprint message and stepping from
 * stop to stop.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.proxy.AppServerStore;

import java.io.IOException;
import java.util.List;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class MoveInvoiceAndSignatureTest extends WebTestBase {

	private static final String GRID = "detailForm:gridStops:";

	/**
	 * Row 2 of the stops grid is the undeliverable stop whose invoice is moved.
	 */
	private HtmlPage openMoveInvoice() throws IOException {
		return click(openRoute(0, "openBtn"), GRID + "2:moveInvoiceBtn");
	}

	@Test
	public void approvedMoveGoesToTheNewRouteAndOnToTheNextStop() throws Exception {
		HtmlPage page = openMoveInvoice();
		assertEquals("C1003 City Hospital", text(page, "moveInvoiceForm:stop"));
		List<HtmlElement> routes = routes(page);
		assertEquals(2, routes.size());
		assertTrue(routes.get(0).asNormalizedText().startsWith("11"));

		page = click(page, "moveInvoiceForm:approveBtn");

		assertEquals(32, AppServerStore.find(RouteTransaction.class, 307).getRouteControl().getID());
		assertEquals(11, AppServerStore.find(Stop.class, 73).getManualRouteSelectedInRouteCheckInForUndeliveredStop().getNumber());
		assertEquals("C1004 Delta Hotel", text(page, "moveInvoiceForm:stop"));
		assertEquals("11", text(page, GRID + "2:newRoute"));
	}

	@Test
	public void moveToAnotherRouteNumberAsksOnceToReprintTheDeliveryDocuments() throws Exception {
		HtmlPage page = click(openMoveInvoice(), "moveInvoiceForm:approveBtn");
		assertEquals("The delivery documents of the moved invoices must be reprinted.", text(page, "detailForm:messages"));

		click(page, "moveInvoiceForm:cancelBtn");
		page = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
		assertTrue(page.getUrl().toString().contains("routeCheckInDetailsOverview.xhtml"));
		assertEquals("", text(page, "detailForm:messages"));
	}

	@Test
	public void routeWithAFinalizationInProgressIsRefused() throws Exception {
		HtmlPage page = openMoveInvoice();
		page = ((HtmlElement) routes(page).get(1).getFirstElementChild()).click();
		browser.waitForBackgroundJavaScript(2000);
		page = click(page, "moveInvoiceForm:approveBtn");

		assertTrue(text(page, "errorForm:message").contains("finalization of the selected route has been in progress"));
		assertEquals(31, AppServerStore.find(RouteTransaction.class, 307).getRouteControl().getID());
	}

	@Test
	public void routeNoLongerOfferedIsRefusedAndTheListRefreshed() throws Exception {
		HtmlPage page = openMoveInvoice();
		AppServerStore.find(RouteControl.class, 32).setSettlementstatus(1);
		page = click(page, "moveInvoiceForm:approveBtn");

		assertTrue(text(page, "errorForm:message").contains("no longer available"));
		assertEquals(1, routes(page).size());
		assertEquals(31, AppServerStore.find(RouteTransaction.class, 307).getRouteControl().getID());
	}

	@Test
	public void signatureDialogShowsEachInvoiceAndGoesThroughTheStops() throws Exception {
		HtmlPage page = click(openRoute(0, "openBtn"), GRID + "0:idViewInvoiceSignatureBtn");
		assertEquals("C1001 Acme Foods", text(page, "invoiceSignatureForm:customer"));
		assertEquals("J. Smith", text(page, "invoiceSignatureForm:signedBy"));
		assertTrue(page.getElementById("invoiceSignatureForm:signatureImage").getAttribute("src").startsWith("data:image"));
		assertTrue(disabled(page, "invoiceSignatureForm:idViewInvoiceSignaturePrevBtn"));

		page = ((HtmlElement) page.getByXPath("//tbody[@id='invoiceSignatureForm:gridInvoices_data']/tr/td").get(1)).click();
		browser.waitForBackgroundJavaScript(2000);
		assertEquals("This invoice has no signature.", text(page, "invoiceSignatureForm:noSignature"));

		page = click(page, "invoiceSignatureForm:idViewInvoiceSignatureNextBtn");
		assertEquals("C1002 Bright Garage", text(page, "invoiceSignatureForm:customer"));
		assertEquals("A. Brown", text(page, "invoiceSignatureForm:signedBy"));
		assertFalse(disabled(page, "invoiceSignatureForm:idViewInvoiceSignaturePrevBtn"));

		page = click(page, "invoiceSignatureForm:idViewInvoiceSignatureNextBtn");
		assertEquals("C1003 City Hospital", text(page, "invoiceSignatureForm:customer"));
		assertTrue(disabled(page, "invoiceSignatureForm:idViewInvoiceSignatureNextBtn"));
	}

	private static boolean disabled(HtmlPage page, String id) {
		// A button counts as disabled by the presence of its disabled attribute, whatever the
		// attribute's value.
		return page.getHtmlElementById(id).hasAttribute("disabled");
	}

	private static List<HtmlElement> routes(HtmlPage page) {
		// Every row of the offered routes grid, one per route.
		return page.getByXPath("//tbody[@id='moveInvoiceForm:gridNewRoutes_data']/tr");
	}
}
