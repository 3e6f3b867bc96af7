package co.solterio.webservices.API;

/**
 * Old-layer help calls; the app makes none of them any more.
 */
public interface RMHelpRequestApi {
}
