// Stand-in for the application server's shared library: a transaction that a route's driver or dispatcher recorded.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Wearer;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.WearerInventory;

public class RouteTransaction extends PersistentObject {

	private RouteTransactionType routeTransactionType;
	private RouteControl routeControl;
	private Stop stop;
	private InvoiceHeader invoiceHeader;
	private InvoiceLine invoiceLine;
	private ReasonCode reasonCode;
	private int approvalStatus;
	private long numberValue1;
	private long numberValue2;
	private long numberValue9;
	private long numberValue10;
	private double doubleValue1;
	private String stringValue1;
	private String stringValue7;
	private String stringValue9;
	private boolean rebill;
	private MobileDevice mobileDevice;
	private Wearer wearer;
	private WearerInventory wearerInventory;
	private Plpc plpc;
	private long systemUserID;

	// the wearer maintenance types that take garments away from a wearer
	public static boolean hasDecreased(long typeId) {
		return typeId == 303L || typeId == 306L;
	}

	public boolean isRouteTransactionLinkedToExistingInvoiceLine() {
		return invoiceLine != null && invoiceLine.getID() > 0;
	}

	public RouteTransactionType getRouteTransactionType() {
		return routeTransactionType;
	}

	public void setRouteTransactionType(RouteTransactionType routeTransactionType) {
		this.routeTransactionType = routeTransactionType;
	}

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public Stop getStop() {
		return stop;
	}

	public void setStop(Stop stop) {
		this.stop = stop;
	}

	public InvoiceHeader getInvoiceHeader() {
		return invoiceHeader;
	}

	public void setInvoiceHeader(InvoiceHeader invoiceHeader) {
		this.invoiceHeader = invoiceHeader;
	}

	public InvoiceLine getInvoiceLine() {
		return invoiceLine;
	}

	public void setInvoiceLine(InvoiceLine invoiceLine) {
		this.invoiceLine = invoiceLine;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public long getNumberValue1() {
		return numberValue1;
	}

	public void setNumberValue1(long numberValue1) {
		this.numberValue1 = numberValue1;
	}

	public long getNumberValue2() {
		return numberValue2;
	}

	public void setNumberValue2(long numberValue2) {
		this.numberValue2 = numberValue2;
	}

	public long getNumberValue9() {
		return numberValue9;
	}

	public void setNumberValue9(long numberValue9) {
		this.numberValue9 = numberValue9;
	}

	public long getNumberValue10() {
		return numberValue10;
	}

	public void setNumberValue10(long numberValue10) {
		this.numberValue10 = numberValue10;
	}

	public double getDoubleValue1() {
		return doubleValue1;
	}

	public void setDoubleValue1(double doubleValue1) {
		this.doubleValue1 = doubleValue1;
	}

	public String getStringValue1() {
		return stringValue1;
	}

	public void setStringValue1(String stringValue1) {
		this.stringValue1 = stringValue1;
	}

	public String getStringValue7() {
		return stringValue7;
	}

	public void setStringValue7(String stringValue7) {
		this.stringValue7 = stringValue7;
	}

	public String getStringValue9() {
		return stringValue9;
	}

	public void setStringValue9(String stringValue9) {
		this.stringValue9 = stringValue9;
	}

	public boolean isRebill() {
		return rebill;
	}

	public void setRebill(boolean rebill) {
		this.rebill = rebill;
	}

	public MobileDevice getMobileDevice() {
		return mobileDevice;
	}

	public void setMobileDevice(MobileDevice mobileDevice) {
		this.mobileDevice = mobileDevice;
	}

	public Wearer getWearer() {
		return wearer;
	}

	public void setWearer(Wearer wearer) {
		this.wearer = wearer;
	}

	public WearerInventory getWearerInventory() {
		return wearerInventory;
	}

	public void setWearerInventory(WearerInventory wearerInventory) {
		this.wearerInventory = wearerInventory;
	}

	public Plpc getPlpc() {
		return plpc;
	}

	public void setPlpc(Plpc plpc) {
		this.plpc = plpc;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

}
