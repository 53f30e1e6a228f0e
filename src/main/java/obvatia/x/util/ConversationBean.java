package obvatia.x.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The values that the pages of one conversation hand on to each other, kept per form class and key.
 */
@Named
@ConversationScoped
public class ConversationBean implements Serializable {

	@Inject
	private Conversation conversation;

	private final Map<Class<?>, Map<String, Object>> values = new HashMap<>();

	public Object get(Class<?> formClass, String key) {
		Map<String, Object> formValues = values.get(formClass);
		return formValues != null ? formValues.get(key) : null;
	}

	public void set(Class<?> formClass, String key, Object value) {
		values.computeIfAbsent(formClass, c -> new HashMap<>()).put(key, value);
	}

	public Conversation getConversation() {
		return conversation;
	}
}
