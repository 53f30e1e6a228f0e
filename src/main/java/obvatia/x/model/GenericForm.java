/*
 * Base of the page forms. It holds the object a form edits and a changed-values flag. It disables
 * input and command components when the user's access to the form's dialog is read-only. It also
 * steps Next/Previous through a list that a parent form left in the conversation. The navigation
 * keeps no list of its own: the class given to setParentFormClass selects three conversation
 * entries (the list, the index and the current object), and each move rewrites the index and
 * current object there.
 */
package obvatia.x.model;

import obvatia.x.controller.LicenseMenus;
import obvatia.x.menu.AccessLevel;
import obvatia.x.menu.IWebDialog;
import obvatia.x.util.ConversationBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitHint;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.FacesContext;
import javax.faces.event.ComponentSystemEvent;
import javax.inject.Inject;

import org.apache.log4j.Logger;

public abstract class GenericForm<T> implements Serializable {

	protected T currentObject;
	protected boolean valuesChanged;

	@Inject
	protected ConversationBean conversationBean;

	protected transient Logger logger = Logger.getLogger(getClass());

	@Inject
	private LicenseMenus licenseMenus;

	private Class<?> parentFormClass;

	public void initForm() {
	}

	public abstract IWebDialog getLicenseDialogCode();

	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	public boolean isValuesChanged() {
		return valuesChanged;
	}

	public void setValuesChanged(boolean valuesChanged) {
		this.valuesChanged = valuesChanged;
	}

	/**
	 * Under read-only access to the form's dialog, disables the inputs and commands under the event's component, all but the always-enabled ids.
	 */
	public void applyAccessLevel(ComponentSystemEvent event) {
		// Any level other than READ_ONLY, full access included, leaves the components as they are.
		if (licenseMenus.getAccessLevel(getLicenseDialogCode()) != AccessLevel.READ_ONLY) {
			return;
		}
		List<String> alwaysEnabled = getListOfComponentsIDsAlwaysEnabled();
		FacesContext context = FacesContext.getCurrentInstance();
		// SKIP_ITERATION visits the children of an iterating component such as a data table once,
		// not once per row.
		event.getComponent().visitTree(VisitContext.createVisitContext(context, null, EnumSet.of(VisitHint.SKIP_ITERATION)), (visitContext, component) -> {
			// Matched on each component's own id, not its client id, so one always-enabled id
			// covers every component with that id under the event's component.
			if ((component instanceof UIInput || component instanceof UICommand) && !alwaysEnabled.contains(component.getId())) {
				disableUIComponent(component.getClientId(context));
			}
			return VisitResult.ACCEPT;
		});
	}

	public List<String> getListOfComponentsIDsAlwaysEnabled() {
		return Collections.emptyList();
	}

	public void disableUIComponent(String uiComponentName) {
		// The leading ":" makes findComponent search from the view root with an absolute client
		// id. A component that is not found is skipped.
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(":" + uiComponentName);
		if (component != null) {
			component.getAttributes().put("disabled", true);
		}
	}

	public void setParentFormClass(Class<?> parentFormClass) {
		this.parentFormClass = parentFormClass;
	}

	public boolean hasNext() {
		// A missing index counts as -1, so Next is offered whenever the list is non-empty. E.g.
		// index 2 in a list of 3: 3 < 3 is false, so there is no next.
		return parentFormClass != null && getIndexOfCurrentObject() + 1 < getParentTableFilteredList().size();
	}

	public boolean hasPrevious() {
		// Index 0 and the missing index -1 both give false.
		return parentFormClass != null && getIndexOfCurrentObject() > 0;
	}

	/**
	 * Moves the parent form's current object to the next one of its list; the outcome keeps the page.
	 */
	public String next() {
		return moveTo(getIndexOfCurrentObject() + 1);
	}

	public String previous() {
		return moveTo(getIndexOfCurrentObject() - 1);
	}

	private String moveTo(int index) {
		// Both entries are rewritten, so whatever reads the parent's currentObject sees the new
		// row. get(index) throws for an index outside the list, so hasNext or hasPrevious must
		// hold first.
		conversationBean.set(parentFormClass, "indexOfCurrentObject", index);
		conversationBean.set(parentFormClass, "currentObject", getParentTableFilteredList().get(index));
		return null;
	}

	private int getIndexOfCurrentObject() {
		Object index = conversationBean.get(parentFormClass, "indexOfCurrentObject");
		// Anything but an Integer, a missing entry included, counts as -1.
		return index instanceof Integer ? (Integer) index : -1;
	}

	private List<?> getParentTableFilteredList() {
		Object list = conversationBean.get(parentFormClass, "parentTableFilteredList");
		// A missing or non-list entry reads as an empty, immutable list.
		return list instanceof List ? (List<?>) list : List.of();
	}
}
