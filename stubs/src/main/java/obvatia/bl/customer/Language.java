// Stand-in for the application server's shared library: a language.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Language extends PersistentObject {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
