// Stand-in for the application server's shared library: string helpers.
package obvatia.util;

public class ABSStringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
