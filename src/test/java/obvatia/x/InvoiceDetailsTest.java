/*
 * Tests the invoice details page, reached through an adjustment row's invoice button. The tests
 * cover adding and modifying adjustments in the add and modify dialog, the resulting pay-this
 * amount, adjusting a whole invoice to 0, the value checks run before a save, and the refusal to
 * rebill a sales note line without a quantity. Results are checked both on the page and in
 * AppServerStore.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.proxy.AppServerStore;
import obvatia.proxy.BillingMgr;

import java.io.IOException;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class InvoiceDetailsTest extends WebTestBase {

	private static final String GRID = "detailForm:gridInvoiceAdjustments:";

	/**
	 * Opens the route, switches to the adjustments tab and opens the invoice of the given grid
	 * row.
	 */
	private HtmlPage openInvoice(int adjustmentRow) throws IOException {
		return click(click(openRoute(0, "openBtn"), "headerForm:tabInvoiceAdjustments"), GRID + adjustmentRow + ":invoiceBtn");
	}

	/**
	 * Fills quantity, delivered quantity and amount, then clicks save, returning whatever page
	 * follows.
	 */
	private static HtmlPage save(HtmlPage page, String qty, String deliveredQty, String amount) throws IOException {
		((HtmlInput) page.getHtmlElementById("addModifyForm:adjustedQty")).setValue(qty);
		((HtmlInput) page.getHtmlElementById("addModifyForm:adjustedDeliveredQty")).setValue(deliveredQty);
		((HtmlInput) page.getHtmlElementById("addModifyForm:adjustedAmount")).setValue(amount);
		return click(page, "addModifyForm:saveBtn");
	}

	@Test
	public void addedAdjustmentShowsOnItsLineAndLowersThePayThisAmount() throws Exception {
		HtmlPage page = openInvoice(0);
		assertEquals("46.25", text(page, "invoiceDetailsForm:payThisAmount"));

		page = save(click(page, GRID + "3:addBtn"), "-1", "-1", "-3");

		assertEquals("43.25", text(page, "invoiceDetailsForm:payThisAmount"));
		assertEquals("-3.00", text(page, GRID + "3:adjustedAmount"));
		assertEquals("Approved", text(page, GRID + "3:approvalStatus"));
		RouteTransaction added = AppServerStore.all(RouteTransaction.class).stream().filter(rt -> rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() == 174).findFirst().get();
		assertEquals(-1, added.getNumberValue1());
		assertEquals(701, added.getRouteTransactionType().getID());
	}

	@Test
	public void adjustmentIsAddedWithoutAReasonCodeWhenTheTypeHasNone() throws Exception {
		AppServerStore.find(RouteTransactionType.class, 701).getRouteTransTypeReasonCodes().clear();
		HtmlPage page = save(click(openInvoice(0), GRID + "3:addBtn"), "-1", "-1", "-3");

		assertEquals("43.25", text(page, "invoiceDetailsForm:payThisAmount"));
		assertNull(AppServerStore.all(RouteTransaction.class).stream().filter(rt -> rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() == 174).findFirst().get().getReasonCode());
	}

	@Test
	public void modifiedAdjustmentIsStored() throws Exception {
		HtmlPage page = click(openInvoice(0), GRID + "0:modifyBtn");
		assertEquals("-5.0", ((HtmlInput) page.getHtmlElementById("addModifyForm:adjustedAmount")).getValue());

		page = save(page, "-2", "-2", "-6");

		assertEquals(-6.0, AppServerStore.find(RouteTransaction.class, 201).getDoubleValue1(), 0.001);
		assertEquals(1, AppServerStore.find(RouteTransaction.class, 201).getApprovalStatus());
		assertEquals("-6.00", text(page, GRID + "0:adjustedAmount"));
	}

	@Test
	public void adjustAllTo0NeedsAReasonCodeAndBringsTheInvoiceToZero() throws Exception {
		HtmlPage page = click(click(openInvoice(0), "detailForm:adjustAllTo0Btn"), "adjustAllTo0Form:approveBtn");
		assertTrue(page.getUrl().toString().contains("routeCheckInInvoiceDetails.xhtml"));

		page = select(click(page, "detailForm:adjustAllTo0Btn"), "adjustAllTo0Form:reasonCode_input", "3");
		page = click(page, "adjustAllTo0Form:approveBtn");

		assertTrue(page.getUrl().toString().contains("routeCheckInDetailsInvoiceAdjustments.xhtml"));
		assertTrue(page.getUrl().toString().contains("tabIndexID=2"));
		assertEquals(0.0, new BillingMgr().getInvoiceHeaderPayThisAmount(81), 0.001);
	}

	@Test
	public void valuesAreCheckedBeforeSaving() throws Exception {
		System.setProperty("INVOICELINEADJVALUERULE", "1");
		HtmlPage page = click(openInvoice(0), GRID + "3:addBtn");
		assertTrue(error(save(page, "0", "0", "0")).contains("the quantity and the amount cannot both be 0"));
		assertTrue(error(save(page, "-7", "0", "-1")).contains("The adjusted quantity cannot be lower than -6."));
		assertTrue(error(save(page, "-1", "0", "-19")).contains("The adjusted amount cannot be lower than -18"));
		assertTrue(error(save(page, "1", "0", "2")).contains("The invoice amount cannot be increased."));

		AppServerStore.find(RouteTransactionType.class, 701).setApproveManually_YN(false);
		page = click(openInvoice(0), GRID + "3:addBtn");
		assertTrue(error(save(page, "-1", "0", "-2")).contains("cannot be added"));

		AppServerStore.find(RouteControl.class, 31).setSettlementstatus(1);
		assertTrue(error(save(page, "-1", "0", "-2")).contains("The settlement of this route has started"));
		assertEquals(0, AppServerStore.all(RouteTransaction.class).stream().filter(rt -> rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() == 174).count());
	}

	@Test
	public void salesNoteLineIsNotRebilledWithoutQuantity() throws Exception {
		HtmlPage page = click(openInvoice(7), GRID + "0:modifyBtn");
		((HtmlCheckBoxInput) page.getHtmlElementById("addModifyForm:rebill_input")).setChecked(true);
		page = save(page, "0", "0", "-3");

		assertTrue(error(page).contains("A sales note line can only be rebilled with a quantity."));
		assertEquals(false, AppServerStore.find(RouteTransaction.class, 208).isRebill());
	}

	private static String error(HtmlPage page) {
		// Every validation message is read from the single adjusted amount error element.
		return text(page, "addModifyForm:idAdjustedAmountError");
	}
}
