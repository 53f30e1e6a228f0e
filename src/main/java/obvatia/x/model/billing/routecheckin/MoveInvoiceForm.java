/*
 * Dialog form for moving an invoice to another route. It holds the routes offered, the one chosen
 * and a message, and initForm clears all of them along with the changed flag.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.dto.delivery.DTORoute;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class MoveInvoiceForm extends GenericForm<DTORoute> {

	private DTORoute routeSelected;
	private List<DTORoute> newRouteList;
	private String message;

	@Override
	public void initForm() {
		valuesChanged = false;
		routeSelected = null;
		newRouteList = null;
		message = null;
		// With its own class as parent, Next and Previous use the list, index and current object
		// stored under MoveInvoiceForm in the conversation.
		setParentFormClass(MoveInvoiceForm.class);
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public DTORoute getRouteSelected() {
		return routeSelected;
	}

	public void setRouteSelected(DTORoute routeSelected) {
		this.routeSelected = routeSelected;
	}

	public List<DTORoute> getNewRouteList() {
		return newRouteList;
	}

	public void setNewRouteList(List<DTORoute> newRouteList) {
		this.newRouteList = newRouteList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
