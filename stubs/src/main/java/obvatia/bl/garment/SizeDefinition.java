// Stand-in for the application server's shared library: a size.
package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class SizeDefinition extends PersistentObject {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DescriptionObject getDescription(Language language) {
		return new DescriptionObject(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
