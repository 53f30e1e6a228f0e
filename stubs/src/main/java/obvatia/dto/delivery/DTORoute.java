// Stand-in for the application server's shared library: a route control offered as a new route.
package obvatia.dto.delivery;

import java.io.Serializable;

public class DTORoute implements Serializable {

	private long routeControlId;
	private int number;
	private String routeCode;
	private String description;

	public long getRouteControlId() {
		return routeControlId;
	}

	public void setRouteControlId(long routeControlId) {
		this.routeControlId = routeControlId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
