// Stand-in for the application server's shared library: a product and size of a price list.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Product;
import obvatia.bl.garment.SizeDefinition;

public class Plpc extends PersistentObject {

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
