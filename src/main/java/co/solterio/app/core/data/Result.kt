/*
 * Wraps the outcome of an operation as either Success, which carries non-null data, or Error,
 * which carries a Type naming the failure case. The Type defaults to Generic.
 */
package co.solterio.app.core.data

import co.solterio.app.payment.domain.model.OverduePaidMessage

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()

    data class Error(val type: Type = Type.Generic) : Result<Nothing>() {

        sealed class Type {
            object Generic : Type()
            object NeedPaymentMethod : Type()
            data class Message(val message: String) : Type()
            data class CodedError(val code: String, val message: String) : Type()
            data class ErrorWithPayment(val overduePaidMessage: OverduePaidMessage) : Type()
            object NotFound : Type()
            object Unauthorized : Type()
            object HasOverdue : Type()
        }
    }

    override fun toString(): String {
        // An Error prints without its type, so logs show only "Error".
        return if (this is Success) "Success[data=$data]" else "Error"
    }
}
