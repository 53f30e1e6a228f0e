package obvatia.x.model;

import obvatia.x.menu.IWebDialog;
import obvatia.x.util.ConversationBean;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public abstract class GenericForm<T> implements Serializable {

	protected T currentObject;
	protected boolean valuesChanged;

	@Inject
	protected ConversationBean conversationBean;

	protected transient Logger logger = Logger.getLogger(getClass());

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

	public void disableUIComponent(String uiComponentName) {
	}

	public void setParentFormClass(Class<?> parentFormClass) {
		this.parentFormClass = parentFormClass;
	}

	public boolean hasNext() {
		return parentFormClass != null && getIndexOfCurrentObject() + 1 < getParentTableFilteredList().size();
	}

	public boolean hasPrevious() {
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
		conversationBean.set(parentFormClass, "indexOfCurrentObject", index);
		conversationBean.set(parentFormClass, "currentObject", getParentTableFilteredList().get(index));
		return null;
	}

	private int getIndexOfCurrentObject() {
		Object index = conversationBean.get(parentFormClass, "indexOfCurrentObject");
		return index instanceof Integer ? (Integer) index : -1;
	}

	private List<?> getParentTableFilteredList() {
		Object list = conversationBean.get(parentFormClass, "parentTableFilteredList");
		return list instanceof List ? (List<?>) list : List.of();
	}
}
