/*
 * Forwards each login operation unchanged to LoginDataSource, adding no caching, retries or
 * mapping, so every Result, including its error message, is exactly what the data source produced
 * for that call.
 */
package co.solterio.app.login.data

import co.solterio.app.core.data.Result
import co.solterio.app.login.domain.model.LoginNextStep

class LoginRepository(private val dataSource: LoginDataSource) {

    suspend fun sendPhoneNumber(phoneNumber: String): Result<Unit> = dataSource.sendPhoneNumber(phoneNumber)

    suspend fun verifyCode(code: String, phoneNumber: String): Result<LoginNextStep> =
        dataSource.verifyCode(code, phoneNumber)

    suspend fun createAccount(firstName: String, lastName: String, email: String): Result<Unit> =
        dataSource.createAccount(firstName, lastName, email)

    suspend fun resendCode(phoneNumber: String): Result<Unit> = dataSource.resendCode(phoneNumber)
}
