// Stand-in for the application server's shared library: a type of invoice line.
package obvatia.bl.billing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class InvoiceLineType extends PersistentObject {

	private String description;
	private boolean rebillAdjustment;

	public DescriptionObject getDescription(Language language) {
		return new DescriptionObject(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isRebillAdjustment() {
		return rebillAdjustment;
	}

	public void setRebillAdjustment(boolean rebillAdjustment) {
		this.rebillAdjustment = rebillAdjustment;
	}
}
