package co.solterio.webservices.API;

/**
 * Old-layer history calls; the app makes none of them any more.
 */
public interface RMHistoryRequestApi {
}
