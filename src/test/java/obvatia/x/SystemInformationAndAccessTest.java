/*
 * Checks the system information page against the local host name and the business unit, and checks
 * that read-only access to the route check-in dialog disables editing controls while some controls
 * stay enabled.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class SystemInformationAndAccessTest extends WebTestBase {

	@Test
	public void systemInformationShowsTheMachinesAndTheBusinessUnit() throws Exception {
		HtmlPage page = page("systemInformation.xhtml");
		// The server runs embedded in the test JVM, so both machine fields show this machine's
		// host name.
		String hostname = InetAddress.getLocalHost().getHostName();
		assertEquals(hostname, text(page, "hostname"));
		assertEquals("BU01 - Central Plant", text(page, "businessUnit"));
		assertEquals(hostname, text(page, "applicationServer"));
	}

	@Test
	public void readOnlyRouteDisablesChangesButNotTheAlwaysEnabledOnes() throws Exception {
		// Read-only access is set before the route opens, so the pages are rendered under it.
		System.setProperty("signIn.accessLevel.WEBRCI", "READ_ONLY");
		HtmlPage page = openRoute(0, "openBtn");
		assertTrue(disabled(page, "detailForm:gridStops:0:changeVisitStatusBtn"));
		// The signature view button stays usable in read-only mode, like the customer select
		// below.
		assertFalse(disabled(page, "detailForm:gridStops:0:idViewInvoiceSignatureBtn"));

		page = click(page, "headerForm:tabInvoiceAdjustments");
		assertTrue(text(page, "detailForm:gridInvoiceAdjustments").contains("Invoice line adjustment"));
		assertTrue(disabled(page, "detailForm:saveBtn"));
		assertTrue(disabled(page, "detailForm:gridInvoiceAdjustments:0:approvalStatus_input"));
		assertFalse(disabled(page, "detailForm:idCustomerCmb_input"));
	}

	/**
	 * Tests only whether the disabled attribute is present, whatever its value.
	 */
	private static boolean disabled(HtmlPage page, String id) {
		HtmlElement element = page.getHtmlElementById(id);
		return element.hasAttribute("disabled");
	}
}
