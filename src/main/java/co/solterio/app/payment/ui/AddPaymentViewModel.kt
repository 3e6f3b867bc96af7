/*
 * Holds the add-card form fields and drives the screen through ViewState and one-shot
 * AddPaymentEvent values. Each field change rechecks the form and posts AllowAdd or DenyAdd.
 * onAddClicked posts Adding, gets a cached or fetched client token, then asks the view to tokenize
 * the built Card. The view returns the nonce through addDefaultPaymentMethod, which saves it as
 * the default credit card, sends PaymentAdded on the app bus and posts Finish half a second after
 * Success.
 */
package co.solterio.app.payment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.data.model.eventmodels.PaymentAdded

import com.braintreepayments.api.Card

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddPaymentViewModel(
    private val addPaymentMethod: AddPaymentMethod,
    private val getPaymentClientToken: GetPaymentClientToken
) : ViewModel() {

    // State of the add-payment screen.
    sealed class ViewState {
        object DenyAdd : ViewState() // initial state
        object AllowAdd : ViewState() // all fields filled in
        object Adding : ViewState() // busy
        object Success : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    /**
     * Starts as DenyAdd, so adding stays blocked until addIsAllowed passes.
     */
    private val _state = MutableLiveData<ViewState>(ViewState.DenyAdd)
    val state: LiveData<ViewState> = _state

    private val _event = MutableLiveData<UIEvent<AddPaymentEvent>>()
    val event: LiveData<UIEvent<AddPaymentEvent>> = _event

    /**
     * Once set, fetchToken returns this value without another request.
     */
    var token: String? = null
    /**
     * The view supplies both limits; while a limit is 0, any non-blank value passes its length
     * check.
     */
    private var cvvMaxLength = 0
    private var numberMaxLength = 0
    private var number = ""
    private var expiryDate = ""
    private var cvv = ""
    private var zip = ""

    /**
     * Example: with numberMaxLength 16, a 15-digit number fails the check and keeps DenyAdd.
     */
    private fun addIsAllowed() =
        number.isNotBlank() && number.length >= numberMaxLength &&
        expiryDate.isNotBlank() &&
        cvv.isNotBlank() && cvv.length >= cvvMaxLength &&
        zip.isNotBlank()

    private fun onDataChanged() {
        if (addIsAllowed()) post(ViewState.AllowAdd) else post(ViewState.DenyAdd)
    }

    private fun post(state: ViewState) {
        _state.value = state
    }

    fun addDefaultPaymentMethod(nonce: String, deviceData: String? = null) {
        viewModelScope.launch {
            when (val result = addPaymentMethod(nonce, PaymentMethodType.CREDIT_CARD,
                deviceData, isDefault = true)) {
                is Result.Success -> {
                    post(ViewState.Success)
                    SolterioApplication.getBus().post(PaymentAdded())
                    // The pause keeps Success visible before Finish; it runs in viewModelScope, so
                    // clearing the view model cancels it.
                    delay(500L)

                    post(AddPaymentEvent.Finish) // notify success
                }
                is Result.Error -> {
                    post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
                }
            }
        }
    }

    fun onAddClicked() {
        viewModelScope.launch {
            post(ViewState.Adding)
            // On failure fetchToken has already posted Error, so this coroutine ends there and the
            // state stays Error.
            val clientToken = fetchToken() ?: return@launch
            val card = Card().apply {
                expirationDate = expiryDate
                postalCode = zip
                number = this@AddPaymentViewModel.number
                cvv = this@AddPaymentViewModel.cvv
            }
            post(AddPaymentEvent.Tokenize(card, clientToken))
        }
    }

    fun onCvvChanged(cvv: String) {
        this.cvv = cvv
        onDataChanged()
    }

    /**
     * Does not re-check the form; the new limit takes effect on the next field change.
     * onNumberMaxLengthChanged behaves the same way.
     */
    fun onCvvMaxLengthChanged(cvvMaxLength: Int) {
        this.cvvMaxLength = cvvMaxLength
    }

    fun onExpiryDateChanged(expiryDate: String) {
        this.expiryDate = expiryDate
        onDataChanged()
    }

    fun onNumberChanged(number: String) {
        this.number = number
        onDataChanged()
    }

    fun onNumberMaxLengthChanged(numberMaxLength: Int) {
        this.numberMaxLength = numberMaxLength
    }

    fun onZipChanged(zip: String) {
        this.zip = zip
        onDataChanged()
    }

    private suspend fun fetchToken(): String? {
        token?.let { return it }

        when (val result = getPaymentClientToken()) {
            is Result.Success -> {
                // Caches the token so later add attempts skip the request.
                token = result.data
                return result.data
            }
            is Result.Error -> {
                post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
                return null
            }
        }
    }

    private fun post(event: AddPaymentEvent) {
        val newEvent = UIEvent(event)
        if (_event.value != newEvent) {
            _event.value = newEvent
        }
    }
}
