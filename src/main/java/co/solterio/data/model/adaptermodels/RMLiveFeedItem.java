/*
 * Keeps one tab line as four values fixed when constructed; price per unit stays text as given,
 * and quantity is a plain count.
 */
package co.solterio.data.model.adaptermodels;

/**
 * One line of a tab: what was ordered, its unit price and how many.
 */
public class RMLiveFeedItem {

    private final String id;
    private final String name;
    private final String pricePerUnit;
    private final int quantity;

    public RMLiveFeedItem(String id, String name, String pricePerUnit, int quantity) {
        this.id = id;
        this.name = name;
        this.pricePerUnit = pricePerUnit;
        this.quantity = quantity;
    }
}
