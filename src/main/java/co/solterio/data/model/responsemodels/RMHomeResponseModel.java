/*
 * Holds the home-screen response: two final refer-a-friend flags set by the constructor, plus a
 * place, a user, a config and several status flags that only getters expose. Nothing in this class
 * writes the private fields. They keep their defaults (null or false) unless something sets them
 * by reflection.
 */
package co.solterio.data.model.responsemodels;

public class RMHomeResponseModel extends RMBaseResponseModel {

    public final boolean showReferAFriendHotLink;
    public final boolean showReferAFriendMenu;

    public RMHomeResponseModel(
            boolean showReferAFriendHotLink,
            boolean showReferAFriendMenu
    ) {
        this.showReferAFriendHotLink = showReferAFriendHotLink;
        this.showReferAFriendMenu = showReferAFriendMenu;
    }

    private RMPlaceModel place;
    private RMUser user;
    private RMConfigModel config;
    private boolean checkedIn;
    private boolean showVerifyPhone;
    private boolean hasOverduePayment;
    private boolean multipleCities;
    private boolean showMultipleCitiesScreen;

    /**
     * Autoboxes the primitive field, so the result is never null even though the return type is
     * the Boolean wrapper.
     */
    public Boolean getCheckedIn() {
        return checkedIn;
    }

    public RMConfigModel getConfig() {
        return config;
    }

    public RMPlaceModel getPlace() {
        return place;
    }

    public Boolean getShowVerifyPhone() {
        return showVerifyPhone;
    }

    public RMUser getUser() {
        return user;
    }

    public boolean isHasOverduePayment() {
        return hasOverduePayment;
    }

    public boolean isMultipleCities() {
        return multipleCities;
    }

    public boolean isShowMultipleCitiesScreen() {
        return showMultipleCitiesScreen;
    }

    /**
     * Leaves out the two final refer-a-friend flags, so they never appear in this output.
     */
    @Override
    public String toString() {
        return "RMHomeResponseModel{" +
                "place=" + place +
                ", user=" + user +
                ", config=" + config +
                ", checkedIn=" + checkedIn +
                ", showVerifyPhone=" + showVerifyPhone +
                ", hasOverduePayment=" + hasOverduePayment +
                ", multipleCities=" + multipleCities +
                ", showMultipleCitiesScreen=" + showMultipleCitiesScreen +
                '}';
    }
}
