// Stand-in for the application server's shared library: a wearer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Wearer extends PersistentObject {

	private long wearerNumber;
	private String fullName;
	private char sex;
	private String myGender;

	public long getWearerNumber() {
		return wearerNumber;
	}

	public void setWearerNumber(long wearerNumber) {
		this.wearerNumber = wearerNumber;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public char getSex() {
		return sex;
	}

	public void setSex(char sex) {
		this.sex = sex;
	}

	public String getMyGender() {
		return myGender;
	}

	public void setMyGender(String myGender) {
		this.myGender = myGender;
	}

}
