// Stand-in for the application server's shared library: a wearer's employment.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WearerEmployment extends PersistentObject {

	private Wearer wearer;

	public Wearer getWearer() {
		return wearer;
	}

	public void setWearer(Wearer wearer) {
		this.wearer = wearer;
	}

}
