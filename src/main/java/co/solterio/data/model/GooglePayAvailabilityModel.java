package co.solterio.data.model;

public final class GooglePayAvailabilityModel {

    public final boolean available;

    /**
     * hasExistingPaymentMethod is accepted but not stored.
     */
    public GooglePayAvailabilityModel(boolean available, boolean hasExistingPaymentMethod) {
        this.available = available;
    }

}
