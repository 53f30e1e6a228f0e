// Stand-in for the application server's shared library: a finishing method.
package obvatia.bl.garment;

import obvatia.bl.CodedObject;

public class FinishingMethod extends CodedObject {
}
