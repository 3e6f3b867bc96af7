package co.solterio.webservices.API;

/**
 * Old-layer Facebook connect calls; the app makes none of them any more.
 */
public interface RMFacebookConnectApi {
}
