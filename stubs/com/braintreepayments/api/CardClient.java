// Stand-in for the Braintree SDK: tokenizes locally, no charge. A card becomes the nonce
// "fake-nonce:<brand>:<last four digits>", the brand told by the number's prefix.
package com.braintreepayments.api;

public class CardClient {

    private final BraintreeClient braintreeClient;

    public CardClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /**
     * Spaces and dashes in the number are ignored; a number that is not 12 to 19 digits or fails
     * the Luhn check is refused, as the gateway would.
     */
    public void tokenize(Card card, CardTokenizeCallback callback) {
        Exception authorizationError = braintreeClient.authorizationError();
        if (authorizationError != null) {
            callback.onResult(null, authorizationError);
            return;
        }
        String number = card.getNumber() == null ? "" : card.getNumber().replaceAll("[ -]", "");
        if (!number.matches("\\d{12,19}") || !passesLuhn(number)) {
            callback.onResult(null, new Exception("Credit card number is invalid"));
            return;
        }
        String nonce = "fake-nonce:" + brandOf(number) + ":" + number.substring(number.length() - 4);
        // The result is a plain PaymentMethodNonce, without the card details that the real SDK's
        // CardNonce carries.
        callback.onResult(new PaymentMethodNonce(nonce), null);
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String brandOf(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int three = Integer.parseInt(number.substring(0, 3));
        int four = Integer.parseInt(number.substring(0, 4));
        int six = Integer.parseInt(number.substring(0, 6));
        if (number.startsWith("4")) return "Visa";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "MasterCard";
        if (two == 34 || two == 37) return "AmEx";
        if (four == 6011 || two == 65 || (three >= 644 && three <= 649) || (six >= 622126 && six <= 622925)) {
            return "Discover";
        }
        if (four >= 3528 && four <= 3589) return "JCB";
        if ((three >= 300 && three <= 305) || two == 36 || two == 38 || two == 39) return "DinersClub";
        return "Unknown";
    }
}
