package obvatia.x.model.billing.routecheckin;

import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The invoice whose details are shown: a conversation key only, under "currentObject" and "tabIndexID".
 */
@Named
@ViewScoped
public class InvoiceListAdjustmentsForm extends GenericForm<DTOInvoiceHeaderForInvoiceAdj> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
