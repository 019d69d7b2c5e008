/*
 * SAX callbacks that build one BillingDocument per parse. startDocument replaces the document and
 * clears the current product. startElement fills the header from the billing element, appends each
 * product as soon as it opens, and adds option children to the most recent product. That current
 * product is the only state shared between calls, and endElement is not overridden, so an option
 * binds to the last product opened before it even after that product's end tag. getParsedData
 * returns null until a parse has started.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.BillingOption;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a billing document (res/raw/billing_config.xml, or the server's answer):
 * {@code <billing title subtitle price currency limit count>} holds {@code <product>} elements, each with
 * name, type, status, method (the channels, e.g. "SMS HTTP"), countries, options (operator prefixes),
 * price, url, code, service* and amount attributes, email/password/lastFour for its account, and
 * {@code <option name value/>} children. Each parse starts a new BillingDocument.
 */
public class XmlContentHandler extends DefaultHandler {
    private BillingDocument data;
    private ProductInfo product;

    public BillingDocument getParsedData() {
        return data;
    }

    @Override
    public void startDocument() {
        data = new BillingDocument();
        product = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes a) {
        // Namespace-aware parsers fill localName; otherwise it can be empty and the qualified name
        // is used instead.
        String name = localName == null || localName.isEmpty() ? qName : localName;
        // A second billing element overwrites the header values from the first.
        if (name.equals("billing")) {
            data.title = text(a, "title");
            data.subtitle = text(a, "subtitle");
            data.price = text(a, "price");
            // Unlike the other header texts, which become "" through text(), currency stays null
            // when absent.
            data.currency = a.getValue("currency");
            data.limit = number(a, "limit");
            data.count = number(a, "count");
        } else if (name.equals("product")) {
            product = new ProductInfo();
            product.setProductName(a.getValue("name"));
            product.setType(number(a, "type"));
            product.setStatus(number(a, "status"));
            // text() turns a missing method into "", so every flag below is false rather than the
            // call failing.
            String method = text(a, "method").toUpperCase();
            product.setPaymentType(method);
            product.setSms(method.contains("SMS"));
            product.setHttp(method.contains("HTTP"));
            product.setCreditCard(method.contains("CC"));
            product.setMrc(method.contains("MRC"));
            product.setWap(method.contains("WAP"));
            // WO must stand as a whole word, so "WOW" does not set it, while every other flag
            // matches any substring, e.g. "SMS HTTP" sets both sms and http.
            product.setWo(method.matches(".*\\bWO\\b.*"));
            product.setBoku(method.contains("BOKU"));
            product.setPaymentMethod(text(a, "countries").toUpperCase());
            // Splits on commas, trims each part and skips empty ones, e.g. " 250, ,310" adds "250"
            // and "310"; a missing attribute splits to one empty part and adds nothing.
            for (String prefix : text(a, "options").split(",")) {
                if (!prefix.trim().isEmpty()) {
                    product.getOptionNames().add(prefix.trim());
                }
            }
            // These values come straight from getValue, so each stays null when its attribute is
            // absent.
            product.setProductPrice(a.getValue("price"));
            product.setPaymentUrl(a.getValue("url"));
            product.setPaymentCode(a.getValue("code"));
            product.setServiceCode(a.getValue("serviceCode"));
            product.setServiceName(a.getValue("serviceName"));
            product.setServiceId(a.getValue("serviceId"));
            product.setServicePrice(a.getValue("servicePrice"));
            product.setServiceType(a.getValue("serviceType"));
            product.setServiceAmount(number(a, "amount"));
            product.getPriceInfo().email = a.getValue("email");
            product.getPriceInfo().password = a.getValue("password");
            product.getPriceInfo().lastFour = a.getValue("lastFour");
            data.getItems().add(product);
        } else if (name.equals("option") && product != null) {
            product.getOptions().add(new BillingOption(text(a, "name"), text(a, "value")));
        }
    }

    /**
     * Maps an absent attribute to "" so callers can call methods on the result.
     */
    private static String text(Attributes a, String name) {
        String value = a.getValue(name);
        return value == null ? "" : value;
    }

    /**
     * Trims first, so " 5 " gives 5; a missing, non-numeric or out-of-range value gives 0.
     */
    private static int number(Attributes a, String name) {
        try {
            return Integer.parseInt(text(a, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
