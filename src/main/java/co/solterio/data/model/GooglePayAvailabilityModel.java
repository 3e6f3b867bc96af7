package co.solterio.data.model;

public final class GooglePayAvailabilityModel {

    public final boolean available;

    /**
     * correctFlavor is accepted but not stored.
     */
    public GooglePayAvailabilityModel(boolean available, boolean correctFlavor) {
        this.available = available;
    }

}
