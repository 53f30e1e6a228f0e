package obvatia.x;

import obvatia.proxy.AppServerStore;

import java.io.IOException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.SilentIncorrectnessListener;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.javascript.SilentJavaScriptErrorListener;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The webapp in an embedded Jetty, started once for the whole run, and a browser per test on the stand-in's fresh sample data.
 */
public abstract class WebTestBase {

	/**
	 * System properties that tests may set. Each is cleared after every test so none leaks into
	 * the next; a newly used setting must be added here.
	 */
	private static final String[] SETTINGS = { "modules", "INVOICELINEADJVALUERULE", "ALLOWGARMNTQTYCHANGEINRCI", "ROUTECHECKINFILTER", "signIn.accessLevel.WEBRCI" };

	private static String baseUrl;

	protected WebClient browser;

	/**
	 * Runs once per test class; the static baseUrl check starts the server only once per JVM, and
	 * it is never stopped.
	 */
	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (baseUrl != null) {
			return;
		}
		// Port 0 takes a free port; the actual port is read back from the connector once started.
		Server server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		// Parent first, so the webapp uses the test classpath's classes, and the AppServerStore
		// the tests read and change is the one the pages use.
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		baseUrl = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@Before
	public void openBrowser() {
		// Resets the sample data before each test, so changes such as setShowTab_YN do not carry
		// over.
		AppServerStore.reset();
		browser = new WebClient();
		browser.getOptions().setCssEnabled(false);
		browser.setIncorrectnessListener(new SilentIncorrectnessListener());
		// PrimeFaces' select menus focus an element that HtmlUnit does not lay out; the page goes on
		browser.setJavaScriptErrorListener(new SilentJavaScriptErrorListener());
	}

	@After
	public void closeBrowser() {
		browser.close();
		for (String setting : SETTINGS) {
			System.clearProperty(setting);
		}
	}

	protected HtmlPage startPage() throws IOException {
		return browser.getPage(baseUrl);
	}

	protected HtmlPage page(String address) throws IOException {
		return browser.getPage(baseUrl + address);
	}

	/** Opens (or previews) the route of the start page's given row. */
	protected HtmlPage openRoute(int row, String button) throws IOException {
		return click(startPage(), "routeCheckInForm:gridRoutes:" + row + ":" + button);
	}

	protected static HtmlPage click(HtmlPage page, String id) throws IOException {
		HtmlPage next = page.getHtmlElementById(id).click();
		// Waits up to 2 seconds for ajax. Scripts running longer leave the returned page
		// mid-update.
		next.getWebClient().waitForBackgroundJavaScript(2000);
		return next;
	}

	/** Chooses an option of a select menu (PrimeFaces keeps it in the hidden select "..._input") and waits for its ajax. */
	protected static HtmlPage select(HtmlPage page, String id, String value) {
		HtmlSelect select = page.getHtmlElementById(id);
		HtmlPage next = select.setSelectedAttribute(value, true);
		next.getWebClient().waitForBackgroundJavaScript(2000);
		return next;
	}

	protected static String selected(HtmlPage page, String id) {
		// get(0) throws when no option is selected.
		return ((HtmlSelect) page.getHtmlElementById(id)).getSelectedOptions().get(0).getValueAttribute();
	}

	protected static String text(HtmlPage page, String id) {
		return page.getHtmlElementById(id).asNormalizedText();
	}

	protected static HtmlElement element(HtmlPage page, String id) {
		return page.getHtmlElementById(id);
	}
}
