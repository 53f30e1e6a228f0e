/*
 * Backs a view-scoped JSF table of route check-in stops. It turns each stop's numeric status,
 * type, payment method and delivery-fee codes into translated labels or colour names, and totals
 * money and transaction fields over the rows from getCurrentObjectsList. Whether the module
 * checked in initForm is present is read once after construction and kept in hasUNFCUSTOM, which
 * the one-argument overloads pass on to their two-argument forms. The undeliverable-stop and
 * new-route checks combine that flag, a reason code whose cancel-invoice value is 4, the stop's
 * invoice headers and, for the column, the settle button flag. The remaining fields are plain
 * state exposed to the page through getters and setters.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.Stop;
import obvatia.util.ABSCollectionsUtils;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class StopsForm extends GenericTableForm<OverviewTableObject> {

    /**
     * Defaults to false; the setter also copies each new value into the HTTP session, so it can be
     * read outside this view-scoped bean.
     */
    @SaveProperty
    private boolean showUndeliverableStops = false;
    private List<Stop> undeliverableStops;
    private String newRoute;
    private long countOfUndeliverableStopsNotMoved;
    /**
     * Package-private and false until initForm runs; the one-argument new-route checks read it
     * instead of asking for the module again.
     */
    boolean hasUNFCUSTOM;
    /**
     * Read by isVisibleColumnNewRoute: while false, the new-route column is shown for qualifying
     * stops even when they have no invoices.
     */
    private boolean settleButtonEnabled;
    private List<OverviewTableObject> invoiceWithSignatureList;
    private boolean startMyDayReviewed;
    private boolean startMyDaySameUser;


    @PostConstruct
    public void initForm() {
        // Queried once per bean instance, so a module change during the life of the view is not
        // picked up.
        hasUNFCUSTOM = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
        setExportFileName("RouteCheckInStops");
        setExportFileTitle("Route CheckIn Stops");
    }

    /**
     * @return title of the form
     */
    @Override
    public String getTableFormTitle() {
        // Reading the title clears the table selection as a side effect, so any selection is lost
        // whenever the page renders the title.
        setSelectedObjects(null);
        return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.grid.title");
    }

    public boolean isShowUndeliverableStops() {
        return showUndeliverableStops;
    }

    public void setShowUndeliverableStops(boolean showUndeliverableStops) {
        // Needs a current FacesContext, so this setter only works while a JSF request is being
        // handled.
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExternalContext ectx = fctx.getExternalContext();
        // Written to the session before the field, under the same key as the property name.
        ectx.getSessionMap().put("showUndeliverableStops", showUndeliverableStops);

        this.showUndeliverableStops = showUndeliverableStops;
    }

    public String getNewRoute() {
        return newRoute;
    }

    public void setNewRoute(String newRoute) {
        this.newRoute = newRoute;
    }

    /**
     * Dynamically publish stop visit status text: Undeliverable, To be visited, Visited
     *
     * @param stop stop
     * @return String
     */
    public String getStopVisitStatus(Stop stop) {
        // Example: status 0 with a reason code gives "undeliverable"; status 3, no reason code and
        // no arrival time gives "to be visited"; status 3, no reason code but an arrival time
        // gives "visited".
        int status = stop.getStatus();
        switch (status) {
            case 0:
            case 3:
                // Status is normal or moved in
                if (stop.getReasonCode() != null) {
                    // Reason code is given => undeliverable
                    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopUndeliverable");
                }
                // Visited is decided only by an arrival time being present; no departure or other
                // field is checked.
                if (stop.getArrivalTime() == null) {
                    // Arrival time is not given => not yet visited
                    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopToBeVisited");
                }
                // Stop is visited
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopVisited");
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusCancelled");
            case 2:
                // A moved-out stop that also has a reason code gets both labels joined by " / ".
                if (stop.getReasonCode() != null) {
                    // Reason code is given => undeliverable
                    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopUndeliverable") + " / " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedOut");
                }
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedOut");
            case 4:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusInactive");
            default:
                // Unknown statuses give an empty string, unlike the other label methods, which
                // fall back to the general not-implemented text.
                return "";
        }
    }

    public String getStopType(int stopType) {
        switch (stopType) {
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeDeliver");
            case 2:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeCollect");
            case 3:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeMixed");
            case 4:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeIncidental");
            default:
                // Any type other than 1 to 4 falls back to the shared not-implemented label.
                return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
        }
    }

    public String getPaymentMethod(int paymentMethod) {
        switch (paymentMethod) {
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.paymMthdCOD");
            case 2:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.paymMthdCHARGE");

            default:
                // Only codes 1 and 2 have labels; every other code, including 0, shows the
                // not-implemented text.
                return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
        }
    }

    public String getStopStatus(int stopStatus) {
        switch (stopStatus) {
            case 0:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusNormal");
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusCancelled");
            case 2:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedOut");
            case 3:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedIn");
            case 4:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusInactive");

            default:
                // Unlike getStopVisitStatus, this label ignores the reason code and arrival time
                // and maps the raw status only.
                return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
        }
    }

    /**
     * Status 0 and any unknown status fall through to black, so only codes 1 to 4 are coloured.
     */
    public String getStopStatusColor(int stopStatus) {
        switch (stopStatus) {
            case 1:
                return "gray";
            case 2:
                return "red";
            case 3:
                return "green";
            case 4:
                return "blue";
            default:
                return "black";
        }
    }

    public String getChargeDeliveryFee(int chargeDeliveryFee) {
        switch (chargeDeliveryFee) {
            case 0:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeNoCharge");
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeNormalDeliveryCharge");
            case 2:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeSpecialDeliveryCharge");

            default:
                // Codes outside 0 to 2 show the not-implemented text.
                return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
        }
    }

    /**
     * This function returns PurchaseOrders from DummyPurchaseOrder field
     * if stop has more than one invoice
     * only from the first, if the PONumber is the same for all invoices of given stop
     * else it displays info, that "multiple" POs are given
     *
     * @param stop
     * @return String
     */
    public String getStopPurchaseOrder(Stop stop) {
        String purchaseOrder = "";
        // A stop with null or empty invoice headers yields the empty string.
        if (stop.getInvoiceHeaders() != null && !stop.getInvoiceHeaders().isEmpty()) {
            // limit(2) stops once a second distinct value is found. Example: POs "A","A","B" give
            // distinct A,B, count 2, so the multiple label is used; "A","A" give count 1, so "A"
            // is returned.
            boolean allInvoicesHaveSamePONumber =
                    stop.getInvoiceHeaders()
                            .stream()
                            .map(InvoiceHeader::getDummyPurchaseOrder)
                            .distinct()
                            .limit(2)
                            .count() <=1;
            if (allInvoicesHaveSamePONumber) {
                // Null purchase orders count as one distinct value, so when every invoice has none
                // this returns null rather than the empty string.
                purchaseOrder = stop.getInvoiceHeaders().get(0).getDummyPurchaseOrder();
            } else {
                purchaseOrder = UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopPurchaseOrderMultiple");
            }
        }
        return purchaseOrder;
    }

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    public boolean isVisibleColumnNewRoute(Stop stop) {
        return isVisibleColumnNewRoute(stop, hasUNFCUSTOM);
    }

    public boolean isUndeliverableStop(Stop stop, boolean hasUNFCUSTOM) {
        // Takes the module flag as a parameter instead of the field; the stop must qualify by
        // reason code and also have at least one invoice header.
        return hasUNFCUSTOM && hasCancelInvoiceReasonCode(stop) && !ABSCollectionsUtils.isEmpty(stop.getInvoiceHeaders());
    }

    public boolean hasCancelInvoiceReasonCode(Stop stop) {
        // Null-safe on both the stop and its reason code; only a cancel-invoice value of exactly 4
        // qualifies.
        return stop != null && stop.getReasonCode() != null && stop.getReasonCode().getCancelInvoice()
                == 4;
    }

    public boolean isVisibleColumnNewRoute(Stop stop, boolean hasUNFCUSTOM) {
        // Example: a qualifying stop with no invoices shows the column while the settle button is
        // disabled, but not once it is enabled, when invoices become required.
        return hasUNFCUSTOM &&  hasCancelInvoiceReasonCode(stop) &&
            (!isSettleButtonEnabled() || !ABSCollectionsUtils.isEmpty(stop.getInvoiceHeaders()));
    }
/**
 * Checks if manual route is selected, also if user has a license for UNFCUSTOM,
 * if a stop is undeliverable because it has invoices assigned and reason code says it should be cancelled
 *
 * @return true if move to manual route is enabled
 */
    public boolean isNewRouteButtonEnabledAndSomethingSelected(Stop stop) {
        return isNewRouteButtonEnabledAndSomethingSelected(stop, hasUNFCUSTOM);
    }
    public boolean isNewRouteButtonEnabledAndSomethingSelected(Stop stop, boolean hasUNFCUSTOM) {
        // Returns false early when there is no stop, no reason code or no module, so the reason
        // code is never dereferenced while null.
        if (stop == null || stop.getReasonCode() == null || !hasUNFCUSTOM) {
            return false;
        }
        // All three must hold: cancel-invoice value 4, a manual route already picked for the stop,
        // and a non-empty invoice header list.
        return stop.getReasonCode().getCancelInvoice() == 4
                && stop.getManualRouteSelectedInRouteCheckInForUndeliveredStop() != null &&
                ( stop.getInvoiceHeaders() != null && !stop.getInvoiceHeaders().isEmpty());
    }

    public long getCountOfUndeliverableStopsNotMoved() {
        return countOfUndeliverableStopsNotMoved;
    }

    public void setCountOfUndeliverableStopsNotMoved(long countOfUndeliverableStopsNotMoved) {
        this.countOfUndeliverableStopsNotMoved = countOfUndeliverableStopsNotMoved;
    }

    public List<Stop> getUndeliverableStops() {
        return undeliverableStops;
    }

    public void setUndeliverableStops(List<Stop> undeliverableStops) {
        this.undeliverableStops = undeliverableStops;
    }
    public int sumOfTransactionsForApproval(){
        // Starts from 0, so an empty row list totals 0; int addition wraps silently on overflow.
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getNoOfTransactionsForApproval())
                .reduce(0,Integer::sum);
    }
    public double sumOfPreBillAmounts(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getPrebilledAmountCOD() +st.getSt().getPrebilledAmountCharge()))
                .reduce(0.0,Double::sum);
    }
    public double sumOfLossAndRuinAmnt(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getLossAndRuinAmnt())
                .reduce(0.0,Double::sum);
    }
    public double sumOfAdjustments() {
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getTotalPlusAdjustments() - st.getSt().getTotalMinusAdjustments()))
                .reduce(0.0,Double::sum);
    }
    /**
     * Same shape as the other double totals: identity 0.0, summed in stream order with plain
     * double arithmetic.
     */
    public double sumOfTotalAmount(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getTotalAmountCharge() +st.getSt().getTotalAmountCOD()))
                .reduce(0.0,Double::sum);
    }
    public double sumOfCashCollected(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getCashCollected()))
                .reduce(0.0,Double::sum);
    }
    public int sumOfNoOfOrderTransactions(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getNoOfOrderTransactions()))
                .reduce(0,Integer::sum);
    }
    public double sumOfPrebilledAmountCOD() {
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getPrebilledAmountCOD())
                .reduce(0.0,Double::sum);
    }
    public double sumOfPrebilledAmountCharge() {
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getPrebilledAmountCharge())
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalPlusAdjustments(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalPlusAdjustments())
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalMinusAdjustments(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalMinusAdjustments())
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalAmountCOD(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalAmountCOD())
                .reduce(0.0,Double::sum);
    }

    public double sumOfTotalAmountCharge(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalAmountCharge())
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalAmountUndelivered(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> (st.getSt().getTotalAmountUndeliveredCOD()+st.getSt().getTotalAmountUndeliveredCharge()))
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalAmountUndeliveredCOD(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalAmountUndeliveredCOD())
                .reduce(0.0,Double::sum);
    }
    public double sumOfTotalAmountUndeliveredCharge(){
        return this.getCurrentObjectsList()
                .stream()
                .map(st -> st.getSt().getTotalAmountUndeliveredCharge())
                .reduce(0.0,Double::sum);
    }

    public boolean isSettleButtonEnabled() {
        return settleButtonEnabled;
    }

    public void setSettleButtonEnabled(boolean settleButtonEnabled) {
        this.settleButtonEnabled = settleButtonEnabled;
    }

    public String getColor(Stop stop){
        // Any pending invoice line transaction marks the stop red; zero or fewer leaves it black.
        return stop.getCountPendingInvoiceLineTransactions()>0 ?"red" : "black";
    }

    public List<OverviewTableObject> getInvoiceWithSignatureList() {
        return invoiceWithSignatureList;
    }

    public void setInvoiceWithSignatureList(List<OverviewTableObject> invoiceWithSignatureList) {
        this.invoiceWithSignatureList = invoiceWithSignatureList;
    }

    public boolean isStartMyDayReviewed() {
        return startMyDayReviewed;
    }

    public void setStartMyDayReviewed(boolean startMyDayReviewed) {
        this.startMyDayReviewed = startMyDayReviewed;
    }

    public boolean isStartMyDaySameUser() {
        return startMyDaySameUser;
    }

    public void setStartMyDaySameUser(boolean startMyDaySameUser) {
        this.startMyDaySameUser = startMyDaySameUser;
    }

}
