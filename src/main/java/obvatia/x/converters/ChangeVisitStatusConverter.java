/*
 * Converts between ReasonCode objects and their ID text for a JSF input. A submitted string is
 * turned back into an object by searching the reason code list held by the
 * changeVisitStatusController bean, which is looked up through EL. The two methods round-trip only
 * for codes that are present in that list.
 */
package obvatia.x.converters;

import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.billing.routecheckin.ChangeVisitStatusController;

import java.util.Optional;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("ChangeVisitStatusConverter")
public class ChangeVisitStatusConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		// The bean is resolved again on every call, so the match runs against whatever list the
		// controller holds at decode time.
		ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(),
				"#{changeVisitStatusController}", ChangeVisitStatusController.class);
		ChangeVisitStatusController changeVisitStatusController = (ChangeVisitStatusController) vex
				.getValue(fc.getELContext());
		Optional<ReasonCode> firstReasonCode = changeVisitStatusController.getReasonCodeList().stream()
				.filter(r -> String.valueOf(r.getID()).equals(value)).findFirst();
		if (firstReasonCode.isPresent()) {
			return firstReasonCode.get();
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object o) {
		if (o == null) {
			return null;
		}

		if (o instanceof ReasonCode) {
			ReasonCode obj = (ReasonCode) o;
			return String.valueOf(obj.getID());
		}

		return null;
	}

}
