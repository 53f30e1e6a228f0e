// Stand-in for the application server's shared library: the Start My Day data of a route control.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteControlAD extends PersistentObject {

	public RouteControlAD(long routeControlId) {
		super(routeControlId);
	}
}
