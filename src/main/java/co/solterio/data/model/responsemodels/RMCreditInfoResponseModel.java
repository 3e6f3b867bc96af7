/*
 * Carries a credit balance string with a getter; toString omits the balance when it is null.
 */
package co.solterio.data.model.responsemodels;

public class RMCreditInfoResponseModel {
    String balance;

    public String getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMCreditInfoResponseModel{");
        // The balance prints without quotes, as in RMCreditInfoResponseModel{balance=12.50}.
        if (balance != null) {
            sb.append("balance=").append(balance);
        }
        sb.append('}');
        return sb.toString();
    }
}
