// Stand-in for the application server's shared library: a description with a count.
package obvatia.dto;

import java.io.Serializable;

public class DTONumber implements Serializable {

	private String description;
	private long number;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

}
