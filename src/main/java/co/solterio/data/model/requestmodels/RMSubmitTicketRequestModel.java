/*
 * Extends RMTicket with an item id, passing the id and the ticket number to the parent
 * constructor.
 */
package co.solterio.data.model.requestmodels;

import co.solterio.data.model.adaptermodels.RMTicket;

public class RMSubmitTicketRequestModel extends RMTicket {
    private String itemId;

    public RMSubmitTicketRequestModel(String id, String ticketNumber, String itemId) {
        super(id, ticketNumber);
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        // Only itemId is printed here; the values passed to the parent constructor do not appear.
        final StringBuilder sb = new StringBuilder("RMSubmitTicketRequestModel{");
        if (itemId != null) {
            sb.append("itemId='").append(itemId).append('\'');
        }

        sb.append('}');
        return sb.toString();
    }
}
