/*
 * Holds, for the route check-in screen, the counts of route transactions due for cancellation at a
 * stop, as loaded from the billing manager.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.dto.DTONumber;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteTransactionCancelForm extends GenericTableForm<OverviewTableObject> {

	private List<DTONumber> routeTransactionCancelList;

	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public String getTableFormTitle() {
		return null;
	}

	public void initForm() {
	}

	public List<DTONumber> getRouteTransactionCancelList() {
		return routeTransactionCancelList;
	}

	public void setRouteTransactionCancelList(List<DTONumber> routeTransactionCancelList) {
		this.routeTransactionCancelList = routeTransactionCancelList;
	}

	public int loadRouteTransactionsToBeCancelList(long stopID) {
		List<DTONumber> rtCancelList = new ArrayList<>();
		try {
			rtCancelList = Utils.getProxy().getBillingMgr().getDTOCountsOfRouteTransactionsToBeCancelledList(stopID);
			setRouteTransactionCancelList(rtCancelList);

		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
		// Returns the number of entries loaded. On a server error it returns 0, because only the
		// local list stays empty, and the field keeps whatever list it held before.
		return rtCancelList.size();
	}

}
