/*
 * Koin module wiring the phone number feature. Both view models are built from caller-supplied
 * parameters plus two dependencies resolved with get(). The three use cases, the repository and
 * the data source are singletons, each resolving its single dependency from the same graph.
 */
package co.solterio.app.phone_number.di

import co.solterio.app.phone_number.data.PhoneNumberDataSource
import co.solterio.app.phone_number.data.PhoneNumberRepository
import co.solterio.app.phone_number.domain.usecase.ResendCode
import co.solterio.app.phone_number.domain.usecase.UpdatePhoneNumber
import co.solterio.app.phone_number.domain.usecase.VerifyCode
import co.solterio.app.phone_number.ui.CodeViewModel
import co.solterio.app.phone_number.ui.PhoneNumberAction
import co.solterio.app.phone_number.ui.PhoneNumberViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val phoneNumberModule = module {
    // Callers must pass the parameters in this order, phone number first.
    viewModel { (phoneNumber: String, action: PhoneNumberAction) ->
        PhoneNumberViewModel(
            phoneNumber,
            action,
            get(),
            get()
        )
    }
    // Only the action comes from the caller, so one parameter is passed here.
    viewModel { (action: PhoneNumberAction) ->
        CodeViewModel(
            action,
            get(),
            get()
        )
    }

    // All three use cases share the one PhoneNumberRepository instance registered below, resolved
    // by type.
    single { VerifyCode(repository = get()) }
    single { ResendCode(repository = get()) }
    single { UpdatePhoneNumber(repository = get()) }

    single { PhoneNumberRepository(get()) }
    single { PhoneNumberDataSource(get()) }
}
