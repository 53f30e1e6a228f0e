// Stand-in for the application server's shared library: the error the server answers with.
package obvatia.exceptions;

public class ServerArchipelException extends Exception {

	public ServerArchipelException(String message) {
		super(message);
	}
}
