/*
 * Checkout result built on the base response. It carries the totals as BigDecimal and the status,
 * formatted date, ticket, title and heading as strings, all public and settable through the full
 * constructor.
 */
package co.solterio.data.model.responsemodels;

import java.math.BigDecimal;

public class RMCheckOutResponseModel extends RMBaseResponseModel {



    public BigDecimal totalWithCredit;

    public String status;

    public String madeOnFormatted;

    public BigDecimal total;

    public String ticket;

    public String title;

    public String heading;

    /**
     * Every field stays null after this constructor.
     */
    public RMCheckOutResponseModel() {
    }

    @Override
    public String toString() {
        // Prints every field, nulls included. totalWithCredit is quoted even though it is a
        // BigDecimal, while total is not.
        return "RMCheckOutResponseModel{" +
                "totalWithCredit='" + totalWithCredit + '\'' +
                ", status='" + status + '\'' +
                ", madeOnFormatted='" + madeOnFormatted + '\'' +
                ", total=" + total +
                ", ticket='" + ticket + '\'' +
                ", title='" + title + '\'' +
                ", heading='" + heading + '\'' +
                '}';
    }

    public RMCheckOutResponseModel(BigDecimal totalWithCredit, String status, String madeOnFormatted, BigDecimal total, String ticket, String title, String heading) {
        this.totalWithCredit = totalWithCredit;
        this.status = status;
        this.madeOnFormatted = madeOnFormatted;
        this.total = total;
        this.ticket = ticket;
        this.title = title;
        this.heading = heading;
    }
}
