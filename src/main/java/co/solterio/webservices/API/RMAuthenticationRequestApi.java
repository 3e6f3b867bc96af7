package co.solterio.webservices.API;

/**
 * Old-layer authentication calls; the app makes none of them any more.
 */
public interface RMAuthenticationRequestApi {
}
