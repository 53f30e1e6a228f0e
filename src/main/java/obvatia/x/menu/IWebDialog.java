/*
 * Declares one method, through which a dialog reports its code.
 */
package obvatia.x.menu;

public interface IWebDialog {

	String getCode();
}
