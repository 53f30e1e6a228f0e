// Stand-in for the application server's shared library: conditions that select stored objects.
package obvatia.util;

import obvatia.bl.PersistentObject;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectionCriteria implements Serializable {

	private static final Object NONE = new Object();

	private final List<Object[]> conditions = new ArrayList<>();

	// callers use operator 1 (equal) and kind 9 only
	public void addCondition(String field, int operator, Object value, int kind) {
		conditions.add(new Object[] { field, value });
	}

	// a field the object does not have is an option of the call, not a filter
	public boolean matches(Object object) {
		for (Object[] condition : conditions) {
			Object value = read(object, (String) condition[0]);
			if (value != NONE && !sameValue(value, condition[1])) {
				return false;
			}
		}
		return true;
	}

	private static boolean sameValue(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return Objects.equals(a, b);
	}

	// ROUTECONTROL_ID reads getRouteControlId(), else getRouteControl().getID()
	private static Object read(Object object, String field) {
		String name = field.replace("_", "").toLowerCase();
		Object value = property(object, name);
		if (value == NONE && name.endsWith("id")) {
			Object owner = property(object, name.substring(0, name.length() - 2));
			return owner instanceof PersistentObject ? (Object) ((PersistentObject) owner).getID() : NONE;
		}
		return value;
	}

	private static Object property(Object object, String name) {
		for (Method method : object.getClass().getMethods()) {
			String methodName = method.getName().replace("_", "").toLowerCase();
			if (method.getParameterCount() == 0 && (methodName.equals("get" + name) || methodName.equals("is" + name))) {
				try {
					return method.invoke(object);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		return NONE;
	}
}
