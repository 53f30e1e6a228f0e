/*
 * Backs the route check-in details view for one RouteControl and ties together the tab forms
 * injected into it. Its dirty state is true if any one of the orders, contract adjustments or soil
 * counts forms reports changes. Disabling a component also switches the start-my-day tab to
 * read-only when the UNFCUSTOM module is present.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.x.controller.billing.routecheckin.StartMyDayTabController;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;
import obvatia.x.util.Utils;

import java.util.Arrays;
import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInDetailsForm extends GenericForm<RouteControl> {

	@Inject
	private SoilCountsForm soilCountsForm;

	@Inject
	private OrdersTabForm orderTabForm;

	@Inject
	private ContractAdjustmentsBillingForm contractAdjustmentsBillingForm;

	@Inject
	private StartMyDayTabController startMyDayTabController;

	/**
	 * Read once when the view-scoped bean is created, so a changed setting shows only in a new
	 * view. It selects the label source in getRouteDistrictManagerLabel.
	 */
	private int ssRouteCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");

	private boolean hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);

	public int getSsRouteCheckInFilter() {
		return ssRouteCheckInFilter;
	}

	public String getRouteDistrictManagerLabel() {
		// Filter 1 shows the route manager as "number - name", or null when the route has none.
		// Filter 2 shows the district plant's employee the same way. Any other value, or no
		// current object, gives an empty string.
		if (currentObject == null) {
			return "";
		} else if (ssRouteCheckInFilter == 1)
			return currentObject.getRoute().getRouteManager() != null
					? currentObject.getRoute().getRouteManager().getEmployeeNumber() + " - "
							+ currentObject.getRoute().getRouteManager().getName()
					: null;
		else if (ssRouteCheckInFilter == 2)
			return currentObject.getRoute().getDistrictPlant().getEmployee().getEmployeeNumber() + " - "
					+ currentObject.getRoute().getDistrictPlant().getEmployee().getName();
		else
			return "";
	}

	public boolean isValuesChanged() {

		return orderTabForm.isValuesChanged() || contractAdjustmentsBillingForm.isValuesChanged()
				|| soilCountsForm.isValuesChanged();

	}

	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}


	@Override
	public void disableUIComponent(String uiComponentName) {
		// The start-my-day tab is made read-only before the base call disables the named
		// component, so both change together.
		if(hasUNFCustom && startMyDayTabController!=null) {
			startMyDayTabController.setReadOnlyForStartMyDay();
		}
		super.disableUIComponent(uiComponentName);
	}
	
	public List<String> getListOfComponentsIDsAlwaysEnabled() {
		return Arrays.asList("idCustomerCmb","idViewInvoiceSignatureBtn","idViewInvoiceSignaturePrevBtn","idViewInvoiceSignatureNextBtn");
	}

}
