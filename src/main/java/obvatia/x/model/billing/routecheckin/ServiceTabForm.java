/*
 * Grid form for the route check-in Service tab, holding DTOServiceRouteTransaction rows. Its title
 * comes from the route check-in resource bundle, and its access follows the ROUTE_CHECK_IN dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ServiceTabForm extends GenericTableForm<DTOServiceRouteTransaction> {

	@Override
	public String getTableFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.Service");
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
