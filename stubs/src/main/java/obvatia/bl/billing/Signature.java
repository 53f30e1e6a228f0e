// Stand-in for the application server's shared library: a signature image.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class Signature extends PersistentObject {

	private byte[] internalImageData;

	public byte[] getInternalImageData() {
		return internalImageData;
	}

	public void setInternalImageData(byte[] internalImageData) {
		this.internalImageData = internalImageData;
	}

}
