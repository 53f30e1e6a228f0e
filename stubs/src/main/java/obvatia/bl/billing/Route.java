// Stand-in for the application server's shared library: a route.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;

public class Route extends PersistentObject {

	private int routeNumber;
	private String description;
	private String routeCode;
	private Employee routeManager;
	private DistrictPlant districtPlant;

	public int getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(int routeNumber) {
		this.routeNumber = routeNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

	public Employee getRouteManager() {
		return routeManager;
	}

	public void setRouteManager(Employee routeManager) {
		this.routeManager = routeManager;
	}

	public DistrictPlant getDistrictPlant() {
		return districtPlant;
	}

	public void setDistrictPlant(DistrictPlant districtPlant) {
		this.districtPlant = districtPlant;
	}

}
