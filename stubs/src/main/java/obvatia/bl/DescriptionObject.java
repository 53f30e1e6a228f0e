// Stand-in for the application server's shared library: a description in one language.
package obvatia.bl;

import java.io.Serializable;

public class DescriptionObject implements Serializable {

	private final String description;

	public DescriptionObject(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
