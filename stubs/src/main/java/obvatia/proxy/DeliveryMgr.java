// Stand-in for the application server's delivery manager: works on the in-memory store.
package obvatia.proxy;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.bl.billing.Stop;
import obvatia.dto.delivery.DTORoute;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryMgr {

	// the other route controls of the driving date whose settlement has not started
	public List<DTORoute> getNewRoutesForMovingInvoiceInRouteCheckIn(long stopId, long drivingDate) throws ServerArchipelException {
		long currentRouteControlId = AppServerStore.find(Stop.class, stopId).getRouteControl().getID();
		List<DTORoute> routes = new ArrayList<>();
		for (RouteControl rc : AppServerStore.all(RouteControl.class)) {
			if (rc.getID() != currentRouteControlId && rc.getSettlementstatus() == 0 && ABSDateUtils.fromDateToLong(rc.getDrivingDate()) == drivingDate) {
				DTORoute route = new DTORoute();
				route.setRouteControlId(rc.getID());
				route.setNumber(rc.getRoute().getRouteNumber());
				route.setRouteCode(rc.getRoute().getRouteCode());
				route.setDescription(rc.getRoute().getDescription());
				routes.add(route);
			}
		}
		return routes;
	}

	// the sample holds no Start My Day data
	public RouteControlAD getStartMyDayInfo(long routeControlId) throws ServerArchipelException {
		return null;
	}
}
