// Stand-in for the application server's shared library: a route on one driving date.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import java.util.Date;

public class RouteControl extends PersistentObject {

	private Route route;
	private Date drivingDate;
	private RouteControlExtraInfo routeControlExtraInfo;
	private int settlementstatus;
	private int pocketPCStatus;
	private Date finalizationStart;

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public Date getDrivingDate() {
		return drivingDate;
	}

	public void setDrivingDate(Date drivingDate) {
		this.drivingDate = drivingDate;
	}

	public RouteControlExtraInfo getRouteControlExtraInfo() {
		return routeControlExtraInfo;
	}

	public void setRouteControlExtraInfo(RouteControlExtraInfo routeControlExtraInfo) {
		this.routeControlExtraInfo = routeControlExtraInfo;
	}

	public int getSettlementstatus() {
		return settlementstatus;
	}

	public void setSettlementstatus(int settlementstatus) {
		this.settlementstatus = settlementstatus;
	}

	public int getPocketPCStatus() {
		return pocketPCStatus;
	}

	public void setPocketPCStatus(int pocketPCStatus) {
		this.pocketPCStatus = pocketPCStatus;
	}

	public Date getFinalizationStart() {
		return finalizationStart;
	}

	public void setFinalizationStart(Date finalizationStart) {
		this.finalizationStart = finalizationStart;
	}

}
