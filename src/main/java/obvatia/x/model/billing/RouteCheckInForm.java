/*
 * Backs the Route Check-In start page, which lists all route controls. Open and preview both start
 * a long-running conversation if none is running. Each stores the chosen route under exactly one
 * of currentObject and previewObject, clearing the other, records whether wearer maintenance was
 * reviewed, refreshes counts and redirects to the overview or its preview with the overview's tab
 * index. Only open also sets dialog info on the proxy.
 */
package obvatia.x.model.billing;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.LicenseMenus;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The Route Check-In start page: the routes, each opened or previewed in a conversation of its own.
 */
@Named
@ViewScoped
public class RouteCheckInForm extends GenericTableForm<RouteControl> {

	@Inject
	private LicenseMenus licenseMenus;

	@Override
	@PostConstruct
	public void initForm() {
		try {
			// An empty SelectionCriteria reads every route control. On failure the list stays
			// unset, which getCurrentObjectsList treats as empty.
			setObjectsList(Utils.getProxy().getBillingMgr().genericGetAll(new SelectionCriteria(), RouteControl.class));
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	@Override
	public String getTableFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.title");
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public String open(RouteControl routeControl) {
		beginConversation();
		// previewObject is cleared so only currentObject carries the route in this conversation.
		conversationBean.set(RouteCheckInForm.class, "previewObject", null);
		conversationBean.set(RouteCheckInForm.class, "currentObject", routeControl);
		setOrdersAutomaticallyReviewed(routeControl);
		RouteCheckInUtils.refreshCounts(conversationBean);
		RouteCheckInUtils.setDialogInfoOnProxy(Utils.getProxy(), licenseMenus);
		// E.g. with UNFCUSTOM present this gives
		// "/routeCheckInDetailsOverview.xhtml?faces-redirect=true&tabIndexID=1".
		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect() + getOverviewTabIndex();
	}

	public String preview(RouteControl routeControl) {
		beginConversation();
		conversationBean.set(RouteCheckInForm.class, "currentObject", null);
		conversationBean.set(RouteCheckInForm.class, "previewObject", routeControl);
		setOrdersAutomaticallyReviewed(routeControl);
		RouteCheckInUtils.refreshCounts(conversationBean);
		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect() + getOverviewTabIndex();
	}

	// whether the route's wearer maintenance was already reviewed when it was opened
	private void setOrdersAutomaticallyReviewed(RouteControl routeControl) {
		conversationBean.set(RouteCheckInForm.class, "ordersAutomaticallyReviewed", routeControl.getRouteControlExtraInfo().isWearerMaintenanceReview());
	}

	private void beginConversation() {
		// A conversation already begun is reused, so opening another route overwrites the entries
		// of the one before.
		if (conversationBean.getConversation().isTransient()) {
			conversationBean.getConversation().begin();
		}
	}

	// the overview follows the Start My Day tab, which only UNFCUSTOM shows
	private static String getOverviewTabIndex() {
		return "&tabIndexID=" + (Utils.getProxy().hasModule(ABSModules.UNFCUSTOM) ? 1 : 0);
	}
}
