/*
 * Holds the route check-in details form for the Start My Day tab, plus a read-only flag. The flag
 * starts false and, once set, stays on, since no method here clears it.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class StartMyDayTabController extends AbstractController<RouteControl, RouteCheckInDetailsForm> {

	@Inject
	private RouteCheckInDetailsForm form;

	/**
	 * Lives as long as the view scope, so a new view starts out editable.
	 */
	private boolean readOnly;

	@Override
	public RouteCheckInDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(RouteCheckInDetailsForm form) {
		this.form = form;
	}

	public void setReadOnlyForStartMyDay() {
		readOnly = true;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
