/*
 * Converts between a ReasonCode and its ID string for JSF inputs. To turn a submitted ID back into
 * an object, it looks up the orders tab controller through EL. It then searches the reason codes
 * of every route transaction type in that controller's form, so a value converts only if it is
 * among those types' codes.
 */
package obvatia.x.converters;

import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.billing.routecheckin.OrdersTabController;

import java.util.Optional;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("ordersReasonCodeConverter")
public class OrdersReasonCodeConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String value) {
		ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(),
				"#{ordersTabController}", OrdersTabController.class);
		OrdersTabController controller = (OrdersTabController) vex.getValue(fc.getELContext());
		Optional<ReasonCode> reasonCodeOptional = controller.getForm().getRouteTransactionTypeList().stream()
				.flatMap(rtt -> rtt.getRouteTransTypeReasonCodes().stream()).map(RouteTransTypeReasonCode::getReasonCode)
				.filter(rc -> String.valueOf(rc.getID()).equals(value)).findFirst();
		return reasonCodeOptional.orElse(null);
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object o) {
		// Anything but a ReasonCode, null included, gives null.
		return o instanceof ReasonCode ? String.valueOf(((ReasonCode) o).getID()) : null;
	}
}
