// Stand-in for the application server's shared library: a size.
package obvatia.bl.garment;

import obvatia.bl.CodedObject;

public class SizeDefinition extends CodedObject {
}
