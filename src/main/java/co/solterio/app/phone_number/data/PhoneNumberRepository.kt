/*
 * Passes each phone-number call straight to PhoneNumberDataSource and returns its Result
 * unchanged.
 */
package co.solterio.app.phone_number.data

class PhoneNumberRepository(
    private val dataSource: PhoneNumberDataSource
) {
    suspend fun resendCode() = dataSource.resendCode()
    suspend fun updatePhoneNumber(newNumber: String) = dataSource.updatePhoneNumber(newNumber)
    suspend fun verifyCode(code: String) = dataSource.verifyCode(code)
}
