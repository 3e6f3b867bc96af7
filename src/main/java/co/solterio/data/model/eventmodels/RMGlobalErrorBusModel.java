/*
 * Declares a class built from a global error event and a click listener, with no fields or
 * methods.
 */
package co.solterio.data.model.eventmodels;

import android.view.View;

import co.solterio.analytics.events.GlobalErrorEvent;

public class RMGlobalErrorBusModel {

    public RMGlobalErrorBusModel(GlobalErrorEvent globalErrorEvent, View.OnClickListener onClickListener) {
    }
}
