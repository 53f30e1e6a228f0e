/*
 * Backs the dialog that sets all adjustments of the current route transaction to zero.
 * initController runs the base init and resets the form. It then reads whether the UNFCUSTOM
 * module is present and loads the adjustment reason codes into the form. approveRejectAction
 * either sends the transaction with the chosen reason code and rebill flag to processAdjustAllTo0
 * and redirects to the invoice adjustments tab, or resets the form.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.garment.ReasonCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.AdjustAllTo0Form;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class AdjustAllTo0Controller extends AbstractController<RouteTransaction, AdjustAllTo0Form> {

    @Inject
    private AdjustAllTo0Form form;


    /**
     * Set by initSystemSettings; stays false until initController has run.
     */
    private boolean hasUNFCustom;

    public AdjustAllTo0Controller() {
    }

    public void initController() {
        super.init();
        form.initForm();
        initSystemSettings();
        loadReasonCodeList();
    }

    private void initSystemSettings() {
        hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
    }

    private void loadReasonCodeList() {
        try {
            List<ReasonCode> reasonCodeList = Utils.getProxy().getBillingMgr().getAdjustmentReasonCodes(true);
            updateReasonCodeList(reasonCodeList);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * An empty list leaves the form's list and selection untouched. A single code is preselected
     * and marks the form as changed. With two or more codes, the selection is cleared so the user
     * must pick one.
     */
    private void updateReasonCodeList(List<ReasonCode> reasonCodeList) {
        if (!reasonCodeList.isEmpty()) {
            form.setReasonCodeList(reasonCodeList);
            if (reasonCodeList.size() < 2) {
                form.setValuesChanged(true);
                form.setReasonCodeSelected(reasonCodeList.get(0));
            } else {
                form.setReasonCodeSelected(null);
            }
        }
    }

    private RouteControl getCurrentRouteControl() {
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        return (currentObject instanceof RouteControl) ? (RouteControl) currentObject : null;
    }

    /**
     * Returns null, and so stays on the page, when there is no route control, or when approving
     * after settlement has started. A rejection skips the settlement check. An approval without a
     * selected reason code takes the reset branch, like a rejection.
     */
    public String approveRejectAction(boolean approve) {
        RouteControl routeControl = getCurrentRouteControl();
        if (routeControl != null && (!approve || RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null))) {
            try {
                if (approve && form.getReasonCodeSelected() != null) {
                    RouteTransaction routeTransactionForRecreate = getForm().getCurrentRouteTransaction();

                    routeTransactionForRecreate.setReasonCode(form.getReasonCodeSelected());
                    routeTransactionForRecreate.setRebill(form.isReBill());
                    Utils.getProxy().getBillingMgr().processAdjustAllTo0(routeTransactionForRecreate);

                    // An error from processAdjustAllTo0 is handled below and falls through to the
                    // invoice details redirect instead.
                    return WebXPage.ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS.getNameRedirect() + getTabIndexValue();
                } else {
                    form.setValuesChanged(false);
                    form.initForm();
                }
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
            return WebXPage.ROUTE_CHECK_IN_INVOICE_DETAILS.getNameRedirect();
        }
        return null;
    }

    /**
     * The tab index is used only once: it is read and then cleared. For example, a stored 2 gives
     * "&tabIndexID=2", and the next call gives "".
     */
    private String getTabIndexValue() {
        Object tabIndexFromConversationBean = getConversationBean().get(InvoiceListAdjustmentsForm.class, "tabIndexID");
        if (tabIndexFromConversationBean != null) {
            String tabIndexID = String.valueOf(tabIndexFromConversationBean);
            conversationBean.set(InvoiceListAdjustmentsForm.class, "tabIndexID", null);
            return "&tabIndexID=" + tabIndexID;
        }

        return "";
    }

    @Override
    public AdjustAllTo0Form getForm() {
        return form;
    }

    @Override
    public void setForm(AdjustAllTo0Form form) {
        this.form = form;
    }

    public List<ReasonCode> getReasonCodeList() {
        return form.getReasonCodeList();
    }

    public boolean hasUNFCustom() {
        return hasUNFCustom;
    }
}
