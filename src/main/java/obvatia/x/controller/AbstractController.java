package obvatia.x.controller;

import obvatia.x.util.ConversationBean;

import java.io.Serializable;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public abstract class AbstractController<T, F> implements Serializable {

	@Inject
	protected ConversationBean conversationBean;

	protected transient Logger logger = Logger.getLogger(getClass());

	public void init() {
	}

	public ConversationBean getConversationBean() {
		return conversationBean;
	}

	public abstract F getForm();

	public abstract void setForm(F form);

	/**
	 * The outcome of a Next or Previous button: the form's next() or previous() has already moved the current object.
	 */
	public String nextPreviousAction(Object selectedObject) {
		return selectedObject instanceof String ? (String) selectedObject : null;
	}
}
