// Stand-in for the application server's shared library: a delivery point.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class DeliveryPoint extends PersistentObject {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
