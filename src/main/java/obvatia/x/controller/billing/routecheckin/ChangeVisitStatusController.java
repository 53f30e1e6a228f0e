/*
 * Backs the dialog that changes a stop's visit status. After construction it loads the invoice
 * adjustment reason codes and replaces each description with the one for the user's current
 * language. save branches on the UNF custom flag taken from InvoiceAdjustmentsController. With it,
 * the form decides whether to show the route transaction cancel dialog; without it, the status is
 * changed directly. changeVisitStatusForStopProcess calls the billing manager, reloads the invoice
 * adjustment and stop tables, updates the tab counts and redirects to the overview tab.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.garment.ReasonCode;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.routecheckin.ChangeVisitStatusForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ChangeVisitStatusController extends AbstractController<OverviewTableObject, ChangeVisitStatusForm> {

    @Inject
    ChangeVisitStatusForm form;

    @Inject
    private InvoiceAdjustmentsController invoiceAdjustmentsController;
    @Inject
    private OrdersTabController ordersTabController;
    @Inject
    private StopsController stopsController;
    @Inject
    private RouteCheckInDetailsController routeCheckInDetailsController;
    @Inject
    private RouteTransactionCancelController routeTransactionCancelController;

    public ChangeVisitStatusController() {
    }

    @PostConstruct
    public void postConstruct() {
        loadReasonCodes();
    }

    public void initController() {
        super.init();
        form.initForm();
    }

    @Override
    public ChangeVisitStatusForm getForm() {
        return form;
    }

    @Override
    public void setForm(ChangeVisitStatusForm form) {
        this.form = form;
    }


    public void loadReasonCodes() {
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Filters the loaded reason codes on their invoiceAdjustment property.
            sc.addCondition("invoiceAdjustment", 1, 1, 9);
            List<ReasonCode> reasonCodeList = Utils.getProxy().getBillingMgr().genericGetAll(sc, ReasonCode.class);
            // Overwrites each loaded object's description in place, so the list holds descriptions
            // in the current language only.
            reasonCodeList.forEach(rc -> rc.setDescription(rc.getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription()));

            form.setLstReasonCodesVisitStatus(reasonCodeList);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }

    }

    public String save() {
        if (hasUNFCustom()) {
            openRTCancelDialog();
        } else {
            changeVisitStatusForStopProcess(false);
        }
        // Returns an empty string whichever branch ran; the redirect from
        // changeVisitStatusForStopProcess is not passed on.
        return "";
    }

    public void openRTCancelDialog() {
        // When the form shows the cancel dialog, nothing more happens here. Otherwise the status
        // is changed at once without rejecting wearer maintenance.
        if (!form.showRouteTransactionCancelDialog()) {
            changeVisitStatusForStopProcess(false);
        }
    }

    /**
     * The stop's own route control supplies the route ID. Any exception is handled and gives ""
     * instead of the redirect.
     */
    public String changeVisitStatusForStopProcess(boolean rejectRTWearerMaintenance) {
        try {
            Utils.getProxy().getBillingMgr().changeVisitStatusForStop(form.getCurrentStop(),
                    form.isUnableToDeliver(),
                    form.getReasonCode(),
                    form.getCurrentStop().getRouteControl().getID(),
                    rejectRTWearerMaintenance);

            invoiceAdjustmentsController.loadTableRecords();
            stopsController.loadTableRecords();
            // The orders tab count is refreshed only when wearer maintenance was rejected under
            // UNF custom. The stops count is refreshed every time.
            if (hasUNFCustom() && rejectRTWearerMaintenance) {
                ordersTabController.updateTabCount();
            }
            stopsController.updateTabCount();

            return goToOverviewTab();
        } catch (Exception e) {
            ExceptionHandler.handleException(e.getMessage(), e);
        }
        return "";
    }

    private boolean hasUNFCustom() {
        return invoiceAdjustmentsController.hasUNFCustom();
    }

    /**
     * Keeps the tab index currently held by RouteCheckInDetailsController in the redirect URL.
     */
    protected String goToOverviewTab() {
        return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect() + "&tabIndexID=" + routeCheckInDetailsController.getTabIndex();
    }

    public void discard() {
        form.initForm();
    }

    public List<ReasonCode> getReasonCodeList() {
        return form.getLstReasonCodesVisitStatus();
    }
}
