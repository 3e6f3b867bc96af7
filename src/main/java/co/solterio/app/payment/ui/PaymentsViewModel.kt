/*
 * Holds the payment-method screen state as LiveData, starting from the list passed in, and handles
 * delete and select clicks by calling use cases in viewModelScope. After a successful delete or
 * default change it refetches the whole list through loadPaymentMethods and posts it as Success.
 * Any failed step posts Error, which replaces the shown list. A successful selection also posts a
 * PaymentSelected event on the application bus.
 */
package co.solterio.app.payment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.payment.domain.usecase.DeletePaymentMethod
import co.solterio.app.payment.domain.usecase.GetPaymentMethods
import co.solterio.app.payment.domain.usecase.SetGooglePayAsDefault
import co.solterio.app.payment.domain.usecase.UpdateDefaultPaymentMethod
import co.solterio.data.model.eventmodels.PaymentSelected
import kotlinx.coroutines.launch

class PaymentsViewModel(
    paymentMethods: List<PaymentMethod>,
    private val getPaymentMethods: GetPaymentMethods,
    private val deletePaymentMethod: DeletePaymentMethod,
    private val setGooglePayAsDefault: SetGooglePayAsDefault,
    private val updateDefaultPaymentMethod: UpdateDefaultPaymentMethod
) : ViewModel() {

    sealed class ViewState {
        data class Success(val paymentMethods: List<PaymentMethod>) : ViewState()
        object Error : ViewState()
    }

    /**
     * Starts as Success with the constructor list, so observers get a list before any network call
     * is made.
     */
    private val _state = MutableLiveData<ViewState>(ViewState.Success(paymentMethods))
    val state: LiveData<ViewState> = _state

    private fun loadPaymentMethods() {
        viewModelScope.launch {
            when (val result = getPaymentMethods()) {
                is Result.Success -> post(ViewState.Success(result.data))
                is Result.Error -> post(ViewState.Error)
            }
        }
    }

    /**
     * Sets value directly rather than using postValue; every caller runs inside viewModelScope,
     * which dispatches on the main thread.
     */
    private fun post(state: ViewState) {
        _state.value = state
    }

    fun onDeleteClicked(paymentMethod: PaymentMethod) {
        // A method without an id is ignored: nothing is deleted and the state does not change.
        val id = paymentMethod.id ?: return
        viewModelScope.launch {
            when (deletePaymentMethod(id)) {
                is Result.Success -> loadPaymentMethods()
                is Result.Error -> post(ViewState.Error)
            }
        }
    }

    fun onSelectClicked(paymentMethod: PaymentMethod) {
        viewModelScope.launch {
            // Google Pay is made default by its own use case, which needs no id; any other method
            // needs an id, and a null id produces Result.Error without a network call, so it is
            // logged and posts Error.
            val result = if (paymentMethod.isGooglePay()) {
                setGooglePayAsDefault()
            } else {
                val id = paymentMethod.id
                if (id == null) Result.Error() else updateDefaultPaymentMethod(id, true)
            }
            when (result) {
                is Result.Success -> {
                    // loadPaymentMethods launches a separate coroutine, so the PaymentSelected
                    // event is posted before the refreshed list arrives.
                    loadPaymentMethods()
                    SolterioApplication.getBus().post(PaymentSelected(paymentMethod))
                }
                is Result.Error -> {
                    AppLogger.log(Logger.Error.DefaultPaymentUpdateFailed)
                    post(ViewState.Error)
                }
            }
        }
    }
}
