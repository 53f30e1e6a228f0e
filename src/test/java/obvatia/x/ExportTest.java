/*
 * Opens the first route's overview, clicks its export button, and checks that the download is
 * named RouteCheckInStops.csv and holds the quoted rows of two stops.
 */
package obvatia.x;

import static org.junit.Assert.assertTrue;

import org.htmlunit.WebResponse;
import org.junit.Test;

public class ExportTest extends WebTestBase {

	@Test
	public void overviewExportDownloadsTheStopsUnderTheFormsFileName() throws Exception {
		WebResponse file = element(openRoute(0, "openBtn"), "detailForm:exportBtn").click().getWebResponse();

		assertTrue(file.getResponseHeaderValue("Content-Disposition").contains("filename=\"RouteCheckInStops.csv\""));
		String csv = file.getContentAsString();
		assertTrue(csv.contains("\"C1003 City Hospital\",\"DP3 Kitchen\",\"Undeliverable\",\"CAN\""));
		assertTrue(csv.contains("\"C1004 Delta Hotel\",\"DP3 Kitchen\""));
	}
}
