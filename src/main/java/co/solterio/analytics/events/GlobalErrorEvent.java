/*
 * Holds the reason for a global error screen; the only constructor sets the code to -1, so getCode
 * always returns -1.
 */
package co.solterio.analytics.events;

/**
 * Why a global error screen is shown; a code of -1 means the error has none.
 */
public class GlobalErrorEvent {

    private final String reason;
    private final int code;

    public GlobalErrorEvent(String reason) {
        this.reason = reason;
        this.code = -1;
    }

    public String getReason() {
        return reason;
    }

    public int getCode() {
        return code;
    }
}
