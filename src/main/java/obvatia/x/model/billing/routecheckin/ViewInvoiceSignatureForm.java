/*
 * Shows the signatures captured for the invoices of one stop, read from the "currentObject" entry
 * the conversation bean keeps for this class. loadSignature fetches that stop's invoices from the
 * billing manager, sorts them and selects the first one. setCurrentInvoice is the single place
 * that changes the selection and rebuilds the cached image stream, and showInvoiceSignature sends
 * table clicks through it. The title, messages, signer and image getters all derive from
 * currentStop and currentInvoice.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.DTOInvoiceWithSignature;
import obvatia.bl.billing.DTOInvoiceWithSignatureComparatorInvoiceNb;
import obvatia.bl.billing.Stop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@Named
@ViewScoped
public class ViewInvoiceSignatureForm extends GenericTableForm<OverviewTableObject> {

    private Stop currentStop;
    private List<DTOInvoiceWithSignature> invoices;
    /**
     * Reused for every sort in loadSignature; marked transient, like the image stream, so it is
     * left out of serialization.
     */
    private final transient Comparator<DTOInvoiceWithSignature> invoicesComparator = new DTOInvoiceWithSignatureComparatorInvoiceNb();
    private DTOInvoiceWithSignature currentInvoice;
    /**
     * Rebuilt by setCurrentInvoice whenever the selection changes.
     */
    private transient StreamedContent currentInvoiceSignatureImageStream;


    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    @Override
    public void initForm() {
        valuesChanged = false;
        // Read here and again in loadSignature, so both see the same conversation entry.
        OverviewTableObject selectedObj = (OverviewTableObject) conversationBean.get(ViewInvoiceSignatureForm.class, "currentObject");
        currentStop = selectedObj.getSt();
        setParentFormClass(ViewInvoiceSignatureForm.class);
        loadSignature();
    }

    public void loadSignature() {
        // The selection is cleared first, so a stop without a stop object, or a failed load, shows
        // no image left over from earlier.
        setCurrentInvoice(null);
        OverviewTableObject selectedObj = (OverviewTableObject) conversationBean.get(ViewInvoiceSignatureForm.class, "currentObject");
        currentStop = selectedObj.getSt();
        if (currentStop == null) {
            return;
        }
        try {
            List<DTOInvoiceWithSignature> data = Utils.getProxy().getBillingMgr().getInvoicesWithSignaturePerStop(currentStop.getID());
            // Sorts the returned list in place, so the billing manager must hand back a mutable
            // list.
            Collections.sort(data, invoicesComparator);

            setInvoices(data);
            if (!data.isEmpty()) {
                // Selects the first invoice in sorted order; with no invoices the selection stays
                // null and the no-invoice message applies.
                setCurrentInvoice(data.get(0));
            }

        } catch (ServerArchipelException ex) {
            // On failure the error goes to the shared handler, invoices keeps its previous list
            // and no invoice is selected.
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }


    @Override
    public String getTableFormTitle() {
        return getCustomerInfo();
    }

    public Stop getCurrentStop() {
        return currentStop;
    }

    public void setCurrentInvoice(DTOInvoiceWithSignature currentInvoice) {
        this.currentInvoice = currentInvoice;

        // Reset before the check, so switching to an invoice without a signature drops the
        // previous image.
        currentInvoiceSignatureImageStream = null;
        if (currentInvoice != null && currentInvoice.getSignature() != null) {
            // The supplier opens a fresh ByteArrayInputStream over the signature bytes each time
            // the content is read, so the image can be streamed more than once.
            currentInvoiceSignatureImageStream = DefaultStreamedContent.builder()
                .stream(() -> new ByteArrayInputStream(currentInvoice.getSignature().getInternalImageData()))
                .build();

        }
    }

    public DTOInvoiceWithSignature getCurrentInvoice() {
        return currentInvoice;
    }

    public void setCurrentStop(Stop currentStop) {
        this.currentStop = currentStop;
    }

    public String getCustomerInfo() {
        if (currentStop != null && currentStop.getCustomer() != null) {
            // Example: customer number 1042 named Corner Shop gives "1042 Corner Shop".
            return currentStop.getCustomer().getNumber() + " " + currentStop.getCustomer().getName();
        } else {
            // A literal, not a translated resource like the other messages here.
            return "No customer";
        }
    }

    public String getNoInvoiceSignatureMsg() {
        return UtilResources.translate("WebClientX_RouteCheckIn_Res",
                currentInvoice != null ? "viewInvoiceSignature.msgNoSignature" : "viewInvoiceSignature.msgNoInvoice");
    }

    public boolean hasNoInvoiceSignature() {
        // True when any link in the chain is null or the image bytes are empty; this is the exact
        // opposite of the check in getInvSignature.
        return currentInvoice == null || currentInvoice.getSignature() == null
                || currentInvoice.getSignature().getInternalImageData() == null
                || currentInvoice.getSignature().getInternalImageData().length == 0;
    }

    public void showInvoiceSignature() {
        // The table selection must be a DTOInvoiceWithSignature, or the cast fails.
        setCurrentInvoice((DTOInvoiceWithSignature) dataTable.getSelection());
    }

    public StreamedContent getInvSignature() {
        if (currentInvoice != null && currentInvoice.getSignature() != null
                && currentInvoice.getSignature().getInternalImageData() != null
                && currentInvoice.getSignature().getInternalImageData().length != 0) {
            // Unlike getCurrentInvoiceSignatureImageStream, this builds new content on every call,
            // and only when image bytes exist.
            return DefaultStreamedContent.builder()
                .stream(() -> new ByteArrayInputStream(currentInvoice.getSignature().getInternalImageData()))
                .build();
        }
        return null;
    }
    public String getSignedBy(){
        if (currentInvoice == null) {
            // With no invoice selected, the signer is null rather than an empty string.
            return null;
        }
        return currentInvoice.getPersonIdentification();
    }
    
    public StreamedContent getCurrentInvoiceSignatureImageStream() {
        return currentInvoiceSignatureImageStream;
    }


    public List<DTOInvoiceWithSignature> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<DTOInvoiceWithSignature> invoices) {
        this.invoices = invoices;
    }
}
