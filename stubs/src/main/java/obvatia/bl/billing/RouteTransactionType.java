// Stand-in for the application server's shared library: a type of route transaction, with its category and reason codes.
package obvatia.bl.billing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

import java.util.ArrayList;
import java.util.List;

public class RouteTransactionType extends PersistentObject {

	private String factoryDescription;
	private boolean approveManually_YN;
	private RouteTransactionCategory routeTransactionCategory;
	private List<RouteTransTypeReasonCode> routeTransTypeReasonCodes = new ArrayList<>();

	public DescriptionObject getDescription(Language language) {
		return new DescriptionObject(factoryDescription);
	}

	public String getFactoryDescription() {
		return factoryDescription;
	}

	public void setFactoryDescription(String factoryDescription) {
		this.factoryDescription = factoryDescription;
	}

	public boolean isApproveManually_YN() {
		return approveManually_YN;
	}

	public void setApproveManually_YN(boolean approveManually_YN) {
		this.approveManually_YN = approveManually_YN;
	}

	public RouteTransactionCategory getRouteTransactionCategory() {
		return routeTransactionCategory;
	}

	public void setRouteTransactionCategory(RouteTransactionCategory routeTransactionCategory) {
		this.routeTransactionCategory = routeTransactionCategory;
	}

	public List<RouteTransTypeReasonCode> getRouteTransTypeReasonCodes() {
		return routeTransTypeReasonCodes;
	}

	public void setRouteTransTypeReasonCodes(List<RouteTransTypeReasonCode> routeTransTypeReasonCodes) {
		this.routeTransTypeReasonCodes = routeTransTypeReasonCodes;
	}
}
