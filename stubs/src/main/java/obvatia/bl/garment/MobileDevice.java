// Stand-in for the application server's shared library: a driver's mobile device.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class MobileDevice extends PersistentObject {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
