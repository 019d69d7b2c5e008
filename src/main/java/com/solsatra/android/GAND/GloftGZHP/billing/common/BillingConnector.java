/*
 * Abstract base for a product source. Every getter is abstract, so what each returns, including
 * when nothing is selected, is up to the subclass.
 */
package com.solsatra.android.GAND.GloftGZHP.billing.common;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

/** A source of billing products: the XML reader it parses them with, and the selected product's details. */
public abstract class BillingConnector {
    /**
     * These parser fields and the device and player are protected and left null here, so a
     * subclass must set them before reading any XML.
     */
    protected SAXParserFactory saxParserFactory;
    protected SAXParser saxParser;
    protected XMLReader xmlReader;
    protected Device device;
    protected XPlayer player;

    public abstract boolean selectByPaymentType(String paymentType);

    public abstract String getProductId();

    public abstract String getProductTitle();

    public abstract String getProductPrice();

    public abstract int getProductCountValue();

    public abstract String getErrorLabel();

    public abstract String getServiceType();

    public abstract String getServiceUrl();

    public abstract String getServiceAmount();

    public abstract String getDeviceId();

    public abstract String getDeviceModel();

    public abstract int getSelectedIndexValue();

    public abstract String getPaymentCode();

    public abstract String getPaymentType();

    public abstract boolean hasAnySelection();
}
