/*
 * Fills the service tab's table with the service route transactions of the route control stored as
 * currentObject in the conversation, loading them once when the view bean is created.
 * getCurrentRouteControl supplies the route control, buildSelectionCriteria turns it into the
 * query, and the billing manager's result replaces the form's object list.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ServiceTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ServiceTabController extends AbstractController<DTOServiceRouteTransaction, ServiceTabForm> {
    @Inject
    private ServiceTabForm form;

    public static final Integer GRIDROWS = 50;

    public ServiceTabController() {
    }

    @PostConstruct
    @Override
    public void init() {
        loadTableRecords();
    }

    public void loadTableRecords() {
        RouteControl rc = getCurrentRouteControl();
        // With no route control in the conversation, or an entry of another type, the form's list
        // is left as it was.
        if (rc == null)
            return;
        SelectionCriteria conditions = buildSelectionCriteria(rc);
        try {
            ArrayList<DTOServiceRouteTransaction> data = Utils.getProxy().getBillingMgr().getServiceTransactionsForCheckInScreen(conditions);
            form.setObjectsList(data);
        } catch (ServerArchipelException ex) {
            // On a server error the exception is reported and the previous list stays.
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    private RouteControl getCurrentRouteControl() {
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // instanceof also rejects null, so a missing entry yields null rather than a failed cast.
        return currentObject instanceof RouteControl ? (RouteControl) currentObject : null;
    }

    private static SelectionCriteria buildSelectionCriteria(RouteControl rc) {
        SelectionCriteria conditions = new SelectionCriteria();
        // Restricts the query to transactions of this route control's ID.
        conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(), 9);
        return conditions;
    }

    @Override
    public ServiceTabForm getForm() {
        return this.form;
    }

    @Override
    public void setForm(ServiceTabForm form) {
        this.form = form;
    }
}
