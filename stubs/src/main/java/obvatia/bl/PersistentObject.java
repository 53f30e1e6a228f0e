// Stand-in for the application server's shared library: the base of every stored object, equal by class and ID.
package obvatia.bl;

import java.io.Serializable;
import java.util.Objects;

public class PersistentObject implements Serializable {

	private long ID = -1;

	public PersistentObject() {
	}

	public PersistentObject(long ID) {
		this.ID = ID;
	}

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), ID);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((PersistentObject) obj).ID == ID;
	}
}
