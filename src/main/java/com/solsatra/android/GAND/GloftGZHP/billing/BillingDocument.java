/*
 * Plain holder that XmlContentHandler fills directly from the same package, since the header
 * fields have no setters; getItems returns the live list that the handler appends products to.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import java.util.ArrayList;

/** A whole billing document: its header values and its products, in document order. */
public class BillingDocument {
    String title;
    String subtitle;
    String price;
    String currency;
    /**
     * Both stay 0 when the attribute is missing, blank or not an integer.
     */
    int limit;
    int count;
    private final ArrayList<ProductInfo> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<ProductInfo> getItems() {
        return items;
    }
}
