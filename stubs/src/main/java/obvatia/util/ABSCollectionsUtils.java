// Stand-in for the application server's shared library: collection helpers.
package obvatia.util;

import java.util.Collection;

public class ABSCollectionsUtils {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}
}
