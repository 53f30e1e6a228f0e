/*
 * The two access levels for a dialog. LicenseMenus parses session strings by these exact constant
 * names.
 */
package obvatia.x.menu;

public enum AccessLevel {
	READ_ONLY, FULL_ACCESS
}
