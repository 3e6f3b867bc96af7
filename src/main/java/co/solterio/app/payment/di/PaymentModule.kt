/*
 * Registers the payment feature's object graph with Koin. A data source feeds a repository, use
 * cases are built on repositories, and the two view models receive those use cases. Each get() is
 * resolved by the type of the constructor parameter it fills, so each such type needs a definition
 * in the running Koin application, or creation fails. Order inside the block doesn't matter,
 * because lookups happen when an object is created, not when it is declared.
 */
package co.solterio.app.payment.di

import co.solterio.app.payment.data.PaymentDataSource
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.app.payment.domain.usecase.DeletePaymentMethod
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.app.payment.domain.usecase.GetPaymentMethods
import co.solterio.app.payment.domain.usecase.GooglePayIsDefaultPaymentMethod
import co.solterio.app.payment.domain.usecase.HasAnyPaymentCard
import co.solterio.app.payment.domain.usecase.HasPaymentMethod
import co.solterio.app.payment.domain.usecase.PayOverdue
import co.solterio.app.payment.domain.usecase.SetGooglePayAsDefault
import co.solterio.app.payment.domain.usecase.SetHasPaymentMethod
import co.solterio.app.payment.domain.usecase.UpdateDefaultPaymentMethod
import co.solterio.app.payment.ui.AddPaymentViewModel
import co.solterio.app.payment.ui.PaymentsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val paymentModule = module {
    // single keeps one shared instance per Koin application, so every consumer below that asks for
    // this type gets the same object and shares its state.
    single {
        PaymentDataSource(
            service = get()
        )
    }

    single {
        PaymentRepository(
            dataSource = get()
        )
    }

    single {
        GetPaymentMethods(
            paymentRepository = get(),
            profileRepository = get(),
            googleWalletRepository = get()
        )
    }

    single {
        GooglePayIsDefaultPaymentMethod(
            paymentRepository = get(),
            profileRepository = get()
        )
    }

    single {
        SetHasPaymentMethod(
            repository = get()
        )
    }

    single {
        HasPaymentMethod(
            repository = get()
        )
    }

    single {
        PayOverdue(
            repository = get()
        )
    }

    single {
        AddPaymentMethod(
            repository = get()
        )
    }

    single {
        HasAnyPaymentCard(
            repository = get()
        )
    }

    single {
        DeletePaymentMethod(
            repository = get()
        )
    }

    single {
        GetPaymentClientToken(
            repository = get()
        )
    }

    single {
        SetGooglePayAsDefault(
            repository = get()
        )
    }

    single {
        UpdateDefaultPaymentMethod(
            repository = get()
        )
    }

    // The list is not taken from the container. Callers must pass it in, for example with
    // parametersOf(methods), or destructuring the parameters fails when the view model is created.
    viewModel { (paymentMethods: List<PaymentMethod>) ->
        PaymentsViewModel(
            paymentMethods = paymentMethods,
            getPaymentMethods = get(),
            deletePaymentMethod = get(),
            setGooglePayAsDefault = get(),
            updateDefaultPaymentMethod = get()
        )
    }

    // Each ViewModelStore owner gets its own AddPaymentViewModel, while the two use cases it
    // receives are the shared singles defined above.
    viewModel {
        AddPaymentViewModel(
            addPaymentMethod = get(),
            getPaymentClientToken = get()
        )
    }
}
