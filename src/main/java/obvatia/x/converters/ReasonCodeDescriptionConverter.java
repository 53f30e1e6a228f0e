/*
 * Converts between ReasonCode objects and their ID text for a JSF input on the invoice adjustments
 * page. The candidate codes are gathered by flattening every list in the route-transaction-type
 * map of the invoiceAdjustmentsController form, which is looked up through EL on each call.
 * getAsString writes the ID, and getAsObject finds the first code with that ID.
 */
package obvatia.x.converters;

import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.billing.routecheckin.InvoiceAdjustmentsController;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("reasonCodeDescriptionConverter")
public class ReasonCodeDescriptionConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(),
				"#{invoiceAdjustmentsController}", InvoiceAdjustmentsController.class);
		InvoiceAdjustmentsController controller = (InvoiceAdjustmentsController) vex.getValue(fc.getELContext());
		// Merges the codes of all route transaction types into one list. If the same ID appears
		// under several types, findFirst returns the first one in the map's iteration order.
		List<ReasonCode> allReasonCodes = controller.getForm().getRouteTransTypeIdReasonCodeMap().values().stream()
				.flatMap(Collection::stream).collect(Collectors.toList());
		Optional<ReasonCode> reasonCodeOptional = allReasonCodes.stream()
				.filter(rc -> String.valueOf(rc.getID()).equals(value)).findFirst();
		if (reasonCodeOptional.isPresent()) {
			return reasonCodeOptional.get();
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object o) {
		if (o == null) {
			return null;
		}

		if (o instanceof ReasonCode) {
			// Anything other than a ReasonCode, including null, converts to null rather than
			// throwing.
			return String.valueOf(((ReasonCode) o).getID());
		}

		return null;
	}
}
