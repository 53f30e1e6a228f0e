// Stand-in for the application server's shared library: a reason code allowed for a route transaction type.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ReasonCode;

public class RouteTransTypeReasonCode extends PersistentObject {

	private ReasonCode reasonCode;

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

}
