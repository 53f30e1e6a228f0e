// Stand-in for the application server's shared library: an employee.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Employee extends PersistentObject {

	private String employeeNumber;
	private String name;

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
