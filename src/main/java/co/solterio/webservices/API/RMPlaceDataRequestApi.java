package co.solterio.webservices.API;

/**
 * Old-layer place calls; the app makes none of them any more.
 */
public interface RMPlaceDataRequestApi {
}
