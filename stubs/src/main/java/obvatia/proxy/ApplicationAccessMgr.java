// Stand-in for the application server's application access manager.
package obvatia.proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ApplicationAccessMgr {

	public String getApplicationServerHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException ex) {
			return "localhost";
		}
	}
}
