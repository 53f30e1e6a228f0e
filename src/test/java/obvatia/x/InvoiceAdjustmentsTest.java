/*
 * Drives the first route's invoice adjustments tab through HtmlUnit. The tests check grid values,
 * approval status stored in AppServerStore, the tab count, the pending and tax line filters, the
 * rebill check, the settlement lock, and which reason codes each row offers. Each test starts from
 * openTab, which opens the route and then clicks the tab header.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.proxy.AppServerStore;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTableRow;
import org.junit.Test;

public class InvoiceAdjustmentsTest extends WebTestBase {

	private static final String GRID = "detailForm:gridInvoiceAdjustments:";

	private HtmlPage openTab() throws IOException {
		return click(openRoute(0, "openBtn"), "headerForm:tabInvoiceAdjustments");
	}

	@Test
	public void approvedAdjustmentIsSavedAndTheCountDrops() throws Exception {
		HtmlPage page = openTab();
		assertEquals("Invoice line adjustment", text(page, GRID + "0:transactionType"));
		assertEquals("20.00", text(page, GRID + "0:adjustedAmount"));
		assertEquals("8", text(page, GRID + "0:newBilledQty"));

		page = select(page, GRID + "0:approvalStatus_input", "1");
		page = click(page, "detailForm:saveBtn");

		assertEquals(1, AppServerStore.find(RouteTransaction.class, 201).getApprovalStatus());
		assertEquals("Invoice Adjustments (6)", text(page, "headerForm:tabInvoiceAdjustments"));
		assertEquals("1", selected(page, GRID + "0:approvalStatus_input"));
	}

	@Test
	public void statusChangeCarriesToTheNrValue9ChainButAReturnedAdjustLeavesZeroAdjusts() throws Exception {
		HtmlPage page = select(openTab(), GRID + "4:approvalStatus_input", "2");
		assertEquals("2", selected(page, GRID + "2:approvalStatus_input"));
		assertEquals("2", selected(page, GRID + "3:approvalStatus_input"));
		assertEquals("0", selected(page, GRID + "0:approvalStatus_input"));

		page = select(page, GRID + "3:approvalStatus_input", "1");
		assertEquals("1", selected(page, GRID + "4:approvalStatus_input"));
		assertEquals("2", selected(page, GRID + "2:approvalStatus_input"));

		page = click(page, "detailForm:saveBtn");
		assertEquals(2, AppServerStore.find(RouteTransaction.class, 203).getApprovalStatus());
		assertEquals(1, AppServerStore.find(RouteTransaction.class, 205).getApprovalStatus());
	}

	@Test
	public void pendingOnlyFilterAndTaxLines() throws Exception {
		HtmlPage page = openTab();
		assertEquals(9, rows(page).size());

		page = ((HtmlCheckBoxInput) page.getHtmlElementById("detailForm:showPendingAdjustmentsOnly_input")).click();
		browser.waitForBackgroundJavaScript(2000);
		assertEquals(6, rows(page).size());

		page = ((HtmlCheckBoxInput) page.getHtmlElementById("detailForm:showAdjustedTaxLines_input")).click();
		browser.waitForBackgroundJavaScript(2000);
		assertEquals(7, rows(page).size());
	}

	@Test
	public void rebillOfASalesNoteWithoutQuantityIsRefused() throws Exception {
		HtmlPage page = openTab();
		page = ((HtmlCheckBoxInput) page.getHtmlElementById(GRID + "7:rebill_input")).click();
		browser.waitForBackgroundJavaScript(2000);

		assertTrue(text(page, "detailForm:messages").contains("A sales note line can only be rebilled with a quantity."));
		assertFalse(((HtmlCheckBoxInput) page.getHtmlElementById(GRID + "7:rebill_input")).isChecked());
	}

	@Test
	public void saveIsRefusedOnceTheSettlementHasStarted() throws Exception {
		HtmlPage page = select(openTab(), GRID + "0:approvalStatus_input", "1");
		AppServerStore.find(RouteControl.class, 31).setSettlementstatus(1);

		page = click(page, "detailForm:saveBtn");

		assertTrue(text(page, "detailForm:messages").contains("The settlement of this route has started"));
		assertEquals(0, AppServerStore.find(RouteTransaction.class, 201).getApprovalStatus());
	}

	@Test
	public void reasonCodesFollowTheTransactionTypeUnderUnfCustomElseAllBillingAdjustmentCodes() throws Exception {
		HtmlPage page = openTab();
		assertEquals("[LOS]", options(page, 4));
		assertEquals("[SIZ]", options(page, 5));
		assertEquals("[DMG, PRC, QTY]", options(page, 0));

		System.setProperty("modules", "WEBRCICONTACTS");
		page = openTab();
		assertEquals("[DMG, PRC, QTY]", options(page, 4));
		assertEquals("[DMG, PRC, QTY]", options(page, 5));
	}

	private static String options(HtmlPage page, int row) {
		HtmlSelect select = page.getHtmlElementById(GRID + row + ":reasonCode_input");
		// The first option is skipped, so only the offered codes are compared.
		return select.getOptions().stream().skip(1).map(o -> o.getText()).collect(Collectors.toList()).toString();
	}

	private static List<HtmlTableRow> rows(HtmlPage page) {
		// Counts only grid rows that carry a data-ri attribute.
		return page.getByXPath("//tbody[@id='detailForm:gridInvoiceAdjustments_data']/tr[@data-ri]");
	}
}
