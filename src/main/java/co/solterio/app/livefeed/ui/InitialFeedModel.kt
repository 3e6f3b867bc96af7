/*
 * Bundles the place code, avatar link, location details, optional user profile and feed response
 * that seed the live feed screen.
 */
package co.solterio.app.livefeed.ui

import co.solterio.data.model.adaptermodels.RMUserProfile
import co.solterio.data.model.responsemodels.RMLiveFeedResponseModel

class InitialFeedModel(

    val placeCode: String,
    val avatarLink: String,
    val locationName: String?,
    val locationAddress: String?,
    val userProfile: RMUserProfile?,
    val liveFeedResponse: RMLiveFeedResponseModel

) {

    /**
     * Starts null and is mutable, so it can be set after construction.
     */
    var uiOpenTabTitle: String? = null

    var uiOpenTabMessage: String? = null

}
