// Stand-in for the application server's shared library: date helpers.
package obvatia.util;

import java.util.Date;

public class ABSDateUtils {

	public static long fromDateToLong(Date date) {
		return date == null ? 0 : date.getTime();
	}
}
