// Stand-in for the application server's shared library: the review flags of a route control.
package obvatia.dto.delivery;

public class DTORouteCheckInReviewStatus {

	public enum ReviewCategory {
		INVOICEADJUSTMENTREVIEW, WEARERMAINTENANCEREVIEW, CONTACTSREVIEW, SOILCOUNTREVIEW, ACCOUNTSRECEIVABLEREVIEW
	}
}
