// Stand-in for the application server's shared library: a stored object with a code and a description.
package obvatia.bl;

import obvatia.bl.customer.Language;

public class CodedObject extends PersistentObject {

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
