/*
 * Registers the login feature with Koin: one data source over ApiService feeds one repository,
 * which backs four singleton use cases that are injected into three view models.
 */
package co.solterio.app.login.di

import co.solterio.app.core.api.ApiService
import co.solterio.app.login.data.LoginDataSource
import co.solterio.app.login.data.LoginRepository
import co.solterio.app.login.domain.usecase.CreateAccount
import co.solterio.app.login.domain.usecase.ResendCode
import co.solterio.app.login.domain.usecase.SendPhoneNumber
import co.solterio.app.login.domain.usecase.VerifyCode
import co.solterio.app.login.ui.AccountViewModel
import co.solterio.app.login.ui.CodeViewModel
import co.solterio.app.login.ui.PhoneNumberViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * ApiService has no definition in this module, so another loaded module must supply it before
 * LoginDataSource is resolved.
 */
val loginModule = module {

  // Data Sources
  single { LoginDataSource(get<ApiService>()) }

  // Repository
  single { LoginRepository(get<LoginDataSource>()) }

  // Use Cases
  single { SendPhoneNumber(repository = get<LoginRepository>()) }
  // Each use case gets the same LoginRepository singleton.
  single { VerifyCode(repository = get<LoginRepository>()) }
  single { ResendCode(repository = get<LoginRepository>()) }
  single { CreateAccount(repository = get<LoginRepository>()) }

  // ViewModels
  viewModel { PhoneNumberViewModel(sendPhoneNumber = get<SendPhoneNumber>()) }
  // The phone number comes from the caller through parametersOf, so this view model cannot be
  // resolved without that parameter.
  viewModel { (phoneNumber: String) -> CodeViewModel(phoneNumber = phoneNumber, verifyCode = get<VerifyCode>(), resendCode = get<ResendCode>()) }
  viewModel { AccountViewModel(createAccount = get<CreateAccount>()) }
}
