/*
 * Loads the first route of the check-in list in HtmlUnit and drives its Wearer Maintenance
 * (orders) and Service tabs, then checks both the rendered page and the records in AppServerStore.
 * Approval changes are made through the hidden select inputs of the grid rows. They reach the
 * store only through the save button, which the settlement test shows by finding record 301 still
 * at 0 after a refused save. Each test starts from data reset by WebTestBase, and the system
 * properties set here are cleared after each test.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.proxy.AppServerStore;

import java.io.IOException;

import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class OrdersAndServiceTest extends WebTestBase {

	/**
	 * JSF client-id prefix of the orders grid; a row index and a column id are appended, so GRID +
	 * "0:approvalStatus_input" is the first row's hidden approval select.
	 */
	private static final String GRID = "detailForm:gridOrders:";

	/**
	 * Reloads the start page on every call, so a page taken after changing the store or a system
	 * property shows the new state; the quantity test depends on this.
	 */
	private HtmlPage openTab() throws IOException {
		return click(openRoute(0, "openBtn"), "headerForm:tabOrders");
	}

	@Test
	public void approvedOrderIsSavedAndTheCountDrops() throws Exception {
		// Choosing 1 only changes the page; the save below is what writes record 301.
		HtmlPage page = select(openTab(), GRID + "0:approvalStatus_input", "1");
		page = click(page, "detailForm:saveBtn");

		assertEquals(1, AppServerStore.find(RouteTransaction.class, 301).getApprovalStatus());
		// The tab title carries the number of rows still counted, which is 7 on a freshly opened
		// route (see RouteCheckInDetailsTest), so approving one row leaves 6.
		assertEquals("Wearer Maintenance (6)", text(page, "headerForm:tabOrders"));
	}

	@Test
	public void serviceTabListsTheRouteServiceTransactions() throws Exception {
		HtmlPage page = click(openRoute(0, "openBtn"), "headerForm:tabService");
		String grid = text(page, "detailForm:gridService");
		assertTrue(grid.contains("Entrance mat"));
		assertTrue(grid.contains("Soap dispenser"));
		// The negative check makes sure the grid does not list every service transaction in the
		// store.
		assertFalse(grid.contains("Floor mop"));
	}

	@Test
	public void rejectingADecreaseWithALossAdjustmentAsksFirst() throws Exception {
		// Choosing 2 on row 1 must open a confirmation dialog before anything else changes.
		HtmlPage page = select(openTab(), GRID + "1:approvalStatus_input", "2");
		assertTrue(element(page, "detailForm:confirmRejectApprovedDlg").isDisplayed());
		page = click(page, "detailForm:confirmNoBtn");
		// Answering No puts the row's select back to 0, so the rejection has to be chosen again
		// before Yes can be tried.
		assertEquals("0", selected(page, GRID + "1:approvalStatus_input"));

		page = select(page, GRID + "1:approvalStatus_input", "2");
		page = click(page, "detailForm:confirmYesBtn");
		// Even after Yes, record 302 changes only on save.
		page = click(page, "detailForm:saveBtn");
		assertEquals(2, AppServerStore.find(RouteTransaction.class, 302).getApprovalStatus());
	}

	@Test
	public void approveAllSkipsTypesNotApprovedManuallyAndProcessedRoutes() throws Exception {
		// Sets every row through the single "for all" select; record 306 keeps 0, so some rows are
		// passed over by the bulk change.
		HtmlPage page = select(openTab(), "detailForm:statusApprovedForAll_input", "1");
		page = click(page, "detailForm:saveBtn");
		assertEquals(1, AppServerStore.find(RouteTransaction.class, 301).getApprovalStatus());
		assertEquals(0, AppServerStore.find(RouteTransaction.class, 306).getApprovalStatus());

		// Restores the data because the save above already changed record 301, then marks route
		// control 31 with settlement status 2 before the tab is opened again.
		AppServerStore.reset();
		AppServerStore.find(RouteControl.class, 31).setSettlementstatus(2);
		page = select(openTab(), "detailForm:statusApprovedForAll_input", "1");
		// With that status the bulk change leaves row 0 at 0.
		assertEquals("0", selected(page, GRID + "0:approvalStatus_input"));
	}

	@Test
	public void quantityIsEditableOnlyUnderTheSettingForPendingNonTransfers() throws Exception {
		HtmlPage page = openTab();
		// With the setting unset, row 0 is editable while rows 3 and 4 are not.
		assertFalse(quantity(page, 0).isDisabled());
		assertTrue(quantity(page, 3).isDisabled());
		assertTrue(quantity(page, 4).isDisabled());

		// Setting the value to 0 disables even row 0; openTab reloads so the page reads the new
		// value, and closeBrowser clears it afterwards.
		System.setProperty("ALLOWGARMNTQTYCHANGEINRCI", "0");
		assertTrue(quantity(openTab(), 0).isDisabled());
	}

	@Test
	public void genderComesFromTheWearerElseFromTheTransaction() throws Exception {
		HtmlPage page = openTab();
		assertEquals("Male", text(page, GRID + "0:gender"));
		assertEquals("Female", text(page, GRID + "1:gender"));
		assertEquals("Intersex", text(page, GRID + "2:gender"));
		assertEquals("Agender", text(page, GRID + "3:gender"));
		assertEquals("Non-binary", text(page, GRID + "4:gender"));
		assertEquals("TROUS-C Cargo trousers", text(page, GRID + "4:product"));
		assertEquals("COAT-L Lab coat", text(page, GRID + "2:product"));
	}

	@Test
	public void saveIsRefusedOnceTheSettlementHasStarted() throws Exception {
		HtmlPage page = select(openTab(), GRID + "0:approvalStatus_input", "1");
		// The status changes after the page was rendered, so the refusal is decided when saving,
		// not when the page is built.
		AppServerStore.find(RouteControl.class, 31).setSettlementstatus(1);
		page = click(page, "detailForm:saveBtn");

		assertTrue(text(page, "detailForm:messages").contains("The settlement of this route has started"));
		assertEquals(0, AppServerStore.find(RouteTransaction.class, 301).getApprovalStatus());
	}

	private static HtmlInput quantity(HtmlPage page, int row) {
		return page.getHtmlElementById(GRID + row + ":quantity");
	}
}
