/*
 * Holds the billing server's shop catalog and a current item and billing-type selection that the
 * getters read. parseXml fills the catalog from XML through a SAX handler and publishes the same
 * object to two static fields of InAppBilling. selectItem must come before selectBillingType or
 * any billing getter, since those read the fields it sets, and every getter returns "" instead of
 * null when nothing is selected.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The billing server's answer for the shop: its items, each with its billing types, read by
 * ShopInfoParser. selectItem chooses the item with its preferred billing type (billing_type_pref),
 * selectBillingType another of its types; the getters read that choice, and a missing value reads as "".
 */
public class ServerInfo {

    /** The server-info request still waiting for its answer. */
    Bundle pendingRequest;

    private ShopInfo shopInfo = new ShopInfo();
    private ContentItem item;
    private BillingInfo billing;

    public static void parseXml(ServerInfo serverInfo, InputSource source) {
        try {
            ShopInfoParser parser = new ShopInfoParser();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(source, parser);
            // A parse that throws, or that ends with no shop info, leaves the previous catalog in
            // place; otherwise this object and both InAppBilling fields share one ShopInfo.
            if (parser.getShopInfo() != null)
                serverInfo.shopInfo = InAppBilling.itemStore = InAppBilling.contentCatalog = parser.getShopInfo();
        } catch (Exception e) {
        }
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public boolean selectItem(String itemId) {
        item = shopInfo.findItem(itemId);
        // A failed lookup clears both fields, so the getters read "" rather than the previous
        // item's values.
        billing = item == null ? null : item.getBillingInfo();
        return item != null;
    }

    public boolean selectBillingType(String type) {
        // Needs an item from selectItem; an unknown or null type keeps the current billing choice
        // and returns false.
        BillingInfo info = item == null || type == null ? null : item.getBillingInfo(type);
        if (info != null)
            billing = info;
        return info != null;
    }

    private String value(String key) {
        return billing == null ? "" : billing.getValue(key);
    }

    /**
     * Looks the item up afresh and ignores the current selection; a missing item or attribute
     * gives "".
     */
    public String getItemAttribute(String itemId, String key) {
        ContentItem content = shopInfo.findItem(itemId);
        String value = content == null ? null : content.getAttribute(key);
        return value == null ? "" : value;
    }

    public String getBillingType() {
        return billing == null ? "" : billing.getId();
    }

    public String getBillingUrl() {
        return value("url");
    }

    public String getPrice() {
        return value("price");
    }

    public String getPriceTemplate() {
        return value("price_template");
    }

    public String getDetailsText() {
        return value("purchase_details");
    }

    public String getLayoutType() {
        return value("layout");
    }

    public String getPrePurchaseFlag() {
        return value("pre_purchase");
    }

    public String getServerFlag() {
        return value("server_flag");
    }

    public String getKeyword() {
        return value("keyword");
    }

    public String getSmsNumber() {
        return value("number");
    }

    /**
     * The key is built from the index, e.g. index 2 reads "umpmo2".
     */
    public String getUmpmoNumber(int index) {
        return value("umpmo" + index);
    }

    public String getGameCode() {
        return value("game_code");
    }

    public String getProfileId() {
        return value("profile_id");
    }

    /**
     * Reads the selected item rather than its billing type, so selectBillingType does not change
     * it.
     */
    public String getContentId() {
        return item == null ? "" : item.getId();
    }
}
