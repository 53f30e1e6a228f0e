package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ContractAdjustmentsHelper {

	/**
	 * A transaction of a route whose settlement has started can no longer be approved or edited.
	 */
	public boolean isRouteProcessed(RouteTransaction routeTransaction) {
		// Any non-zero settlement status counts as started. A transaction without a route control
		// counts as not processed.
		return routeTransaction.getRouteControl() != null && routeTransaction.getRouteControl().getSettlementstatus() != 0;
	}
}
