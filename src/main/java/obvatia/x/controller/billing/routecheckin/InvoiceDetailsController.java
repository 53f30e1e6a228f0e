/*
 * Backs the Invoice Details page. On creation it reads the invoice header that the invoice list
 * stored in the conversation, loads that invoice's lines from the billing manager and filters them
 * by the form's two switches. The Add/Modify and Adjust-all-to-0 dialogs are prepared here: each
 * builds or fetches a RouteTransaction, stores it in the conversation under the dialog form's
 * "currentObject" key, and then has that dialog's controller initialise. Server errors go to
 * ExceptionHandler instead of propagating.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.routecheckin.AddModifyInvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.AdjustAllTo0Form;
import obvatia.x.model.billing.routecheckin.InvoiceDetailsForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Invoice Details page: the lines of the invoice under (InvoiceListAdjustmentsForm, "currentObject"), and its dialogs.
 */
@Named
@ViewScoped
public class InvoiceDetailsController extends AbstractController<DTOInvoiceLineForInvoiceAdj, InvoiceDetailsForm> {

	@Inject
	private InvoiceDetailsForm form;

	@Inject
	private AddModifyInvoiceAdjustmentsController addModifyInvoiceAdjustmentsController;

	@Inject
	private AdjustAllTo0Controller adjustAllTo0Controller;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		// The filters are applied only inside loadTableRecords, so a change to the form's switches
		// shows only after it runs again.
		loadTableRecords();
	}

	public void loadTableRecords() {
		DTOInvoiceHeaderForInvoiceAdj invoiceHeader = (DTOInvoiceHeaderForInvoiceAdj) conversationBean.get(InvoiceListAdjustmentsForm.class, "currentObject");
		// With no header in the conversation, the form's header and list are left as they were.
		if (invoiceHeader == null) {
			return;
		}
		form.setInvoiceHeader(invoiceHeader);
		try {
			// A line is kept only if it passes both switches. With adjusted-lines-only on, it
			// needs a route transaction id above 0. With showTaxLines off, its line type id must
			// not be 9. E.g. a line of type 9 with transaction id 0, both switches on, fails the
			// first test and is dropped.
			form.setObjectsList(Utils.getProxy().getBillingMgr().getInvoiceLinesForInvoiceAdjustmentsFromWebX(invoiceHeader.getID()).stream()
					.filter(line -> (!form.isShowAdjustedLinesOnly() || line.getRouteTransactionId() > 0) && (form.isShowTaxLines() || line.getInvoiceLineTypeId() != 9L))
					.collect(Collectors.toList()));
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	// Add makes a new invoice line adjustment on the line, Modify takes the line's transaction
	public void openAddModify(DTOInvoiceLineForInvoiceAdj line, AddModifyInvoiceAdjustmentsForm.Mode mode) {
		try {
			// ADD builds a new, unsaved transaction on the line. MODIFY reads the line's existing
			// transaction again by its id.
			RouteTransaction rt = mode == AddModifyInvoiceAdjustmentsForm.Mode.ADD ? newAdjustment(line.getID()) : getByID(RouteTransaction.class, line.getRouteTransactionId());
			// Stored before initController runs, so the entry is already in the conversation when
			// the dialog is initialised.
			conversationBean.set(AddModifyInvoiceAdjustmentsForm.class, "currentObject", rt);
			addModifyInvoiceAdjustmentsController.setMode(mode);
			// With no parent transaction, the form's minimum quantity and amount in initForm rest
			// on the invoice line alone.
			addModifyInvoiceAdjustmentsController.setParentRouteTransaction(null);
			// The reason codes are keyed by transaction type, taken from this one transaction, and
			// depend on whether the UNFCUSTOM module is present.
			addModifyInvoiceAdjustmentsController.setRouteTransTypeIdReasonCodeMap(RouteCheckInUtils.getReasonCodesByTransTypeMap(List.of(rt), Utils.getProxy().hasModule(ABSModules.UNFCUSTOM)));
			addModifyInvoiceAdjustmentsController.initController();
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	public void openAdjustAllTo0() {
		try {
			// The adjustment is built on the first row of the list currently held by the form.
			DTOInvoiceLineForInvoiceAdj line = form.getObjectsList().get(0);
			conversationBean.set(AdjustAllTo0Form.class, "currentObject", newAdjustment(line.getID()));
			adjustAllTo0Controller.initController();
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	private RouteTransaction newAdjustment(long invoiceLineId) throws ServerArchipelException {
		// The transaction links entities, so the line is read as an InvoiceLine entity. Its
		// header, and that header's stop, are copied onto the transaction too.
		InvoiceLine invoiceLine = getByID(InvoiceLine.class, invoiceLineId);
		RouteTransaction rt = new RouteTransaction();
		// Every adjustment built here gets transaction type 701.
		rt.setRouteTransactionType(getByID(RouteTransactionType.class, 701L));
		rt.setInvoiceLine(invoiceLine);
		rt.setInvoiceHeader(invoiceLine.getInvoiceHeader());
		rt.setStop(invoiceLine.getInvoiceHeader().getStop());
		// The route control is taken from the conversation bean, so it belongs to the conversation
		// of the route that was opened.
		rt.setRouteControl(RouteCheckInUtils.getCurrentRouteControl(conversationBean));
		rt.setSystemUserID(Utils.getProxy().getUserSession().getSystemUserID());
		return rt;
	}

	private static <T> T getByID(Class<T> type, long id) throws ServerArchipelException {
		SelectionCriteria conditions = new SelectionCriteria();
		// One condition on the ID field with the given id. The first row returned is the result,
		// so an empty result throws IndexOutOfBoundsException from get(0).
		conditions.addCondition("ID", 1, id, 9);
		return Utils.getProxy().getBillingMgr().genericGetAll(conditions, type).get(0);
	}

	@Override
	public InvoiceDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(InvoiceDetailsForm form) {
		this.form = form;
	}
}
