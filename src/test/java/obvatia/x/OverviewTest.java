/*
 * Drives the stops grid on a route's overview page and its Change Visit Status dialog, checking
 * visit status texts, purchase order texts and what marking a stop undeliverable writes to stop 71
 * and route transaction 302. With no modules setting, the save brings up a dialog listing pending
 * route transactions, and only Yes there stores the change. The save button of the visit dialog
 * appears only once a reason code is chosen.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.proxy.AppServerStore;

import java.io.IOException;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class OverviewTest extends WebTestBase {

	/**
	 * Client-id prefix of the stops grid; a row index and a column id are appended.
	 */
	private static final String GRID = "detailForm:gridStops:";

	/** Opens the Change Visit Status dialog of the overview's first stop, ticks unable to deliver and chooses the reason code. */
	private HtmlPage markFirstStopUndeliverable(String reasonCodeId) throws IOException {
		HtmlPage page = click(openRoute(0, "openBtn"), GRID + "0:changeVisitStatusBtn");
		page = ((HtmlCheckBoxInput) page.getHtmlElementById("changeVisitStatusForm:unableToDeliver_input")).click();
		// Ticking the box runs ajax that renders the reason code select, so the select below is
		// only found after the wait.
		page.getWebClient().waitForBackgroundJavaScript(2000);
		return select(page, "changeVisitStatusForm:reasonCode_input", reasonCodeId);
	}

	@Test
	public void stopMarkedUndeliverableShowsSo() throws Exception {
		// With this modules value the save is checked straight away without answering the
		// rejection dialog that the next test gets under default settings.
		System.setProperty("modules", "WEBRCICONTACTS");
		HtmlPage page = click(markFirstStopUndeliverable("1"), "changeVisitStatusForm:saveBtn");

		assertEquals("Undeliverable", text(page, GRID + "0:visitStatus"));
		assertEquals(1, AppServerStore.find(Stop.class, 71).getReasonCode().getID());
		// The undelivered amount of the stop is expected to change from zero once it is marked
		// undeliverable.
		assertNotEquals("0.0", text(page, GRID + "0:totalAmountUndelivered"));
	}

	@Test
	public void pendingWearerMaintenanceIsRejectedOnlyOnYes() throws Exception {
		HtmlPage page = click(markFirstStopUndeliverable("1"), "changeVisitStatusForm:saveBtn");
		assertTrue(element(page, "idRouteTransactionCancelDialog").isDisplayed());
		assertTrue(text(page, "routeTransactionCancelForm:gridRouteTransactionCancel").contains("Decrease garments"));

		page = click(page, "routeTransactionCancelForm:noBtn");
		// After No, the stop keeps no reason code and record 302 stays 0, so the whole visit
		// status change is dropped, not only the rejection.
		assertNull(AppServerStore.find(Stop.class, 71).getReasonCode());
		assertEquals(0, AppServerStore.find(RouteTransaction.class, 302).getApprovalStatus());

		// The dialog is opened again from the start page because No ended the first attempt.
		page = click(markFirstStopUndeliverable("1"), "changeVisitStatusForm:saveBtn");
		page = click(page, "routeTransactionCancelForm:yesBtn");
		assertEquals(1, AppServerStore.find(Stop.class, 71).getReasonCode().getID());
		assertEquals(2, AppServerStore.find(RouteTransaction.class, 302).getApprovalStatus());
		assertEquals("Undeliverable", text(page, GRID + "0:visitStatus"));
		// The orders count falls from 7 to 5 once record 302 is rejected this way.
		assertEquals("Wearer Maintenance (5)", text(page, "headerForm:tabOrders"));
	}

	@Test
	public void visitStatusAndPurchaseOrderTexts() throws Exception {
		HtmlPage page = openRoute(0, "openBtn");
		assertEquals("Visited", text(page, GRID + "0:visitStatus"));
		assertEquals("To be visited", text(page, GRID + "1:visitStatus"));
		assertEquals("Undeliverable", text(page, GRID + "2:visitStatus"));
		assertEquals("Moved out", text(page, GRID + "3:visitStatus"));
		assertEquals("PO-100", text(page, GRID + "0:purchaseOrder"));
		// Row 1 shows "Multiple" rather than a single purchase order number.
		assertEquals("Multiple", text(page, GRID + "1:purchaseOrder"));
	}

	@Test
	public void saveIsOfferedOnlyWithAReasonCode() throws Exception {
		HtmlPage page = click(openRoute(0, "openBtn"), GRID + "0:changeVisitStatusBtn");
		page = ((HtmlCheckBoxInput) page.getHtmlElementById("changeVisitStatusForm:unableToDeliver_input")).click();
		// browser is the same client the page came from, so this wait equals
		// page.getWebClient().waitForBackgroundJavaScript.
		browser.waitForBackgroundJavaScript(2000);
		// getElementById gives null for a missing id, unlike getHtmlElementById, which throws, so
		// it is used to test absence.
		assertNull(page.getElementById("changeVisitStatusForm:saveBtn"));

		page = select(page, "changeVisitStatusForm:reasonCode_input", "2");
		assertTrue(page.getElementById("changeVisitStatusForm:saveBtn") != null);
	}
}
