/*
 * Declares a final class with no members, which cannot be subclassed.
 */
package co.solterio.app.core.ui;

public final class CoreUiHolder {

}
