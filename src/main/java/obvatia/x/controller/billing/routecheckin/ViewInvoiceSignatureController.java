/*
 * Drives the invoice signature dialog opened from the stops table. initController has no
 * @PostConstruct, so it must be called explicitly. It collects the parent StopsController's rows
 * that are on the current page and allowed to show a signature, and records them and the selected
 * row's position in the conversation. It then loads the invoices with signatures for the form's
 * current stop. When moving to another row, nextPreviousAction keeps the parent's current object
 * in step and reopens the dialog.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.DTOInvoiceWithSignature;
import obvatia.bl.billing.Stop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSCollectionsUtils;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.model.billing.routecheckin.ViewInvoiceSignatureForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class ViewInvoiceSignatureController extends AbstractController<OverviewTableObject, ViewInvoiceSignatureForm> {

	@Inject
	ViewInvoiceSignatureForm form;

	@Inject
	StopsController parentController;

	public void initController() {
		super.init();
		loadInvoiceWithSignatureList(parentController.getForm());
		form.initForm();
		loadTableRecords();
	}

	public void loadInvoiceWithSignatureList(StopsForm parentForm) {
		// Keeps only rows on the parent table's current page that pass canViewInvoiceSignature, in
		// table order.
		List<OverviewTableObject> invoiceWithSignatureList = parentForm.getObjectsList().stream()
				.filter(e -> parentForm.isInPage(e) && parentController.canViewInvoiceSignature(e))
				.collect(Collectors.toList());
		parentForm.setInvoiceWithSignatureList(invoiceWithSignatureList);
		conversationBean.set(ViewInvoiceSignatureForm.class, "parentTableFilteredList", invoiceWithSignatureList);

		OverviewTableObject selectedObj = (OverviewTableObject) getConversationBean().get(ViewInvoiceSignatureForm.class, "currentObject");
		// indexOf gives -1 when the selected row is not in the filtered list or no row is
		// selected.
		conversationBean.set(ViewInvoiceSignatureForm.class, "indexOfCurrentObject", invoiceWithSignatureList.indexOf(selectedObj));
	}

	public void loadTableRecords() {
		Stop currentStop = form.getCurrentStop();
		// Cleared first, so a missing stop, an empty result or a failed fetch leaves no invoice
		// selected.
		form.setCurrentInvoice(null);
		if (currentStop == null) {
			return;
		}

		try {
			List<DTOInvoiceWithSignature> data = Utils.getProxy().getBillingMgr().getInvoicesWithSignaturePerStop(currentStop.getID());
			form.setInvoices(data);

			if (ABSCollectionsUtils.isNotEmpty(data)) {
				// The first invoice returned is shown by default.
				form.setCurrentInvoice(data.get(0));
			}
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	@Override
	public ViewInvoiceSignatureForm getForm() {
		return form;
	}

	@Override
	public void setForm(ViewInvoiceSignatureForm form) {
		this.form = form;
	}

	@Override
	public String nextPreviousAction(Object selectedObject) {
		// The form is re-initialised before its current object is read and passed to the parent,
		// and the dialog is reopened through its PF widget before the base navigation runs.
		form.initForm();
		OverviewTableObject selectedObj = form.getCurrentObject();
		parentController.updateCurrentObjectForInvoiceSignature(selectedObj);
		PrimeFaces.current().executeScript("PF('idViewInvoiceSignatureDialog').show();");
		return super.nextPreviousAction(selectedObject);
	}

}
