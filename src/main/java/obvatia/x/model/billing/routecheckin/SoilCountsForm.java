/*
 * Form for a route control's soil counts, adding only the ROUTE_CHECK_IN dialog that decides its
 * access level.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class SoilCountsForm extends GenericForm<RouteControl> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
