/*
 * Backs the dialog that adds or modifies an invoice adjustment, held as a RouteTransaction, during
 * route check-in. init reads two integer system settings and takes the review flag from the
 * RouteControl stored in the conversation bean. initController hands the parent transaction to the
 * form. save runs hasErrors, then copies the form's adjusted values onto the current transaction
 * and fills a default reason code. It then stores the transaction (MODIFY) or creates it (ADD)
 * through the billing manager, and refreshes the invoice header kept in the conversation bean
 * under InvoiceListAdjustmentsForm. The disable getters combine the modify-rule setting, the
 * form's UNF custom flag and the invoice line type.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSCollectionsUtils;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.AddModifyInvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class AddModifyInvoiceAdjustmentsController extends AbstractController<RouteTransaction, AddModifyInvoiceAdjustmentsForm> {

    @Inject
    private AddModifyInvoiceAdjustmentsForm form;
    /**
     * Maps a route transaction type ID to its reason codes. It is only filled through the setter;
     * while it is null, getReasonCodeByRouteTransType returns an empty list.
     */
    private Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap;
    private boolean reviewed;
    /**
     * Read once per view in init. A value of 1 makes hasErrors reject amount increases before
     * settlement starts.
     */
    private int ssINVOICELINEADJVALUERULE;
    /**
     * Read once per view in init. isDisabledAdjustment checks this for the value 2.
     */
    private int ssINVOICELINEADJMODIFYRULE;
    /**
     * Its ID goes to the create and store calls, or -1 when no parent is set.
     */
    private RouteTransaction parentRouteTransaction;

    public AddModifyInvoiceAdjustmentsController() {
    }

    @Override
    @PostConstruct
    public void init() {
        super.init();
        form.initForm();
        ssINVOICELINEADJVALUERULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJVALUERULE");
        ssINVOICELINEADJMODIFYRULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJMODIFYRULE");

        // reviewed stays false when there is no current route control or it has no extra info.
        RouteControl rc = getCurrentRouteControl();
        if (rc != null && rc.getRouteControlExtraInfo() != null) {
            setReviewed(rc.getRouteControlExtraInfo().isInvoiceAdjustmentReview());
        }
    }

    /**
     * Call this after setParentRouteTransaction: it copies the parent onto the form and only then
     * re-initialises the form.
     */
    public void initController() {
        form.setParentRouteTransaction(parentRouteTransaction);
        form.initForm();
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    @Override
    public AddModifyInvoiceAdjustmentsForm getForm() {
        return form;
    }

    @Override
    public void setForm(AddModifyInvoiceAdjustmentsForm form) {
        this.form = form;
    }

    public void setMode(AddModifyInvoiceAdjustmentsForm.Mode mode) {
        form.setMode(mode);
    }

    public RouteTransaction getParentRouteTransaction() {
        return parentRouteTransaction;
    }

    public void setParentRouteTransaction(RouteTransaction parentRouteTransaction) {
        this.parentRouteTransaction = parentRouteTransaction;
    }

    public void setRouteTransTypeIdReasonCodeMap(Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap) {
        this.routeTransTypeIdReasonCodeMap = routeTransTypeIdReasonCodeMap;
    }

    /**
     * Looks up the entry for the type's ID first. It falls back to the
     * TRANSACTION_TYPE_ALL_REASON_CODES entry when the type is null or has no entry. It returns a
     * fresh empty list when neither entry exists.
     */
    public List<ReasonCode> getReasonCodeByRouteTransType(RouteTransactionType transactionType) {
        if (routeTransTypeIdReasonCodeMap == null) {
            return Collections.emptyList();
        }
        List<ReasonCode> reasonCodeList = null;
        if (transactionType != null) {
            reasonCodeList = routeTransTypeIdReasonCodeMap.get(transactionType.getID());
        }
        if (reasonCodeList == null) {
            reasonCodeList = routeTransTypeIdReasonCodeMap.get(RouteCheckInUtils.TRANSACTION_TYPE_ALL_REASON_CODES);
        }
        return reasonCodeList != null ? reasonCodeList : new ArrayList<>();
    }

    public void save() {
        // validationFailed flags the JSF request as failed, so the page can see the save did not
        // happen; nothing on the transaction has been changed yet.
        if (hasErrors()) {
            FacesContext.getCurrentInstance().validationFailed();
            return;
        }

        RouteTransaction rt = form.getCurrentRouteTransaction();
        rt.setNumberValue1(form.getAdjustedQty());
        rt.setNumberValue2(form.getAdjustedDeliveredQty());
        rt.setDoubleValue1(form.getAdjustedAmount());
        rt.setApprovalStatus(1);


        // A reason code ID of -1 counts as none selected. The first code for the transaction's
        // type becomes the default, or null when that list is empty.
        if (rt.getReasonCode() == null || rt.getReasonCode().getID() == -1L) {
            List<ReasonCode> reasonCodeByRouteTransType = getReasonCodeByRouteTransType(rt.getRouteTransactionType());
            rt.setReasonCode(ABSCollectionsUtils.isEmpty(reasonCodeByRouteTransType) ? null : reasonCodeByRouteTransType.get(0));
        }

        //Save invoiceLine here because it got removed in the next if statement
        InvoiceLine il = rt.getInvoiceLine();

        // A line that is not linked to an existing invoice line is detached before the server
        // call, so create or store receives no invoice line.
        if (!rt.isRouteTransactionLinkedToExistingInvoiceLine()) {
            rt.setInvoiceLine(null);
        }

        // A mode other than MODIFY or ADD makes no server call, but the grid is still refreshed.
        if (form.getMode() == AddModifyInvoiceAdjustmentsForm.Mode.MODIFY) {
            storeAction(rt);
        }

        if (form.getMode() == AddModifyInvoiceAdjustmentsForm.Mode.ADD) {
            createAction(rt);
            // Runs even when createAction's server call failed, because createAction handles its
            // own exception.
            reloadInvoiceHeader(rt);
        }

        // Reattached after either call, so the form keeps showing the invoice line it had before
        // the save.
        rt.setInvoiceLine(il);
        PrimeFaces.current().ajax().update(new String[]{"detailForm:gridInvoiceAdjustments"});
    }


    /**
     * Returns true on the first failed check and adds its message to idAdjustedAmountError. For
     * example, a quantity of 0 with an amount of 0 fails the first check. A quantity of -5 against
     * a minimum of -3 fails the second.
     */
    public boolean hasErrors() {
        if (form.getAdjustedQty() == 0 && form.getAdjustedAmount() == 0) {
            Utils.addErrorMessage(
                    "WebClientX_General_Res", "invoiceAdjustments.addModifyDialog.invalidValue", "idAdjustedAmountError");
            return true;
        }
        if (form.getAdjustedQty() < form.getMinAdjustedQty()) {
            Utils.addErrorMessage(
                    "WebClientX_General_Res", "invoiceAdjustments.addModifyDialog.invalidNegativeQty", "idAdjustedAmountError", form.getMinAdjustedQty());
            return true;
        }
        if (form.getAdjustedAmount() < form.getMinAdjustedAmount()) {
            Utils.addErrorMessage(
                    "WebClientX_General_Res", "invoiceAdjustments.addModifyDialog.invalidNegativeAmount", "idAdjustedAmountError", form.getMinAdjustedAmount());
            return true;
        }

        RouteTransaction rt = form.getCurrentRouteTransaction();
        // The rebill flag is cleared on the transaction itself, so the user sees it unticked when
        // the dialog reopens.
        if (rt.isRebill() && form.blockRebillSalesNote(rt.getInvoiceLine())) {
            rt.setRebill(false);
            Utils.addErrorMessage(
                    "WebClientX_General_Res", "invoiceAdjustments.rebillSalesNoteNoQtyErrorMsg", "idAdjustedAmountError");
            return true;
        }

        RouteControl routeControl = getCurrentRouteControl();
        if (routeControl != null && RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
            if (ssINVOICELINEADJVALUERULE == 1) {
                double currentAdjustedAmount = form.getAdjustedAmount();
                // A transaction with no mobile device was entered in the web client, so its amount
                // may not rise above 0. A transaction from a mobile device is compared with its
                // original amount instead. For example, with an original amount of -10, changing
                // it to -5 is rejected for a mobile transaction (-5 > -10) but allowed for a web
                // one (-5 is not > 0).
                boolean isFromWebX = rt.getMobileDevice() == null;
                double compareToAmount = isFromWebX ? 0.0d : form.getOrigAdjustedAmount();
                if ((form.getMode() == AddModifyInvoiceAdjustmentsForm.Mode.ADD && currentAdjustedAmount > 0.0d)
                        || (form.getMode() == AddModifyInvoiceAdjustmentsForm.Mode.MODIFY && currentAdjustedAmount > compareToAmount)) {
                    Utils.addErrorMessage(
                            "WebClientX_General_Res", "invoiceAdjustments.addModifyDialog.invalidIncreaseInvoiceAmount", "idAdjustedAmountError");
                    return true;
                }
            }
            // Adding is allowed only for transaction types flagged for manual approval; the
            // message names the type's factory description.
            if (form.getMode() == AddModifyInvoiceAdjustmentsForm.Mode.ADD && !rt.getRouteTransactionType().isApproveManually_YN()) {
                String descr = rt.getRouteTransactionType().getFactoryDescription();
                Utils.addErrorMessage(
                        "WebClientX_General_Res", "invoiceAdjustments.idAddModifyDialog.addInvoiceAmountError", "idAdjustedAmountError", descr);
                return true;
            }
            return false;
        }

        // Reached when there is no current route control or settlement has started. save is
        // blocked without any message added here.
        return true;
    }

    /**
     * Only a DTOInvoiceHeaderForInvoiceAdj held as currentObject is updated and written back;
     * anything else is left alone.
     */
    private void refreshInvoiceHeaderAmount(double payThisAmount) {
        Object currentObject = getConversationBean().get(InvoiceListAdjustmentsForm.class, "currentObject");
        DTOInvoiceHeaderForInvoiceAdj invoiceHeaderAdjDTO = (currentObject instanceof DTOInvoiceHeaderForInvoiceAdj) ? (DTOInvoiceHeaderForInvoiceAdj) currentObject : null;
        if (invoiceHeaderAdjDTO != null) {
            invoiceHeaderAdjDTO.setPayThisAmount(payThisAmount);
            conversationBean.set(InvoiceListAdjustmentsForm.class, "currentObject", invoiceHeaderAdjDTO);
        }
    }

    private void createAction(RouteTransaction rt) {
        // When the reason code differs from the form's previous one, the previous ID is kept in
        // stringValue9; a missing reason code compares as -1.
        if (form.getPrevReasonCodeID() != (rt.getReasonCode() != null ? rt.getReasonCode().getID() : -1L)) {
            rt.setStringValue9(String.valueOf(form.getPrevReasonCodeID()));
        }

        try {
            Utils.getProxy().getBillingMgr().createRouteTransactionFromWebX(rt, parentRouteTransaction != null ? parentRouteTransaction.getID() : -1L);

            // The pay-this amount is fetched only for a header with a positive ID, for example
            // after the server assigned one on create.
            if (rt.getInvoiceHeader() != null && rt.getInvoiceHeader().getID() > 0) {
                double payThisAmount = Utils.getProxy().getBillingMgr().getInvoiceHeaderPayThisAmount(rt.getInvoiceHeader().getID());

                refreshInvoiceHeaderAmount(payThisAmount);
                PrimeFaces.current().ajax().update(new String[]{"invoiceDetailsForm:idPanelShowInvAdjTopInfo"});
            }
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    private void storeAction(RouteTransaction rt) {
        // Uses the route control from the conversation bean, which can be null when none is stored
        // there.
        rt.setRouteControl(getCurrentRouteControl());
        try {
            Utils.getProxy().getBillingMgr().storeRouteTransactionFromWebX(rt, parentRouteTransaction != null ? parentRouteTransaction.getID() : -1L);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    public void discard() {
        form.initForm();
    }

    private RouteControl getCurrentRouteControl() {
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        return (currentObject instanceof RouteControl) ? (RouteControl) currentObject : null;
    }

    /**
     * The reason cannot be changed once the adjustment review flag is set and the route is
     * settled.
     */
    public boolean isDisabledAdjReason() {
        return reviewed && RouteCheckInUtils.isRouteSettled(conversationBean);
    }

    /**
     * Also disabled when the invoice line type ID is 16.
     */
    public boolean isDisabledAdjustmentBilledQty() {
        return isDisabledAdjustment() || checkInvoiceLineType(16L);
    }

    /**
     * Also disabled when the invoice line type ID is 9.
     */
    public boolean isDisabledAdjustmentAmount() {
        return isDisabledAdjustment() || checkInvoiceLineType(9L);
    }

    /**
     * All three conditions must hold, so transactions entered in the web client are never disabled
     * by this rule.
     */
    private boolean isDisabledAdjustment() {
        return ssINVOICELINEADJMODIFYRULE == 2
                && form.hasUNFCustom()
                && form.getCurrentRouteTransaction().getMobileDevice() != null;
    }

    /**
     * Each link of the chain is null-checked, so a missing transaction, line or type gives false.
     */
    private boolean checkInvoiceLineType(long invoiceLineTypeId) {
        RouteTransaction currentRouteTransaction = form.getCurrentRouteTransaction();
        if (currentRouteTransaction != null
                && currentRouteTransaction.getInvoiceLine() != null
                && currentRouteTransaction.getInvoiceLine().getInvoiceLineType() != null
                && currentRouteTransaction.getInvoiceLine().getInvoiceLineType().getID() == invoiceLineTypeId) {
            return true;
        }
        return false;
    }

    /**
     * Reloads the headers for the transaction's route control and stores the one with the same
     * header ID as currentObject. If there is no match, the stored object is left as it was.
     */
    private void reloadInvoiceHeader(RouteTransaction rt) {
        try {
            List<DTOInvoiceHeaderForInvoiceAdj> invoiceHeaderList = Utils.getProxy().getBillingMgr().getInvoiceHeaderForInvoiceAdjustmentsFromWebX(rt.getRouteControl().getID());
            invoiceHeaderList.stream()
                    .filter(ih -> ih.getID() == rt.getInvoiceHeader().getID())
                    .findFirst()
                    .ifPresent(ih -> conversationBean.set(InvoiceListAdjustmentsForm.class, "currentObject", ih));
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }
}
