/*
 * Runs on the dispatcher's IO context and stops at the first required failure. An error from the
 * live-feed fetch is returned as is, and so is an error from the location fetch when that fetch is
 * made. A failed profile load only leaves the profile null. Domain models are then converted to
 * response and adapter models through the private toModel extensions.
 */
package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.LiveFeed
import co.solterio.app.location.domain.model.LiveFeedItem
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.model.Receipt
import co.solterio.app.location.domain.model.ReferData
import co.solterio.app.profile.data.ProfileRepository
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.user.data.UserRepository
import co.solterio.data.model.adaptermodels.RMLiveFeedItem
import co.solterio.data.model.adaptermodels.RMUserProfile
import co.solterio.data.model.responsemodels.RMCheckOutResponseModel
import co.solterio.data.model.responsemodels.RMLiveFeedResponseModel
import co.solterio.data.model.responsemodels.ReferDataModel
import kotlinx.coroutines.withContext

// Loads the live feed, the location details (when not supplied) and the user profile
// one after another and assembles them into an `InitialFeedModel`.
class GetInitialLiveFeed(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val locationRepository: LocationRepository,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
) {

    /**
     * Caller-supplied name and address take precedence. With name "Cafe" and a null address, the
     * location is still fetched, and the model gets "Cafe" plus the fetched address.
     */
    suspend operator fun invoke(
        locationCode: String,
        locationName: String? = null,
        locationAddress: String? = null,
    ): Result<InitialFeedModel> = withContext(dispatcher.io) {

        val feedResult = locationRepository.getLiveFeed(locationCode)
        // Returning here means no other repository is called.
        if (feedResult is Result.Error) return@withContext feedResult
        // The cast cannot fail, since the exhaustive when below shows Result has only Success and
        // Error.
        val liveFeed = (feedResult as Result.Success).data

        // With service charges present, no tip option starts out default or selected.
        if (liveFeed.serviceCharges != null && liveFeed.ui?.tipOptions != null) {
            // The flags are changed on the fetched object in place, so they carry through
            // liveFeed.toModel() into the mapped ui tip options.
            liveFeed.ui?.tipOptions?.forEach { opt ->
                opt.isDefault = false
                opt.isSelected = false
            }
        }

        // Pull shop metadata only if caller didn't supply it.
        val shop: Location? = if (locationName == null || locationAddress == null) {
            // A failed lookup ends the call before the profile is loaded.
            when (val s = locationRepository.getLocation(locationCode)) {
                is Result.Success -> s.data
                is Result.Error -> return@withContext s
            }
        } else null

        // Never fails the call: a missing profile becomes null in the model.
        val profile = getUserProfile()
        // A null image URL is replaced with an empty string.
        val imageUrl = userRepository.userImageFileUrl ?: ""

        // Arguments are positional, so their order must match InitialFeedModel's constructor.
        val model = InitialFeedModel(
            locationCode,
            imageUrl,
            locationName ?: shop?.name,
            locationAddress ?: shop?.address,
            profile,
            liveFeed.toModel(),
        )
        Result.Success(model)
    }

    /**
     * Uses the stored user profile if there is one, otherwise loads it from the
     * profile repository; returns null when that load fails.
     */
    private suspend fun getUserProfile(): RMUserProfile? {
        // A stored profile means the profile repository is not called.
        userRepository.userProfile?.let { return it }
        return when (val r = profileRepository.getProfile()) {
            is Result.Success -> r.data.toModel()
            is Result.Error -> null
        }
    }

    /**
     * Only these four fields of Profile are carried over.
     */
    private fun Profile.toModel(): RMUserProfile =
        RMUserProfile(
            firstName,
            lastName,
            email,
            mobile,
        )

    /**
     * Items are copied into a new ArrayList. The receipt and ui may be null and are handled by the
     * nullable-receiver mappers below.
     */
    private fun LiveFeed.toModel(): RMLiveFeedResponseModel =
        RMLiveFeedResponseModel(
            ArrayList(items.map { it.toModel() }),
            subTotal,
            tax,
            ticketNumber,
            total,
            fee,
            credit,
            partialPayment,
            serviceCharges,
            open,
            hasCredit,
            hasDiscounts,
            showOverdueScreen,
            receipt.toModel(),
            ui.toModel(),
            paymentMethod,
        )

    /**
     * A null quantity becomes 0.
     */
    private fun LiveFeedItem.toModel(): RMLiveFeedItem =
        RMLiveFeedItem(
            id,
            name,
            pricePerUnit,
            quantity ?: 0,
        )

    /**
     * A null receipt still yields a model, with every field null.
     */
    private fun Receipt?.toModel(): RMCheckOutResponseModel =
        RMCheckOutResponseModel(
            this?.totalWithCredit,
            this?.status,
            this?.madeOnFormatted,
            this?.total,
            this?.ticket,
            this?.title,
            this?.heading,
        )

    /**
     * A null ReferData or a null feedStyle falls back to FEED_STYLE_USER_NAME.
     */
    private fun ReferData?.toModel(): ReferDataModel =
        ReferDataModel(
            this?.feedStyle ?: ReferDataModel.FEED_STYLE_USER_NAME,
            this?.selectedTipLabel,
            this?.openTabTitle,
            this?.openTabMessage,
            this?.buttons,
            this?.tipOptions,
        )
}
