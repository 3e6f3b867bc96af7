/*
 * Argument-free click callback, unlike Android's View.OnClickListener, which passes the clicked
 * View.
 */
package co.solterio.utils;

public interface OnClickListener {

    void onClick();
}
