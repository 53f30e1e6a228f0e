// Stand-in for the application server's shared library: a product.
package obvatia.bl.garment;

import obvatia.bl.CodedObject;

public class Product extends CodedObject {
}
