/*
 * Pairs a tab's id with its ticket number as two strings fixed at construction.
 */
package co.solterio.data.model.adaptermodels;

/**
 * A help ticket about a tab, by the tab's id and ticket number.
 */
public class RMTicket {

    private final String id;
    private final String ticketNumber;

    public RMTicket(String id, String ticketNumber) {
        this.id = id;
        this.ticketNumber = ticketNumber;
    }
}
