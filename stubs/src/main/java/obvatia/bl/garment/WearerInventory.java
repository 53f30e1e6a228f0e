// Stand-in for the application server's shared library: a wearer's garment line.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class WearerInventory extends PersistentObject {

	private Product product;
	private SizeDefinition sizeDefinition;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

}
